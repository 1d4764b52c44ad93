package com.almerio.gdfapp.model;

import com.almerio.gdfapp.contributer.MyOrdersArray;

/**
 * An order row as the order lists show it: the fields of MyOrdersArray, set by the caller.
 */
public class M_OrderList extends MyOrdersArray {

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientNoOfTests(int patientNoOfTests) {
        this.patientNoOfTests = patientNoOfTests;
    }
}
