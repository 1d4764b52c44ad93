/*
 * Holds one search-result row that Gson parses: patient id, status, name, CrmNo, record date and
 * package id, all kept as strings exactly as received. The fields are protected, and there are no
 * setters, so code outside subclasses and this package reads them only through the getters.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class SearchListArray {
    @SerializedName("PatientId")
    protected String patientId;

    @SerializedName("Status")
    protected String status;

    @SerializedName("Name")
    protected String patientName;

    @SerializedName("CrmNo")
    protected String patientCrmNo;

    /**
     * The date stays a raw string, and any parsing or formatting is left to callers.
     */
    @SerializedName("RecordDate")
    protected String recordDate;

    @SerializedName("UniquePackageId")
    protected String uniquePackageId;

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getStatus() {
        return status;
    }

    public String getPatientCrmNo() {
        return patientCrmNo;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getUniquePackageId() {
        return uniquePackageId;
    }
}
