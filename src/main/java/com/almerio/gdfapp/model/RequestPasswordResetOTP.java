/*
 * Reads a reference id and a masked mobile number from JSON. It extends CResponse parameterised
 * with its own type, so the same class also acts as the payload type of that response.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class RequestPasswordResetOTP extends CResponse<RequestPasswordResetOTP> {
    /**
     * A primitive int, so it reads as 0 when "ReferenceId" is missing.
     */
    @SerializedName("ReferenceId")
    int referenceId;
    @SerializedName("MaskedMobileNumber")
    String maskedMobileNumber;

    public String getMaskedMobileNumber() {
        return maskedMobileNumber;
    }

    public void setMaskedMobileNumber(String maskedMobileNumber) {
        this.maskedMobileNumber = maskedMobileNumber;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }
}
