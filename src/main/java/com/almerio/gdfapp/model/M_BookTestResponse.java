/*
 * Carries a booking reply (patient ID, unique ID and a data-required flag), mapped from JSON keys
 * by Gson and exposed through plain getters and setters.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_BookTestResponse {
    @SerializedName("PatientID")
    @Expose private String PatientID;
    @SerializedName("UniqueId")
    @Expose private String UniqueId;
    @SerializedName("IsDataRequired")
    @Expose private Boolean IsDataRequired;

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    /**
     * Returns the boxed Boolean, which is null when the key was absent, so unboxing it into a
     * boolean would throw.
     */
    public Boolean getIsDataRequired() {
        return IsDataRequired;
    }

    public void setIsDataRequired(Boolean isDataRequired) {
        IsDataRequired = isDataRequired;
    }


}
