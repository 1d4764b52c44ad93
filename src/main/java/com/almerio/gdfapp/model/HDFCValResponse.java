/*
 * Gson fills six String fields from snake_case keys, and each field sits just above its getter.
 * There are no setters, so values come only from parsing. Every value, order_id included, stays
 * text, and a key absent from the JSON leaves its getter returning null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The HDFC gateway order that HDFCMobileGateway/GetEncVal creates: its encrypted request and URLs.
 */
public class HDFCValResponse {

    @SerializedName("enc_val")
    private String enc_val;

    public String getEnc_val() {
        return enc_val;
    }

    @SerializedName("redirect_url")
    private String redirect_url;

    public String getRedirect_url() {
        return redirect_url;
    }

    @SerializedName("cancel_url")
    private String cancel_url;

    public String getCancel_url() {
        return cancel_url;
    }

    @SerializedName("order_id")
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    @SerializedName("access_code")
    private String access_code;

    public String getAccess_code() {
        return access_code;
    }

    @SerializedName("payment_url")
    private String payment_url;

    public String getPayment_url() {
        return payment_url;
    }
}
