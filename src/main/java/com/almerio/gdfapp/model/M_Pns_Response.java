/*
 * Maps one test or package entry from a JSON response, holding its id, name, type, two prices and
 * a group id. It also holds a nested list of sample-id entries that Gson builds as M_SampleId_pns
 * objects. The accessors only read and write the fields.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_Pns_Response {
    @SerializedName("TestId")
    @Expose
    private Integer testId;
    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * Both prices are primitive doubles, so a missing or null value leaves 0.0. A free item
     * therefore cannot be told apart from an absent price.
     */
    @SerializedName("MRP")
    @Expose
    private double mRP;
    @SerializedName("NetAmount")
    @Expose
    private double netAmount;
    @SerializedName("TestPackageGroupId")
    @Expose
    private Integer testPackageGroupId;
    /**
     * This stays null when the key is absent, never an empty list, so callers must check for null
     * before iterating.
     */
    @SerializedName("SampleIds")
    @Expose
    private List<M_SampleId_pns> sampleIds = null;

    public List<M_SampleId_pns> getSampleIds() {
        return sampleIds;
    }

    public void setSampleIds(List<M_SampleId_pns> sampleIds) {
        this.sampleIds = sampleIds;
    }

    public Integer getTestId() {
        return testId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getMRP() {
        return mRP;
    }

    public void setMRP(double mRP) {
        this.mRP = mRP;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public Integer getTestPackageGroupId() {
        return testPackageGroupId;
    }

    public void setTestPackageGroupId(Integer testPackageGroupId) {
        this.testPackageGroupId = testPackageGroupId;
    }

}
