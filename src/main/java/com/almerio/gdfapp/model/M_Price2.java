/*
 * Maps one priced test or package. It carries the package's test list as M_Price3 entries and its
 * sample types as M_Price5 entries, which Gson fills from the nested arrays. The prices are boxed
 * Doubles, so an absent price reads as null rather than 0.0.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_Price2 {

    @SerializedName("TestId")
    @Expose
    private Integer testId;
    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("MRP")
    @Expose
    private Double mRP;
    @SerializedName("NetAmount")
    @Expose
    private Double netAmount;

    /**
     * Each array element becomes an M_Price3. The field is null, not empty, when the key is
     * missing.
     */
    @SerializedName("TestListForPackage")
    @Expose
    private List<M_Price3> testListForPackage = null;

    @SerializedName("SampleTypeList")
    @Expose
    private List<M_Price5> sampleTypeList = null;

    /**
     * getmRP/setmRP and getMRP/setMRP read and write the same field. A value set through one pair
     * is seen through the other.
     */
    public Double getmRP() {
        return mRP;
    }

    public void setmRP(Double mRP) {
        this.mRP = mRP;
    }

    public List<M_Price5> getSampleTypeList() {
        return sampleTypeList;
    }

    public void setSampleTypeList(List<M_Price5> sampleTypeList) {
        this.sampleTypeList = sampleTypeList;
    }

    /**
     * Declared between the methods, this field is still mapped like the others, because Gson goes
     * by the annotation and not by position.
     */
    @SerializedName("TATDisplay")
    @Expose
    private String TATDisplay;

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

    public Double getMRP() {
        return mRP;
    }

    public void setMRP(Double mRP) {
        this.mRP = mRP;
    }

    public Double getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(Double netAmount) {
        this.netAmount = netAmount;
    }

    public List<M_Price3> getTestListForPackage() {
        return testListForPackage;
    }

    public void setTestListForPackage(List<M_Price3> testListForPackage) {
        this.testListForPackage = testListForPackage;
    }

    public String getTATDisplay() {
        return TATDisplay;
    }

    public void setTATDisplay(String TATDisplay) {
        this.TATDisplay = TATDisplay;
    }

}
