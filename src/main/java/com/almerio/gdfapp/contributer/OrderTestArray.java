/*
 * Gson model of one test row in OrderDetailsHome's list: test and package names, a record date,
 * status, sample time and barcode, all as strings.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class OrderTestArray {
    @SerializedName("TestName")
    String testName;

    @SerializedName("PackageName")
    String packageName;

    /**
     * Dates and times stay as raw text; nothing here parses them into date types.
     */
    @SerializedName("RecordDate")
    String recordDate;

    @SerializedName("Status")
    String status;

    /**
     * Only this field and barcode are private and have setters, so code can replace the sample
     * time or barcode after parsing.
     */
    @SerializedName("SampleRecievedTime")
    private String sampleRecievedTime;

    @SerializedName("Barcode")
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

    public String getStatus() {
        return status;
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
