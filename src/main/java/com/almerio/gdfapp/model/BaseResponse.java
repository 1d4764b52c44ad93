package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic IsSuccess/Message/ResponseData envelope, read through getSuccess(). Subclasses pass
 * their own type (or a list of it) as T, so one class is both envelope and payload.
 */
public class BaseResponse<T> {
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseData")
    @Expose
    private T responseData;

    public boolean getSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public T getResponseData() {
        return responseData;
    }
}
