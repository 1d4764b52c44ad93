/*
 * Carries the user, centre, bank-account and OTP details that Gson parses from a JSON object,
 * binding each field to the key in its @SerializedName, so the Java names may differ from the
 * names in the JSON. Gson sets the fields directly by reflection, so the setters matter only for
 * code that builds or edits an instance by hand. Boxed fields (Integer, Boolean, String, List)
 * stay null when their key is missing, while the int and boolean fields fall back to 0 and false.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseOject {
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("AuthToken")
    @Expose
    private String authToken;
    /**
     * This is an Integer, not an int, so a missing CentreId stays null, and unboxing it into an
     * int throws NullPointerException.
     */
    @SerializedName("CentreId")
    @Expose
    private Integer centreId;
    @SerializedName("CentreCode")
    @Expose
    private String centreCode;
    @SerializedName("CenterName")
    @Expose
    private String centerName;
    @SerializedName("AccessId")
    @Expose
    private Integer accessId;
    @SerializedName("EmployeeId")
    @Expose
    private Integer employeeId;
    @SerializedName("PriceListGroupId")
    @Expose
    private Integer priceListGroupId;
    @SerializedName("CenterEmail")
    @Expose
    private String centerEmail;
    @SerializedName("CenterMobileNumber")
    @Expose
    private String centerMobileNumber;
    @SerializedName("UserEmail")
    @Expose
    private String userEmail;
    @SerializedName("UserMobileNumber")
    @Expose
    private String userMobileNumber;
    @SerializedName("CenterAddress")
    @Expose
    private String centerAddress;
    /**
     * The capitalised field name is internal only, since the JSON key comes from the annotation.
     * getRights and setRights pass the same list object in and out without copying it.
     */
    @SerializedName("Rights")
    private List<String> Rights;

    /**
     * A missing key leaves this null, so check the result of getVerifiedOnMobile for null before
     * unboxing it into a boolean.
     */
    @SerializedName("IsVerifiedOnMobile")
    @Expose
    private Boolean isVerifiedOnMobile;

    @SerializedName("VirtualAccountNo")
    @Expose
    private String virtualAccountNo;

    @SerializedName("IFSCCode")
    @Expose
    private String iFSCCode;

    @SerializedName("BankName")
    @Expose
    private String bankName;

    @SerializedName("AccountHolderName")
    @Expose
    private String accountHolderName;

    /**
     * This is a primitive, so a missing RegistrationAmount reads as 0, which looks the same as an
     * explicit 0.
     */
    @SerializedName("RegistrationAmount")
    @Expose
    private int registrationAmount;

    /**
     * This is an int rather than a boolean, so the value in the JSON must be a number (Gson also
     * accepts a numeric string), and a missing key reads as 0.
     */
    @SerializedName("IsPasswordChangeRequired")
    private int isPasswordChangeRequired;

    /**
     * The key OTPVerificationRequired lands in this field and is read through isLoginWithOTP, so
     * search for that key, not the accessor name, when tracing the server's flag.
     */
    @SerializedName("OTPVerificationRequired")
    @Expose
    private boolean LoginWithOTP;

    /**
     * This field is package-private, like OTPReferenceId below, so classes in this package can
     * reach it without the accessors.
     */
    @SerializedName("MobileNumberMasked")
    String mobileNumberMasked;

    @SerializedName("OTPReferenceId")
    String OTPReferenceId;

    public List<String> getRights() {
        return Rights;
    }

    public void setRights(List<String> rights) {
        Rights = rights;
    }

    public Boolean getVerifiedOnMobile() {
        return isVerifiedOnMobile;
    }

    public void setVerifiedOnMobile(Boolean verifiedOnMobile) {
        isVerifiedOnMobile = verifiedOnMobile;
    }

    public void setRegistrationAmount(int registrationAmount) {
        this.registrationAmount = registrationAmount;
    }

    /**
     * Gson can use this public no-argument constructor to create the instance before it sets the
     * fields; the constructor itself initialises nothing.
     */
    public ResponseOject() {
    }

    public boolean isLoginWithOTP() {
        return LoginWithOTP;
    }

    public void setLoginWithOTP(boolean loginWithOTP) {
        LoginWithOTP = loginWithOTP;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getVirtualAccountNo() {
        return virtualAccountNo;
    }

    public void setVirtualAccountNo(String virtualAccountNo) {
        this.virtualAccountNo = virtualAccountNo;
    }

    /**
     * The accessor names follow the field iFSCCode letter for letter, while the JSON key is
     * IFSCCode.
     */
    public String getiFSCCode() {
        return iFSCCode;
    }

    public void setiFSCCode(String iFSCCode) {
        this.iFSCCode = iFSCCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCenterAddress() {
        return centerAddress;
    }

    public void setCenterAddress(String centerAddress) {
        this.centerAddress = centerAddress;
    }

    public String getCentreCode() {
        return centreCode;
    }

    public void setCentreCode(String centreCode) {
        this.centreCode = centreCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Integer getCentreId() {
        return centreId;
    }

    public void setCentreId(Integer centreId) {
        this.centreId = centreId;
    }

    public Integer getAccessId() {
        return accessId;
    }

    public void setAccessId(Integer accessId) {
        this.accessId = accessId;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getPriceListGroupId() {
        return priceListGroupId;
    }

    public void setPriceListGroupId(Integer priceListGroupId) {
        this.priceListGroupId = priceListGroupId;
    }

    public String getCenterEmail() {
        return centerEmail;
    }

    public void setCenterEmail(String centerEmail) {
        this.centerEmail = centerEmail;
    }

    public String getCenterMobileNumber() {
        return centerMobileNumber;
    }

    public void setCenterMobileNumber(String centerMobileNumber) {
        this.centerMobileNumber = centerMobileNumber;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public int getIsPasswordChangeRequired() {
        return isPasswordChangeRequired;
    }

    public void setIsPasswordChangeRequired(int isPasswordChangeRequired) {
        this.isPasswordChangeRequired = isPasswordChangeRequired;
    }

    public int getRegistrationAmount() {
        return registrationAmount;
    }

    public String getMobileNumberMasked() {
        return mobileNumberMasked;
    }

    public void setMobileNumberMasked(String mobileNumberMasked) {
        this.mobileNumberMasked = mobileNumberMasked;
    }

    public String getOTPReferenceId() {
        return OTPReferenceId;
    }

    public void setOTPReferenceId(String OTPReferenceId) {
        this.OTPReferenceId = OTPReferenceId;
    }
}
