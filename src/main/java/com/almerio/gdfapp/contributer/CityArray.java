/*
 * Gson model of one city entry, an integer CityID paired with a CityName, used as an element of
 * CityDetailsHome's list.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class CityArray {

    @SerializedName("CityID")
    int cityID;

    @SerializedName("CityName")
    String cityName;

    public int getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }
}
