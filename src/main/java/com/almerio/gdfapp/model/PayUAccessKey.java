/*
 * Carries the "merchantKey" and "salt" values read by Gson. There are no setters, so only
 * deserialisation fills them.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class PayUAccessKey {

    @SerializedName("merchantKey")
    private String merchantKey;
    @SerializedName("salt")
    private String salt;

    public String getMerchantKey() {
        return merchantKey;
    }


    public String getSalt() {
        return salt;
    }
}
