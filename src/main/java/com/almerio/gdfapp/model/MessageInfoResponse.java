/*
 * Wraps a success flag, a message and an AppMessageResponse payload read by Gson from the
 * "IsSuccess", "Message" and "ResponseData" keys.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class MessageInfoResponse {
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @SerializedName("Message")
    private String message;
    @SerializedName("ResponseData")
    private AppMessageResponse responseData;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AppMessageResponse getResponseData() {
        return responseData;
    }

    public void setResponseData(AppMessageResponse responseData) {
        this.responseData = responseData;
    }

    /**
     * Returns the boxed flag, which is null when "IsSuccess" is absent. Unboxing it straight into
     * a boolean would then throw.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
