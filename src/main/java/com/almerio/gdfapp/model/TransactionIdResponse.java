/*
 * Reads one "TransactionId" string from JSON and exposes it through a single getter.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class TransactionIdResponse {

    public String getTransactionId() {
        return TransactionId;
    }

    @SerializedName("TransactionId")
    private String TransactionId;

}
