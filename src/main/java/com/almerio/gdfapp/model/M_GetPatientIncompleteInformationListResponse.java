/*
 * Gson model with five read-only fields filled from the named keys; there are no setters.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booked patient whose required details are still missing.
 */
public class M_GetPatientIncompleteInformationListResponse {
    /**
     * Boxed Integer, so an absent PatientId reads as null rather than 0, and unboxing it then
     * throws.
     */
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("UniqueId")
    @Expose
    private String uniqueId;
    @SerializedName("PatientName")
    @Expose
    private String patientName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * EntryDate is kept as the server's text; no date format is parsed here.
     */
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;

    public Integer getPatientId() {
        return patientId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getGender() {
        return gender;
    }

    public String getEntryDate() {
        return entryDate;
    }
}
