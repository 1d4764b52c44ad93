package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Serves as both the envelope and its ResponseData object, through its own type as the
 * generic argument.
 */
public class PaymentOption extends BaseResponse<PaymentOption> {
    @SerializedName("PaymentGateway")
    @Expose
    private String paymentGateway;
    @SerializedName("PaymentMethod")
    @Expose
    private String paymentMethod;

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
