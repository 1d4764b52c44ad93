/*
 * Read-only Gson model for a payment setup reply: an RSA key, access code and order id, plus
 * billing details, redirect and cancel URLs, and the order date and time. Only getters exist; Gson
 * fills the private fields by reflection, and any field whose key is missing stays null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class CCAvenueRSAResponse {

    /**
     * Keys here are camelCase and must match the JSON exactly, since Gson matches keys
     * case-sensitively.
     */
    @SerializedName("rsaKey")
    private String rsaKey;

    public String getRsaKey() {
        return rsaKey;
    }
    @SerializedName("accessCode")
    private String accessCode;

    public String getAccessCode() {
        return accessCode;
    }

    @SerializedName("orderId")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
    @SerializedName("billingName")
    private String billingName;

    public String getBillingName() {
        return billingName;
    }
    @SerializedName("billingAddress")
    private String billingAddress;
    @SerializedName("billingCity")
    private String billingCity;
    @SerializedName("billingState")
    private String billingState;
    @SerializedName("billingZip")
    private String billingZip;
    @SerializedName("billingCountry")
    private String billingCountry;
    @SerializedName("billingTel")
    private String billingTel;
    @SerializedName("billingEmail")
    private String billingEmail;
    @SerializedName("redirectURL")
    private String redirectURL;
    @SerializedName("cancelURL")
    private String cancelURL;
    /**
     * The field is bound to the JSON key orderDate, and getCCAOrderDateTime returns whatever
     * string that key holds.
     */
    @SerializedName("orderDate")
    private String orderDateTime;
    @SerializedName("orderTime")
    private String orderTime;

    public String getBillingAddress() {
        return billingAddress;
    }

    public String getBillingZip() {
        return billingZip;
    }

    public String getBillingEmail() {
        return billingEmail;
    }

    public String getBillingTel() {
        return billingTel;
    }

    public String getBillingCity() {
        return billingCity;
    }

    public String getBillingState() {
        return billingState;
    }

    public String getBillingCountry() {
        return billingCountry;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getCancelURL() {
        return cancelURL;
    }

    public String getCCAOrderDateTime() {
        return orderDateTime;
    }

    public String getCCAOrderTime() {
        return orderTime;
    }

}
