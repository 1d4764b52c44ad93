package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Serves as both the envelope and its ResponseData object, through its own type as the
 * generic argument.
 */
public class RazorKeyResponse extends BaseResponse<RazorKeyResponse> {
    @SerializedName("KeyId")
    @Expose
    private String keyId;

    public String getKeyId() {
        return keyId;
    }
}
