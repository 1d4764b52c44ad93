/*
 * Maps one test entry from JSON through Gson: id, name, type, MRP and net price, package group,
 * sample details and sample type ID, each with a getter and setter.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_CovidID_Response {
    @SerializedName("TestId")
    @Expose private Integer TestId;
    @SerializedName("TestName")
    @Expose private String TestName;
    @SerializedName("Type")
    @Expose private String Type;
    /**
     * The prices are boxed Doubles and may be null. For example, MRP 500 with NetAmount 450 gives
     * a difference of 50 only after both have been checked for null.
     */
    @SerializedName("MRP")
    @Expose private Double MRP;
    @SerializedName("NetAmount")
    @Expose private Double NetAmount;
    @SerializedName("TestPackageGroupId")
    @Expose private Integer TestPackageGroupId;
    @SerializedName("SampleDetails")
    @Expose private String SampleDetails;
    @SerializedName("TestSampleTypeID")
    @Expose private Integer TestSampleTypeID;

    /**
     * TestSampleTypeID and SampleDetails come back null when the JSON omits them.
     */
    public Integer getTestSampleTypeID() {
        return TestSampleTypeID;
    }

    public void setTestSampleTypeID(Integer testSampleTypeID) {
        TestSampleTypeID = testSampleTypeID;
    }

    public String getSampleDetails() {
        return SampleDetails;
    }

    public void setSampleDetails(String sampleDetails) {
        SampleDetails = sampleDetails;
    }

    public Integer getTestId() {
        return TestId;
    }

    public void setTestId(Integer testId) {
        TestId = testId;
    }

    public String getTestName() {
        return TestName;
    }

    public void setTestName(String testName) {
        TestName = testName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Double getMRP() {
        return MRP;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * set the parameter to itself.
     */
    public void setMRP(Double MRP) {
        this.MRP = MRP;
    }

    public Double getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(Double netAmount) {
        NetAmount = netAmount;
    }

    public Integer getTestPackageGroupId() {
        return TestPackageGroupId;
    }

    public void setTestPackageGroupId(Integer testPackageGroupId) {
        TestPackageGroupId = testPackageGroupId;
    }
}
