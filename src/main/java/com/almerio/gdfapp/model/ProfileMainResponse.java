/*
 * Holds a profile's bank details, an amount sent, a status, a description and a bank id, read by
 * Gson from JSON keys. Only some fields carry @Expose. A Gson instance built with
 * excludeFieldsWithoutExposeAnnotation() would skip status, bankAccountDetails, desc and bankid. A
 * default Gson reads all of them, using the field name for bankAccountDetails because it has no
 * @SerializedName.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileMainResponse {
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("BankName")
    private String bankName;
    @Expose
    @SerializedName("BeneficiaryName")
    private String beneName;
    @Expose
    @SerializedName("BranchName")
    private String branchName;

    private String bankAccountDetails;

    /**
     * A boxed Double, so it is null when "AmountSent" is missing.
     */
    @Expose
    @SerializedName("AmountSent")
    private Double amountSent;

    /**
     * Kept as a String, so leading zeros in the account number survive.
     */
    @Expose
    @SerializedName("AccountNumber")
    private String bankAccountNo;
    @Expose
    @SerializedName("IFSC")
    private String ifscCode;

    @SerializedName("Desc")
    private String desc;

    /**
     * Maps the lower-case key "bankid". It is a boxed Integer, so it is null when the key is
     * absent.
     */
    @SerializedName("bankid")
    private Integer bankid;


    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBeneName() {
        return beneName;
    }

    public void setBeneName(String beneName) {
        this.beneName = beneName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBankAccountDetails() {
        return bankAccountDetails;
    }

    public void setBankAccountDetails(String bankAccountDetails) {
        this.bankAccountDetails = bankAccountDetails;
    }

    public Double getAmountSent() {
        return amountSent;
    }

    public void setAmountSent(Double amountSent) {
        this.amountSent = amountSent;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getBankid() {
        return bankid;
    }

    public void setBankid(Integer bankid) {
        this.bankid = bankid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
