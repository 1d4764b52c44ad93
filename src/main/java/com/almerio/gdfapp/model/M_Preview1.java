/*
 * Gson fills eight fields from the keys named on each, and every field also has a public getter
 * and setter, so code can build or change an entry after parsing; M_Preview_set inherits this
 * whole shape.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment gateway entry of M_Preview.
 */
public class M_Preview1 {
    /**
     * Boxed Integer, so an absent Id reads as null, and unboxing it, e.g. comparing it with == to
     * an int, throws NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("MerchantKey")
    @Expose
    private String merchantKey;
    @SerializedName("Salt")
    @Expose
    private String salt;
    @SerializedName("PaymentMethod")
    @Expose
    private String paymentMethod;
    /**
     * PaymentGatewayId is boxed the same way, so check for null before using it as an int.
     */
    @SerializedName("PaymentGatewayId")
    @Expose
    private Integer paymentGatewayId;
    @SerializedName("PaymentGatewayName")
    @Expose
    private String paymentGatewayName;
    /**
     * EnforcePayMethodValue and DropCategoryValue are kept as raw text; nothing here splits or
     * parses them.
     */
    @SerializedName("EnforcePayMethodValue")
    @Expose
    private String enforcePayMethodValue;
    @SerializedName("DropCategoryValue")
    @Expose
    private String dropCategoryValue;

    public Integer getId() {
        return id;
    }

    /**
     * Gson writes fields by reflection and never calls these setters, so logic added to a setter
     * does not run during parsing.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Integer getPaymentGatewayId() {
        return paymentGatewayId;
    }

    public void setPaymentGatewayId(Integer paymentGatewayId) {
        this.paymentGatewayId = paymentGatewayId;
    }

    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        this.paymentGatewayName = paymentGatewayName;
    }

    public String getEnforcePayMethodValue() {
        return enforcePayMethodValue;
    }

    public void setEnforcePayMethodValue(String enforcePayMethodValue) {
        this.enforcePayMethodValue = enforcePayMethodValue;
    }

    public String getDropCategoryValue() {
        return dropCategoryValue;
    }

    public void setDropCategoryValue(String dropCategoryValue) {
        this.dropCategoryValue = dropCategoryValue;
    }
}
