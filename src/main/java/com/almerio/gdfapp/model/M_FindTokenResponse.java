/*
 * Reads a reply of amount and sender name from JSON through Gson. Amount is a String, so callers
 * must parse it before doing any arithmetic.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_FindTokenResponse {
    @SerializedName("Amount")
    @Expose private String Amount;
    @SerializedName("SenderName")
    @Expose private String SenderName;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }
}
