/*
 * Holds the Required flag from JSON, which is null rather than false when the key is absent.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class DefaultAddAccess {
    @SerializedName("Required")
    private Boolean required;

    public Boolean getRequired() {
        return required;
    }
}
