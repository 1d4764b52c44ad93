/*
 * Maps one test inside a package list. It holds prices, a turnaround time given both as a number
 * and as display text, and a nested list of M_Price4 metabolite entries. Type and group id are
 * untyped Objects, so whatever JSON shape arrives is kept as is.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_Price3 {

    @SerializedName("TestId")
    @Expose
    private Integer testId;
    @SerializedName("TestName")
    @Expose
    private String testName;
    /**
     * This is typed Object here, while M_Price2 types the same "Type" key as String. A string
     * value still arrives as a String, but a number would arrive as a Double.
     */
    @SerializedName("Type")
    @Expose
    private Object type;
    /**
     * The numeric time and the string form are separate keys. Nothing here derives one from the
     * other or checks that they agree.
     */
    @SerializedName("TurnAroundTime")
    @Expose
    private Integer turnAroundTime;
    @SerializedName("TurnAroundTimeString")
    @Expose
    private String turnAroundTimeString;
    @SerializedName("MRP")
    @Expose
    private Double mRP;
    @SerializedName("NetAmount")
    @Expose
    private Double netAmount;
    /**
     * As an Object, a numeric group id arrives as a Double. For example, 7 reads as 7.0, unlike
     * the Integer field of the same key in M_Pns_Response.
     */
    @SerializedName("TestPackageGroupId")
    @Expose
    private Object testPackageGroupId;
    /**
     * The list is null when the key is absent; each element becomes an M_Price4.
     */
    @SerializedName("MetabolitesList")
    @Expose
    private List<M_Price4> metabolitesList = null;

    /**
     * This pair and getMRP/setMRP share one field, so either pair sees the other's writes.
     */
    public Double getmRP() {
        return mRP;
    }

    public void setmRP(Double mRP) {
        this.mRP = mRP;
    }

    public String getTurnAroundTimeString() {
        return turnAroundTimeString;
    }

    public void setTurnAroundTimeString(String turnAroundTimeString) {
        this.turnAroundTimeString = turnAroundTimeString;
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

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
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

    public Object getTestPackageGroupId() {
        return testPackageGroupId;
    }

    public void setTestPackageGroupId(Object testPackageGroupId) {
        this.testPackageGroupId = testPackageGroupId;
    }

    public List<M_Price4> getMetabolitesList() {
        return metabolitesList;
    }

    public void setMetabolitesList(List<M_Price4> metabolitesList) {
        this.metabolitesList = metabolitesList;
    }

    public Integer getTurnAroundTime() {
        return turnAroundTime;
    }

    public void setTurnAroundTime(Integer turnAroundTime) {
        this.turnAroundTime = turnAroundTime;
    }

}
