/*
 * Holds a visit reason, an OTP and a requester, read from capitalised JSON keys. Each field is
 * marked @Expose. There are no setters, so only deserialisation fills them.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitedOTP {


    public String getVisitReason() {
        return visitReason;
    }

    @Expose
    @SerializedName("VisitReason")
    private String visitReason;

    public String getOTP() {
        return OTP;
    }

    /**
     * Kept as a String, so any leading zeros in the code are preserved.
     */
    @Expose
    @SerializedName("OTP")
    private String OTP;

    public String getRequestedBy() {
        return requestedBy;
    }

    @Expose
    @SerializedName("RequestedBy")
    private String requestedBy;

}
