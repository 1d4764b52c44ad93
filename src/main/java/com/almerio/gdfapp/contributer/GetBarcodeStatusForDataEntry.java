/*
 * Gson model of a reply with IsSuccess, Message and a GetBarcodeStatus object under ResponseData.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class GetBarcodeStatusForDataEntry {
    @SerializedName("IsSuccess")
    boolean IsSuccess;

    @SerializedName("Message")
    String Message;

    /**
     * Null when ResponseData is missing, so check before calling its getters.
     */
    @SerializedName("ResponseData")
    GetBarcodeStatus barcodeStatus;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public GetBarcodeStatus getBarcodeStatus() {
        return barcodeStatus;
    }
}
