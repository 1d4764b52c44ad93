/*
 * Gson model of account and centre data returned in ResponseData by FranchiseRegistrationHome and
 * FranchiseUpdationHome. The first seven fields are package-private and have only getters, apart
 * from a setter for userID. The six @Expose fields are private and each has both a getter and a
 * setter, so code can overwrite those values after parsing.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FranchiseRegistrationObject {

    @SerializedName("UserID")
    String userID;

    @SerializedName("Password")
    String Password;

    /**
     * An absent key leaves false; a JSON string is parsed with Boolean.parseBoolean, so "true"
     * gives true and "yes" gives false.
     */
    @SerializedName("IsActive")
    boolean IsActive;

    @SerializedName("EmailID")
    String emailID;

    /**
     * centerId and accessId are ints, so an absent key gives 0, which cannot be told apart from a
     * real zero.
     */
    @SerializedName("CenterId")
    int centerId;

    @SerializedName("AccessId")
    int accessId;

    @SerializedName("AuthToken")
    String authToken;

    @Expose
    @SerializedName("CenterEmail")
    private String centerEmail;

    @Expose
    @SerializedName("CenterMobileNumber")
    private String centerMobileNumber;

    @Expose
    @SerializedName("UserEmail")
    private String userEmail;

    @Expose
    @SerializedName("UserMobileNumber")
    private String userMobileNumber;

    @Expose
    @SerializedName("CentreCode")
    private String centreCode;

    @Expose
    @SerializedName("CenterAddress")
    private String centerAddress;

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

    public String getUserID() {
        return userID;
    }

    public String getPassword() {
        return Password;
    }

    public boolean isActive() {
        return IsActive;
    }

    public String getEmailID() {
        return emailID;
    }

    public int getCenterId() {
        return centerId;
    }

    public int getAccessId() {
        return accessId;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * The only one of the seven unannotated fields that has a setter.
     */
    public void setUserID(String userID) {
        this.userID = userID;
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
}
