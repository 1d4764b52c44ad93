/*
 * Standalone envelope with the same IsSuccess, Message and ResponseData keys as BaseResponse, but
 * it does not extend it, and its ResponseData is one nested PincodeDetails object. A caller reads
 * getIsSuccess, then checks getResponseData for null before asking PincodeDetails for a city,
 * state or country.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pincode lookup. ResponseData is null when the pincode is unknown.
 */
public class M_GetCityFromPincode {
    /**
     * Reads false when IsSuccess is absent.
     */
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseData")
    @Expose
    private PincodeDetails responseData;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public PincodeDetails getResponseData() {
        return responseData;
    }

    /**
     * City, state and country of one pincode, by name and by id. A missing id reads as 0.
     */
    public static class PincodeDetails {
        /**
         * Name fields stay null when their key is absent, unlike the ids beside them.
         */
        @SerializedName("City")
        @Expose
        private String city;
        /**
         * Each id and its name come as separate keys, e.g. City with CityId, and nothing here ties
         * one to the other.
         */
        @SerializedName("CityId")
        @Expose
        private int cityId;
        @SerializedName("State")
        @Expose
        private String state;
        @SerializedName("StateId")
        @Expose
        private int stateId;
        @SerializedName("Country")
        @Expose
        private String country;
        @SerializedName("CountryId")
        @Expose
        private int countryId;

        public String getCity() {
            return city;
        }

        public int getCityId() {
            return cityId;
        }

        public String getState() {
            return state;
        }

        public int getStateId() {
            return stateId;
        }

        public String getCountry() {
            return country;
        }

        public int getCountryId() {
            return countryId;
        }
    }
}
