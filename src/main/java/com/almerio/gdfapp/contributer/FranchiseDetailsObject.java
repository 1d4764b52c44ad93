/*
 * Gson model of a franchise centre's profile: contact details, address parts, an AadharNo value
 * and a list of attached document file names. Every field is a string except the document list, so
 * JSON numbers such as a numeric ID or Pincode are still read, as text. The class has only
 * getters, so an instance is filled by Gson and then read.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FranchiseDetailsObject {
    /**
     * A JSON number like 42 becomes "42", and true or false become their text; an absent key
     * leaves null.
     */
    @SerializedName("ID")
    String ID;

    @SerializedName("CentreName")
    String CentreName;

    @SerializedName("CentreDescription")
    String CentreDescription;

    @SerializedName("ContactPerson")
    String ContactPerson;

    @SerializedName("MobileNo")
    String MobileNo;

    @SerializedName("PhoneNo")
    String PhoneNo;

    @SerializedName("EmailID")
    String EmailID;

    @SerializedName("Address")
    String Address;

    @SerializedName("City")
    String City;

    @SerializedName("State")
    String State;

    @SerializedName("Country")
    String Country;

    @SerializedName("Pincode")
    String Pincode;

    @SerializedName("AadharNo")
    String aadharNo;

    /**
     * Each element becomes a DocumentArray; null if the key is missing, an empty list if the JSON
     * array is empty.
     */
    @SerializedName("Documents")
    ArrayList<DocumentArray> documentArrays;

    public ArrayList<DocumentArray> getDocumentArrays() {
        return documentArrays;
    }

    public String getID() {
        return ID;
    }

    public String getCentreName() {
        return CentreName;
    }

    public String getCentreDescription() {
        return CentreDescription;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getEmailID() {
        return EmailID;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getCountry() {
        return Country;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getPincode() {
        return Pincode;
    }
}
