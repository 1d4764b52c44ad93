package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply with IsSuccess, Message and a FranchiseDetailsObject parsed from
 * ResponseData.
 */
public class FranchiseDetailsHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    /**
     * Null if ResponseData is absent or JSON null, so callers must check before reading franchise
     * fields.
     */
    @SerializedName("ResponseData")
    FranchiseDetailsObject franchiseDetailsObject;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public FranchiseDetailsObject getFranchiseDetailsObject() {
        return franchiseDetailsObject;
    }
}
