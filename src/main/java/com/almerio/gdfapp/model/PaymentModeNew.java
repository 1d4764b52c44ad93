/*
 * Maps a "Method" key and a lower-case "variable" key from JSON into two public String fields. The
 * fields can also be read and written through the getters and setters.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class PaymentModeNew {

    @SerializedName("Method")
    public String paymentMethod;

    @SerializedName("variable")
    public String variable;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }
}
