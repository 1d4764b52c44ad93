/*
 * Gson model of a reply with IsSuccess, Message and ResponseData keys, where ResponseData is
 * parsed into an AccountResponseObject.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class ActiveAccountPHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    /**
     * Null when ResponseData is absent or JSON null, so check it before calling its getters.
     */
    @SerializedName("ResponseData")
    AccountResponseObject accountResponseObject;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public AccountResponseObject getAccountResponseObject() {
        return accountResponseObject;
    }
}
