/*
 * Gson fills 25 read-only fields from the keys named on each, and there are no setters. Because
 * every field is a String, an amount such as "100.00" must be parsed by the caller before any
 * arithmetic, and any absent key reads as null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of M_PayMainResponse. Keys are PayU's own names, and every value is
 * kept as text.
 */
public class M_PayResult {
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("bank_ref_num")
    @Expose
    private String bankRefNum;
    @SerializedName("cardnum")
    @Expose
    private String cardnum;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Gson matches key names case-sensitively, so this must stay "error_Message" with its capital
     * M; a key spelled any other way is ignored and the field stays null.
     */
    @SerializedName("error_Message")
    @Expose
    private String errorMessage;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("mihpayid")
    @Expose
    private String mihpayid;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("name_on_card")
    @Expose
    private String nameOnCard;
    @SerializedName("payment_source")
    @Expose
    private String paymentSource;
    @SerializedName("payuMoneyId")
    @Expose
    private String payuMoneyId;
    /**
     * The upper-case key PG_TYPE maps to pgType, and its getter is spelled getPgTYPE, so all three
     * forms must be searched when renaming.
     */
    @SerializedName("PG_TYPE")
    @Expose
    private String pgType;
    /**
     * status is free text from the response; compare it as a String, since no enum or fixed set of
     * values is declared here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("txnid")
    @Expose
    private String txnid;
    /**
     * udf1 to udf10 are ten parallel text fields, each mapped to the key of the same name and read
     * through its own getter; none is interpreted here.
     */
    @SerializedName("udf1")
    @Expose
    private String udf1;
    @SerializedName("udf2")
    @Expose
    private String udf2;
    @SerializedName("udf3")
    @Expose
    private String udf3;
    @SerializedName("udf4")
    @Expose
    private String udf4;
    @SerializedName("udf5")
    @Expose
    private String udf5;
    @SerializedName("udf6")
    @Expose
    private String udf6;
    @SerializedName("udf7")
    @Expose
    private String udf7;
    @SerializedName("udf8")
    @Expose
    private String udf8;
    @SerializedName("udf9")
    @Expose
    private String udf9;
    @SerializedName("udf10")
    @Expose
    private String udf10;

    public String getAmount() {
        return amount;
    }

    public String getBankRefNum() {
        return bankRefNum;
    }

    public String getCardnum() {
        return cardnum;
    }

    public String getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getHash() {
        return hash;
    }

    public String getKey() {
        return key;
    }

    public String getMihpayid() {
        return mihpayid;
    }

    public String getMode() {
        return mode;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getPaymentSource() {
        return paymentSource;
    }

    public String getPayuMoneyId() {
        return payuMoneyId;
    }

    public String getPgTYPE() {
        return pgType;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public String getUdf6() {
        return udf6;
    }

    public String getUdf7() {
        return udf7;
    }

    public String getUdf8() {
        return udf8;
    }

    public String getUdf9() {
        return udf9;
    }

    public String getUdf10() {
        return udf10;
    }
}
