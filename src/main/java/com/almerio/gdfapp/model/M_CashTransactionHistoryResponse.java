/*
 * Gson model with five read-only fields filled from the named keys; there are no setters.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cash transfer. CreatedOn stays the server's text ("yyyy-MM-dd'T'HH:mm:ss"); callers parse it.
 */
public class M_CashTransactionHistoryResponse {
    /**
     * A missing TransactionId leaves this at 0.
     */
    @SerializedName("TransactionId")
    @Expose
    private int transactionId;
    /**
     * Boxed Double, so an absent Amount reads as null, and unboxing it in arithmetic then throws
     * NullPointerException.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("Remark")
    @Expose
    private String remark;
    /**
     * Status stays the server's text; no fixed set of values is enforced here.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public int getTransactionId() {
        return transactionId;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }
}
