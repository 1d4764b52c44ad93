/*
 * Gson model of a reply whose ResponseData is parsed into an OTPResponseObject holding a Verified
 * flag and an OTP string.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class GenerateOTPHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String Message;

    /**
     * Null when ResponseData is absent or JSON null.
     */
    @SerializedName("ResponseData")
    OTPResponseObject otpResponseObject;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public OTPResponseObject getOtpResponseObject() {
        return otpResponseObject;
    }
}
