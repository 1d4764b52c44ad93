/*
 * Describes one payment gateway read by Gson from capitalised JSON keys. It offers getters only.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class PaymentGateways {
    /**
     * A primitive int, so it reads as 0 when "Id" is missing.
     */
    @SerializedName("Id")
    private int Id;

    @SerializedName("PaymentGateway")
    private String paymentGateway;

    @SerializedName("DisplayNote")
    private String displayNote;

    /**
     * Package-private. It defaults to false when "IsActive" is missing, and isActive() exposes it.
     */
    @SerializedName("IsActive")
    boolean IsActive;

    @SerializedName("Description")
    private String description;

    public String getDisplayNote() {
        return displayNote;
    }

    public int getId() {
        return Id;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return IsActive;
    }
}
