package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic IsSuccess/Message/ResponseData envelope, read through getSuccess() or getIsSuccess()
 * (the same flag). T is the type of ResponseData; a subclass may name itself (or a list of itself)
 * as T when its own fields are the ResponseData object.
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

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public T getResponseData() {
        return responseData;
    }
}
