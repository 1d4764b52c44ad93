/*
 * Gson model of a reply whose ResponseData array is parsed into a list of CityArray entries.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityDetailsHome {

    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String Message;

    @SerializedName("ResponseData")
    ArrayList<CityArray> cityArrays;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the parsed city list; null when ResponseData is missing, empty when the JSON array
     * is empty.
     */
    public ArrayList<CityArray> getStateArrays() {
        return cityArrays;
    }
}
