/*
 * Holds one element of the tests list decoded by Gson, pairing a test identifier and name with two
 * whole-number amounts that the accessors read and write directly.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_RepeatSampleTest {

    @SerializedName("TestId")
    @Expose
    private Integer testId;
    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("Type")
    @Expose
    private Object type;
    /**
     * Gson ignores the field name mRP and its getter getMRP and matches on the MRP key. Because
     * the type is Integer, a fractional amount such as 99.5 fails the whole parse.
     */
    @SerializedName("MRP")
    @Expose
    private Integer mRP;
    @SerializedName("NetAmount")
    @Expose
    private Integer netAmount;
    @SerializedName("TestPackageGroupId")
    @Expose
    private Object testPackageGroupId;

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

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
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

    public Object getTestPackageGroupId() {
        return testPackageGroupId;
    }

    public void setTestPackageGroupId(Object testPackageGroupId) {
        this.testPackageGroupId = testPackageGroupId;
    }

}
