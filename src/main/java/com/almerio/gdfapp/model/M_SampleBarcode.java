/*
 * Holds one sample's barcode details in memory: package id, sample name, sample type id, barcode,
 * its digit string, colour code and a position flag, all set and read through plain accessors with
 * no validation.
 */
package com.almerio.gdfapp.model;

public class M_SampleBarcode {

    /**
     * posFlag has package access as well as accessors, so classes in this package can read or
     * write it directly. As an int it starts at 0, as does sam_packageId.
     */
    int posFlag;
    private int sam_packageId;
    private String sam_sampleName;
    private String sam_testSampleTypeId;
    private String sam_Barcode;
    private String sam_BarcodeDigit;
    private String colourCode;

    @Override
    public String toString() {
        // Builds a debug string that lists every field, with posFlag last although it is declared
        // first. String fields are quoted, so a null name prints as sam_sampleName='null'.
        return "M_SampleBarcode{" +
                "sam_packageId=" + sam_packageId +
                ", sam_sampleName='" + sam_sampleName + '\'' +
                ", sam_testSampleTypeId='" + sam_testSampleTypeId + '\'' +
                ", sam_Barcode='" + sam_Barcode + '\'' +
                ", sam_BarcodeDigit='" + sam_BarcodeDigit + '\'' +
                ", colourCode='" + colourCode + '\'' +
                ", posFlag=" + posFlag +
                '}';
    }

    public String getColourCode() {
        return colourCode;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public int getSam_packageId() {
        return sam_packageId;
    }

    public void setSam_packageId(int sam_packageId) {
        this.sam_packageId = sam_packageId;
    }

    public String getSam_sampleName() {
        return sam_sampleName;
    }

    public void setSam_sampleName(String sam_sampleName) {
        this.sam_sampleName = sam_sampleName;
    }

    public String getSam_testSampleTypeId() {
        return sam_testSampleTypeId;
    }

    public void setSam_testSampleTypeId(String sam_testSampleTypeId) {
        this.sam_testSampleTypeId = sam_testSampleTypeId;
    }

    public String getSam_Barcode() {
        return sam_Barcode;
    }

    public void setSam_Barcode(String sam_Barcode) {
        this.sam_Barcode = sam_Barcode;
    }

    public String getSam_BarcodeDigit() {
        return sam_BarcodeDigit;
    }

    public void setSam_BarcodeDigit(String sam_BarcodeDigit) {
        this.sam_BarcodeDigit = sam_BarcodeDigit;
    }

    public int getPosFlag() {
        return posFlag;
    }

    public void setPosFlag(int posFlag) {
        this.posFlag = posFlag;
    }
}
