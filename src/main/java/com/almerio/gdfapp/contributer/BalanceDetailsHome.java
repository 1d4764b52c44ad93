/*
 * Gson model of a reply carrying IsSuccess, Message and a single BalanceObject under ResponseData.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class BalanceDetailsHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    /**
     * Stays null if ResponseData is absent or JSON null.
     */
    @SerializedName("ResponseData")
    BalanceObject balanceObject;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public BalanceObject getBalanceObject() {
        return balanceObject;
    }
}
