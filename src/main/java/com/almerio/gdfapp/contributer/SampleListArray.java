/*
 * Holds one sample entry that Gson reads from JSON: a colour code, a name, a package id, a
 * sample-type id and two barcode strings. Only the colour code has a setter; the other fields are
 * package-private and are read through getters after parsing.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class SampleListArray {
    @SerializedName("ColourCode")
    private String colourCode;

    @SerializedName("SampleName")
    String sampleName;

    /**
     * This is a primitive int, so a missing PackageId reads as 0.
     */
    @SerializedName("PackageId")
    int packageId;

    @SerializedName("TestSampleTypeId")
    String testSampleTypeId;

    /**
     * This field is bound to the JSON key Barcode. SampleBarcodeDigit arrives separately and is
     * not derived from it.
     */
    @SerializedName("Barcode")
    String sampleBarcode;

    @SerializedName("SampleBarcodeDigit")
    String sampleBarcodeDigit;

    public String getColourCode() {
        return colourCode;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public String getSampleName() {
        return sampleName;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getTestSampleTypeId() {
        return testSampleTypeId;
    }

    public String getSampleBarcode() {
        return sampleBarcode;
    }

    public String getSampleBarcodeDigit() {
        return sampleBarcodeDigit;
    }
}
