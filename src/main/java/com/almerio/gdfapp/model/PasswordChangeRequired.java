/*
 * Reads a single "Required" flag from JSON. It is false when the key is absent.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequired {
    @SerializedName("Required")
    boolean passwordRequired;

    public boolean isPasswordRequired() {
        return passwordRequired;
    }
}
