package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country record of GET api/home/GetCountryList (element of M_CountryM's ResponseData), named
 * like its siblings M_StateSub and M_CitySub.
 */
public class M_CountrySub {
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("CountryName")
    @Expose
    private String countryName;

    public Integer getCountryID() {
        return countryID;
    }

    public String getCountryName() {
        return countryName;
    }
}
