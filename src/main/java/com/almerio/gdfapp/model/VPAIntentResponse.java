/*
 * Holds the data used to start a payment to a VPA: the payee name and VPA, a transaction id, a
 * transaction reference id and a description. Gson fills each field from its capitalised key, and
 * the setters let callers build or change an instance by hand.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class VPAIntentResponse {


    @SerializedName("PayeeName")
    private String PayeeName;
    @SerializedName("PayeeVpa")
    private String PayeeVpa;
    /**
     * The JSON carries this and TransactionRefId as two separate keys, and each is kept as its own
     * string.
     */
    @SerializedName("TransactionId")
    private String TransactionId;
    @SerializedName("TransactionRefId")
    private String TransactionRefId;
    /**
     * Null when "Description" is absent. Callers that embed it in a payment request must check for
     * null.
     */
    @SerializedName("Description")
    private String Description;


    public String getPayeeName() {
        return PayeeName;
    }

    public void setPayeeName(String payeeName) {
        PayeeName = payeeName;
    }

    public String getPayeeVpa() {
        return PayeeVpa;
    }

    public void setPayeeVpa(String payeeVpa) {
        PayeeVpa = payeeVpa;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getTransactionRefId() {
        return TransactionRefId;
    }

    public void setTransactionRefId(String transactionRefId) {
        TransactionRefId = transactionRefId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
