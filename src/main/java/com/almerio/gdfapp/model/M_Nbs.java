/*
 * Holds one test package as Gson decodes it: id, name, type, MRP and net amount as whole numbers,
 * a group id, and two nested lists of M_Test and M_SampleId records. Only accessors exist, with no
 * totals, discounts or checks computed here.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_Nbs {

    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * Integer, so a JSON value with a fractional part such as 499.5 makes Gson fail the parse
     * rather than round it.
     */
    @SerializedName("MRP")
    @Expose
    private Integer mRP;
    @SerializedName("NetAmount")
    @Expose
    private Integer netAmount;
    /**
     * Initialised to null, so getTests returns null rather than an empty list when the key is
     * missing; callers iterating it must check for null.
     */
    @SerializedName("Tests")
    @Expose
    private List<M_Test> tests = null;
    /**
     * Same null rule as tests when the SampleIds key is missing.
     */
    @SerializedName("SampleIds")
    @Expose
    private List<M_SampleId> sampleIds = null;
    @SerializedName("TestPackageGroupId")
    @Expose
    private Integer testPackageGroupId;


    /**
     * Returns the stored list itself, so changes made through the returned list are visible in
     * this object.
     */
    public List<M_Test> getTests() {
        return tests;
    }

    public void setTests(List<M_Test> tests) {
        this.tests = tests;
    }

    public List<M_SampleId> getSampleIds() {
        return sampleIds;
    }

    public void setSampleIds(List<M_SampleId> sampleIds) {
        this.sampleIds = sampleIds;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMRP() {
        return mRP;
    }

    public void setMRP(Integer mRP) {
        this.mRP = mRP;
    }

    public Integer getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(Integer netAmount) {
        this.netAmount = netAmount;
    }

    public Integer getTestPackageGroupId() {
        return testPackageGroupId;
    }

    public void setTestPackageGroupId(Integer testPackageGroupId) {
        this.testPackageGroupId = testPackageGroupId;
    }
}
