/*
 * Reads a "ReferenceID" integer into a CResponse subtype parameterised with itself.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class VerifyOTP extends CResponse<VerifyOTP>{

    @SerializedName("ReferenceID")
    private int referenceID;

    public int getReferenceID() {
        return referenceID;
    }
}
