/*
 * Envelope of a success flag, a message and a list of AvailableStopsResponseChild; it repeats
 * BaseResponse's keys without extending it.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The IsSuccess flag is a public field; callers read it directly.
 */
public class AvailableStopsResponse {
    @SerializedName("IsSuccess")
    @Expose
    public boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Gson leaves this null when ResponseData is absent or JSON null.
     */
    @SerializedName("ResponseData")
    @Expose
    private ArrayList<AvailableStopsResponseChild> responseData;

    public String getMessage() {
        return message;
    }

    public ArrayList<AvailableStopsResponseChild> getResponseData() {
        return responseData;
    }
}
