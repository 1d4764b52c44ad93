/*
 * Describes one held report as decoded from JSON. Its keys come in two naming styles, upper snake
 * case such as PATIENT_ID beside camel case such as HoldReason, and @SerializedName maps both onto
 * camel-case fields. The getters and setters store and return values unchanged, and the boxed
 * Integer and Boolean types let a missing or null key stay null instead of becoming 0 or false.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_HoldRecordResponse {


    @SerializedName("HoldId")
    @Expose
    private Integer holdId;
    @SerializedName("PATIENT_ID")
    @Expose
    private String patientId;
    @SerializedName("SAMPLE_KIT_NO")
    @Expose
    private String sampleKitNo;

    @SerializedName("FULL_NAME")
    @Expose
    private String fullName;
    @SerializedName("TEST_NAME")
    @Expose
    private String testName;
    @SerializedName("HoldBy")
    @Expose
    private String holdBy;
    @SerializedName("HoldDate")
    @Expose
    private String holdDate;
    @SerializedName("UnHoldBy")
    @Expose
    private String unHoldBy;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: null stays null, a string
     * becomes a String and a number a Double. Callers must check the type before treating it as a
     * date, unlike HoldDate, which is declared as String.
     */
    @SerializedName("UnHoldDate")
    @Expose
    private Object unHoldDate;
    @SerializedName("HoldReason")
    @Expose
    private String holdReason;
    /**
     * The Boolean is boxed, so unboxing it into a boolean while the key was absent throws
     * NullPointerException.
     */
    @SerializedName("IsOnHold")
    @Expose
    private Boolean isOnHold;
    @SerializedName("IsCheck")
    @Expose
    private Boolean isCheck;

    /**
     * The status is a raw Integer code, and nothing in this class defines or checks which values
     * are valid.
     */
    @SerializedName("HoldReportStatus")
    @Expose
    private Integer holdReportStatus;


    public Integer getHoldId() {
        return holdId;
    }

    public void setHoldId(Integer holdId) {
        this.holdId = holdId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getSampleKitNo() {
        return sampleKitNo;
    }

    public void setSampleKitNo(String sampleKitNo) {
        this.sampleKitNo = sampleKitNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getHoldBy() {
        return holdBy;
    }

    public void setHoldBy(String holdBy) {
        this.holdBy = holdBy;
    }

    public String getHoldDate() {
        return holdDate;
    }

    public void setHoldDate(String holdDate) {
        this.holdDate = holdDate;
    }

    public String getUnHoldBy() {
        return unHoldBy;
    }

    public void setUnHoldBy(String unHoldBy) {
        this.unHoldBy = unHoldBy;
    }

    public Object getUnHoldDate() {
        return unHoldDate;
    }

    public void setUnHoldDate(Object unHoldDate) {
        this.unHoldDate = unHoldDate;
    }

    public String getHoldReason() {
        return holdReason;
    }

    public void setHoldReason(String holdReason) {
        this.holdReason = holdReason;
    }

    public Boolean getIsOnHold() {
        return isOnHold;
    }

    public void setIsOnHold(Boolean isOnHold) {
        this.isOnHold = isOnHold;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    public Integer getHoldReportStatus() {
        return holdReportStatus;
    }

    public void setHoldReportStatus(Integer holdReportStatus) {
        this.holdReportStatus = holdReportStatus;
    }
}
