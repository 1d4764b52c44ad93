/*
 * Holds one order line as plain strings: the test and package names, a record date, a status, the
 * time a sample was received, and a barcode. The class has no Gson annotations, so values arrive
 * only through the setters. Each getter returns whatever was last set, or null if nothing was.
 */
package com.almerio.gdfapp.model;

public class M_OrderDetails {
    private String testName;
    private String packageName;
    /**
     * The date, the status and the received time are kept as raw text; nothing here parses them or
     * checks their format.
     */
    private String recordDate;
    private String status;
    private String sampleRecievedTime;
    private String barcode;


    public String getTestName() {
        return testName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSampleRecievedTime() {
        return sampleRecievedTime;
    }

    public void setSampleRecievedTime(String sampleRecievedTime) {
        this.sampleRecievedTime = sampleRecievedTime;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
