/*
 * Gson model of one entry in PatientSearchOrders' list: a patient id, a name and a test count.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class MyOrdersArray {
    /**
     * Protected fields are visible to subclasses and to this package.
     */
    @SerializedName("PatientId")
    protected String patientId;

    @SerializedName("Name")
    protected String patientName;

    /**
     * Whole number; an absent key gives 0.
     */
    @SerializedName("NoOfTests")
    protected int patientNoOfTests;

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
