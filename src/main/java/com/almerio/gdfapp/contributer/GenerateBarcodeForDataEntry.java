/*
 * Gson model of a reply with IsSuccess and Message plus a GenerateBarcodeEntryDetails object from
 * ResponseData.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class GenerateBarcodeForDataEntry {
    /**
     * Top-level flag; the nested object has its own Success flag under a separate key, and the two
     * can differ.
     */
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    @SerializedName("ResponseData")
    GenerateBarcodeEntryDetails generateBarcodeEntryDetails;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public GenerateBarcodeEntryDetails getGenerateBarcodeEntryDetails() {
        return generateBarcodeEntryDetails;
    }
}
