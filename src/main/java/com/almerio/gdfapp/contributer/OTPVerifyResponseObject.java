/*
 * Gson model with the same Verified and OTP keys and getters as OTPResponseObject, kept as a
 * separate type.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class OTPVerifyResponseObject {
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
