package com.almerio.gdfapp.model;

import com.almerio.gdfapp.contributer.SearchListArray;

/**
 * A report row as the report list shows it: the fields of SearchListArray, set by the caller.
 */
public class M_ReportList extends SearchListArray {

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientCrmNo(String patientCrmNo) {
        this.patientCrmNo = patientCrmNo;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setUniquePackageId(String uniquePackageId) {
        this.uniquePackageId = uniquePackageId;
    }
}
