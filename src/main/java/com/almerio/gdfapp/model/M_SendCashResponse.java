/*
 * Wraps the single tokenNumber string from a JSON reply. Gson sets it by reflection, and it stays
 * null when the key is missing.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_SendCashResponse {
    @SerializedName("tokenNumber")
    @Expose
    private String tokenNumber;

    public String getTokenNumber() {
        return tokenNumber;
    }
    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }


}
