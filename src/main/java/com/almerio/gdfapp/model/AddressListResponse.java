/*
 * Gson model whose twelve private fields are filled from the JSON keys named in each
 * @SerializedName and then only read back through getters, since the class has no setters. An
 * absent key leaves an int field at 0, the boolean at false and a String field null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved franchise address. The keys are the ones the edit-address request sends back.
 */
public class AddressListResponse {
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("CenterId")
    @Expose
    private int centerId;
    @SerializedName("AddressTitle")
    @Expose
    private String addressTitle;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Held as an int, so the pincode carries no leading zeros, and an absent key reads as 0, the
     * same as a real zero.
     */
    @SerializedName("Pincode")
    @Expose
    private int pincode;
    @SerializedName("IsDefault")
    @Expose
    private boolean isDefault;
    /**
     * City, state and country each come as an id plus a name under separate keys, and nothing here
     * checks that the two agree.
     */
    @SerializedName("CityId")
    @Expose
    private int cityId;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("StateId")
    @Expose
    private int stateId;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("CountryId")
    @Expose
    private int countryId;
    @SerializedName("CountryName")
    @Expose
    private String countryName;

    public int getId() {
        return id;
    }

    public int getCenterId() {
        return centerId;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getAddress() {
        return address;
    }

    public int getPincode() {
        return pincode;
    }

    /**
     * getDefault and getIsDefault both return the IsDefault flag.
     */
    public boolean getDefault() {
        return isDefault;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }
}
