package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class MyOrdersArray {
    @SerializedName("PatientId")
    String patientId;

    @SerializedName("Name")
    String patientName;

    /**
     * NoOfTests is an int that stays 0 when the key is missing.
     */
    @SerializedName("NoOfTests")
    int patientNoOfTests;

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientNoOfTests() {
        return patientNoOfTests;
    }
}
