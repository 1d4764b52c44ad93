/*
 * Gson model of a reply with IsSuccess, Message and ResponseData, reusing
 * FranchiseRegistrationObject as the payload type.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class FranchiseUpdationHome {
    @SerializedName("IsSuccess")
    boolean IsSuccess;

    @SerializedName("Message")
    String Message;

    /**
     * Null when ResponseData is missing or JSON null, so check it before reading account fields.
     */
    @SerializedName("ResponseData")
    FranchiseRegistrationObject franchiseUpdationObject;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public FranchiseRegistrationObject getFranchiseUpdationObject() {
        return franchiseUpdationObject;
    }
}
