/*
 * Gson model of a reply with IsSuccess, Message and a ResponseOject parsed from ResponseData.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class LoginDetailsHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    /**
     * Null if ResponseData is absent or JSON null.
     */
    @SerializedName("ResponseData")
    ResponseOject responseOject;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public ResponseOject getResponseOject() {
        return responseOject;
    }
}
