/*
 * Gson envelope whose ResponseData is a single OTPVerifyResponseObject rather than a list, beside
 * IsSuccess and Message. The object stays null when ResponseData is absent.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class VerifyOTPHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String Message;

    @SerializedName("ResponseData")
    OTPVerifyResponseObject verifyResponseObject;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public OTPVerifyResponseObject getVerifyResponseObject() {
        return verifyResponseObject;
    }
}
