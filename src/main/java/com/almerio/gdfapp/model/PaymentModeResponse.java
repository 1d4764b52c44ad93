/*
 * Describes a payment mode by id and name. Its BaseResponse parent is parameterised with a List of
 * this same type, so one class serves as both the item and the response that carries the list.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentModeResponse extends BaseResponse<List<PaymentModeResponse>> {

    @SerializedName("PaymentModeID")
    private Integer paymentModeID;
    /**
     * The JSON key "PaymentModeName" fills this field.
     */
    @SerializedName("PaymentModeName")
    private String PaymentModeName;

    public Integer getPaymentModeID() {
        return paymentModeID;
    }

    public void setPaymentModeID(Integer paymentModeID) {
        this.paymentModeID = paymentModeID;
    }

    public String getPaymentModeName() {
        return PaymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        PaymentModeName = paymentModeName;
    }

    /**
     * Returns only the name, so any code that renders this object through toString shows the mode
     * name. It returns null when the name is absent.
     */
    @Override
    public String toString() {
        return PaymentModeName;
    }
}
