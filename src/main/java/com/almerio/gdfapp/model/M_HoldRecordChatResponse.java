/*
 * Holds one entry of a hold-report conversation as decoded from JSON. Each field is bound by
 * @SerializedName to a capitalised key such as HoldReportID or Message, and the plain getters and
 * setters expose it without checks or conversion. Every numeric field is a boxed Integer and every
 * other field a String, so a key that is missing or null in the JSON leaves the field null rather
 * than 0 or empty.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_HoldRecordChatResponse {



    @SerializedName("HoldReportDetailsID")
    @Expose
    private Integer holdReportDetailsID;

    @SerializedName("HoldReportID")
    @Expose
    private Integer holdReportID;

    @SerializedName("PatientId")
    @Expose
    private String patientId;

    @SerializedName("CreateUserName")
    @Expose
    private String createUserName;

    /**
     * CreateDateTime is kept as the raw string from the JSON, and nothing here parses it, so its
     * format is whatever the sender used.
     */
    @SerializedName("CreateDateTime")
    @Expose
    private String createDateTime;

    @SerializedName("ResponseType")
    @Expose
    private Integer responseType;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("IsFileRequired")
    @Expose
    private Integer isFileRequired;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    public Integer getHoldReportDetailsID() {
        return holdReportDetailsID;
    }

    public void setHoldReportDetailsID(Integer holdReportDetailsID) {
        this.holdReportDetailsID = holdReportDetailsID;
    }

    public Integer getHoldReportID() {
        return holdReportID;
    }

    public void setHoldReportID(Integer holdReportID) {
        this.holdReportID = holdReportID;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Integer getResponseType() {
        return responseType;
    }

    public void setResponseType(Integer responseType) {
        this.responseType = responseType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getIsFileRequired() {
        return isFileRequired;
    }

    public void setIsFileRequired(Integer isFileRequired) {
        this.isFileRequired = isFileRequired;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * String fields are wrapped in single quotes and numeric ones are not, and a null prints as
     * the word null either way: an unset patient gives patientId='null' while an unset type gives
     * responseType=null.
     */
    @Override
    public String toString() {
        return "M_HoldRecordChatResponse{" +
                "holdReportDetailsID=" + holdReportDetailsID +
                ", holdReportID=" + holdReportID +
                ", patientId='" + patientId + '\'' +
                ", createUserName='" + createUserName + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                ", responseType=" + responseType +
                ", message='" + message + '\'' +
                ", isFileRequired=" + isFileRequired +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
