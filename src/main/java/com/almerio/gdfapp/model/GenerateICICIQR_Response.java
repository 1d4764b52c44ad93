/*
 * Gson model for a QR payment reply: the QR data string, a unique transaction id and an amount,
 * each null if its key is missing.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class GenerateICICIQR_Response{
    @SerializedName("QRData")
    private String QRData;

    public String getUniqueTransactionId() {
        return UniqueTransactionId;
    }

    @SerializedName("UniqueTransactionId")
    String UniqueTransactionId;

    public String getQRData() {
        return QRData;
    }

    public Double getAmount() {
        return Amount;
    }

    @SerializedName("Amount")
    private Double Amount;
}
