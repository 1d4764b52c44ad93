/*
 * Gson model of a reply whose ResponseData array is parsed into SearchListArray entries.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatientSearchReport {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    /**
     * Null when the key is absent; an empty JSON array yields an empty list.
     */
    @SerializedName("ResponseData")
    ArrayList<SearchListArray> searchListArrays;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<SearchListArray> getSearchListArrays() {
        return searchListArrays;
    }
}
