package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Standalone envelope that mirrors IsSuccess, Message and ResponseData without extending
 * BaseResponse, and carries a list of strings as its payload. Success is read through the public
 * isSuccess field, since it has no getter.
 */
public class RoleRights {
    @SerializedName("IsSuccess")
    @Expose
    public boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseData")
    @Expose
    private ArrayList<String> responseData;

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getResponseData() {
        return responseData;
    }
}
