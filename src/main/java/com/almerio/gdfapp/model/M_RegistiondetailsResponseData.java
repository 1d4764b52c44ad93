/*
 * Holds one registration-status record decoded by Gson: each JSON key named in a @SerializedName
 * annotation fills the matching private field, and each getter or setter only reads or replaces
 * that one field, with no checks or conversion. The class has only the implicit no-argument
 * constructor and no field initialisers, so any key missing from the JSON leaves its field null.
 * No method depends on another or on call order. Every field is a boxed Integer, Double, String or
 * Object, so any getter can return null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_RegistiondetailsResponseData {
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * The key is "eMail" while the field is email, so the annotation, not the field name, decides
     * which key is read.
     */
    @SerializedName("eMail")
    @Expose
    private String email;
    @SerializedName("CentreId")
    @Expose
    private Integer centreId;
    @SerializedName("CentreName")
    @Expose
    private String centreName;
    /**
     * The status flags here are Integer, not Boolean, so a JSON true or false for them fails to
     * decode. A null value unboxed to int in calling code throws NullPointerException, so compare
     * with equals or check for null first.
     */
    @SerializedName("IsFirstLogin")
    @Expose
    private Integer isFirstLogin;
    @SerializedName("IsPasswordChanged")
    @Expose
    private Integer isPasswordChanged;
    @SerializedName("IsInitialPaymentDone")
    @Expose
    private Integer isInitialPaymentDone;
    @SerializedName("AreImagesUploaded")
    @Expose
    private Integer areImagesUploaded;
    /**
     * Gson fills this Double from a JSON number or a numeric string, so 250 and "250.5" both
     * decode. For the Integer fields, a fractional value such as 1.5 makes decoding fail.
     */
    @SerializedName("PaymentAmount")
    @Expose
    private Double paymentAmount;
    @SerializedName("IsAgreementDone")
    @Expose
    private Integer isAgreementDone;
    @SerializedName("IsVerified")
    @Expose
    private Integer isVerified;
    @SerializedName("IsOnboardingCompleted")
    @Expose
    private Integer isOnboardingCompleted;
    @SerializedName("IsTrainingCompleted")
    @Expose
    private Integer isTrainingCompleted;
    @SerializedName("IsRegisterationPending")
    @Expose
    private Integer isRegisterationPending;
    /**
     * Typed as Object, so Gson keeps whatever shape arrives: an object becomes a Map, an array a
     * List, a number a Double and a string a String. Check the runtime type before casting.
     */
    @SerializedName("AadharFile")
    @Expose
    private Object aadharFile;
    @SerializedName("AddressProofFile")
    @Expose
    private Object addressProofFile;
    @SerializedName("RefrigeratorFile")
    @Expose
    private Object refrigeratorFile;
    @SerializedName("CentrifugeFile")
    @Expose
    private Object centrifugeFile;
    /**
     * This key starts with "IS" in capitals. Because matching is exact, a response carrying
     * "IsAadharFileVerified" would leave this field null.
     */
    @SerializedName("ISAadharFileVerified")
    @Expose
    private Integer iSAadharFileVerified;
    @SerializedName("IsAddressProofVerified")
    @Expose
    private Integer isAddressProofVerified;
    @SerializedName("IsRefigeratorVerified")
    @Expose
    private Integer isRefigeratorVerified;
    @SerializedName("IsCentrifugeVerified")
    @Expose
    private Integer isCentrifugeVerified;
    @SerializedName("OtherFileSeries")
    @Expose
    private Object otherFileSeries;
    /**
     * As an Object, a JSON number here decodes as a Double, so 9876543210 reads back as
     * 9.87654321E9 from toString and would need formatting before display.
     */
    @SerializedName("MobileNumber")
    @Expose
    private Object mobileNumber;
    @SerializedName("Address")
    @Expose
    private Object address;
    /**
     * As a String field, this also accepts a JSON number and stores its text, so 560001 becomes
     * "560001".
     */
    @SerializedName("Pincode")
    @Expose
    private String pincode;
    @SerializedName("AadharCardNumber")
    @Expose
    private Object aadharCardNumber;

    public String getEmail() {
        return email;
    }

    /**
     * Setters overwrite the field directly. When Gson serialises this object, null fields are left
     * out unless the Gson instance was built with serializeNulls.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCentreId() {
        return centreId;
    }

    public void setCentreId(Integer centreId) {
        this.centreId = centreId;
    }

    public String getCentreName() {
        return centreName;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public Integer getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(Integer isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public Integer getIsPasswordChanged() {
        return isPasswordChanged;
    }

    public void setIsPasswordChanged(Integer isPasswordChanged) {
        this.isPasswordChanged = isPasswordChanged;
    }

    public Integer getIsInitialPaymentDone() {
        return isInitialPaymentDone;
    }

    public void setIsInitialPaymentDone(Integer isInitialPaymentDone) {
        this.isInitialPaymentDone = isInitialPaymentDone;
    }

    public Integer getAreImagesUploaded() {
        return areImagesUploaded;
    }

    public void setAreImagesUploaded(Integer areImagesUploaded) {
        this.areImagesUploaded = areImagesUploaded;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Integer getIsAgreementDone() {
        return isAgreementDone;
    }

    public void setIsAgreementDone(Integer isAgreementDone) {
        this.isAgreementDone = isAgreementDone;
    }

    public Integer getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(Integer isVerified) {
        this.isVerified = isVerified;
    }

    public Integer getIsOnboardingCompleted() {
        return isOnboardingCompleted;
    }

    public void setIsOnboardingCompleted(Integer isOnboardingCompleted) {
        this.isOnboardingCompleted = isOnboardingCompleted;
    }

    public Integer getIsTrainingCompleted() {
        return isTrainingCompleted;
    }

    public void setIsTrainingCompleted(Integer isTrainingCompleted) {
        this.isTrainingCompleted = isTrainingCompleted;
    }

    public Integer getIsRegisterationPending() {
        return isRegisterationPending;
    }

    public void setIsRegisterationPending(Integer isRegisterationPending) {
        this.isRegisterationPending = isRegisterationPending;
    }

    public Object getAadharFile() {
        return aadharFile;
    }

    public void setAadharFile(Object aadharFile) {
        this.aadharFile = aadharFile;
    }

    public Object getAddressProofFile() {
        return addressProofFile;
    }

    public void setAddressProofFile(Object addressProofFile) {
        this.addressProofFile = addressProofFile;
    }

    public Object getRefrigeratorFile() {
        return refrigeratorFile;
    }

    public void setRefrigeratorFile(Object refrigeratorFile) {
        this.refrigeratorFile = refrigeratorFile;
    }

    public Object getCentrifugeFile() {
        return centrifugeFile;
    }

    public void setCentrifugeFile(Object centrifugeFile) {
        this.centrifugeFile = centrifugeFile;
    }

    public Integer getISAadharFileVerified() {
        return iSAadharFileVerified;
    }

    public void setISAadharFileVerified(Integer iSAadharFileVerified) {
        this.iSAadharFileVerified = iSAadharFileVerified;
    }

    public Integer getIsAddressProofVerified() {
        return isAddressProofVerified;
    }

    public void setIsAddressProofVerified(Integer isAddressProofVerified) {
        this.isAddressProofVerified = isAddressProofVerified;
    }

    public Integer getIsRefigeratorVerified() {
        return isRefigeratorVerified;
    }

    public void setIsRefigeratorVerified(Integer isRefigeratorVerified) {
        this.isRefigeratorVerified = isRefigeratorVerified;
    }

    public Integer getIsCentrifugeVerified() {
        return isCentrifugeVerified;
    }

    public void setIsCentrifugeVerified(Integer isCentrifugeVerified) {
        this.isCentrifugeVerified = isCentrifugeVerified;
    }

    public Object getOtherFileSeries() {
        return otherFileSeries;
    }

    public void setOtherFileSeries(Object otherFileSeries) {
        this.otherFileSeries = otherFileSeries;
    }

    public Object getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public Object getAadharCardNumber() {
        return aadharCardNumber;
    }

    /**
     * A value set on an Object field is serialised by its runtime type, so a String is written as
     * a JSON string and a Long as a JSON number.
     */
    public void setAadharCardNumber(Object aadharCardNumber) {
        this.aadharCardNumber = aadharCardNumber;
    }
}
