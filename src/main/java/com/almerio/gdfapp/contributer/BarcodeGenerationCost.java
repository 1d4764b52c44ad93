/*
 * Gson model of a reply with IsSuccess and Message at top level and a BarcodeGenerationDetails
 * object under ResponseData.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class BarcodeGenerationCost {
    /**
     * This outer flag is a separate key from the inner Success flag in BarcodeGenerationDetails,
     * so the two can differ.
     */
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    @SerializedName("ResponseData")
    BarcodeGenerationDetails barcodeGenerationDetails;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public BarcodeGenerationDetails getBarcodeGenerationDetails() {
        return barcodeGenerationDetails;
    }
}
