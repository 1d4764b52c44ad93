/*
 * Carries a reduced sample entry under the same JSON keys as the full sample record: only the
 * package id, sample type id and sample type name. Gson skips any keys this class lacks, so a
 * fuller JSON object still decodes into it.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_SampleId_LIST {

    /**
     * Integer rather than int, so a missing or null PackageId stays null instead of becoming 0.
     */
    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("TestSampleTypeId")
    @Expose
    private Integer testSampleTypeId;
    /**
     * The name arrives as its own string alongside the numeric id, and nothing here keeps the two
     * in agreement.
     */
    @SerializedName("TestSampleTypeName")
    @Expose
    private String testSampleTypeName;

    /**
     * 
     * @return
     *     The testSampleTypeId
     */
    public Integer getTestSampleTypeId() {
        return testSampleTypeId;
    }

    /**
     * 
     * @param testSampleTypeId
     *     The TestSampleTypeId
     */
    public void setTestSampleTypeId(Integer testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }

    /**
     * 
     * @return
     *     The packageId
     */
    public Integer getPackageId() {
        return packageId;
    }

    /**
     * 
     * @param packageId
     *     The PackageId
     */
    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    /**
     * 
     * @return
     *     The testSampleTypeName
     */
    public String getTestSampleTypeName() {
        return testSampleTypeName;
    }

    /**
     * 
     * @param testSampleTypeName
     *     The TestSampleTypeName
     */
    public void setTestSampleTypeName(String testSampleTypeName) {
        this.testSampleTypeName = testSampleTypeName;
    }

}
