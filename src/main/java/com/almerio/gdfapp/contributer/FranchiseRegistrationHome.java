/*
 * Gson model of a reply carrying a FranchiseRegistrationObject under ResponseData next to
 * IsSuccess and Message.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class FranchiseRegistrationHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    /**
     * Same payload type that FranchiseUpdationHome uses; null when ResponseData is absent.
     */
    @SerializedName("ResponseData")
    FranchiseRegistrationObject registrationObject;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public FranchiseRegistrationObject getRegistrationObject() {
        return registrationObject;
    }
}
