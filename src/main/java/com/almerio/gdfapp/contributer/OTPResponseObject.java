/*
 * Gson model of ResponseData in GenerateOTPHome, holding a Verified flag and the OTP as a string.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class OTPResponseObject {
    @SerializedName("Verified")
    boolean verified;

    /**
     * An OTP sent as a JSON number keeps its digits as text.
     */
    @SerializedName("OTP")
    String otp;

    public String getOtp() {
        return otp;
    }

    public boolean isVerified() {
        return verified;
    }
}
