/*
 * Gson model of a reply whose ResponseData is a plain string rather than a nested object.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class BookPatientHome {
    @SerializedName("IsSuccess")
    boolean IsSuccess;

    @SerializedName("Message")
    String Message;

    /**
     * A JSON object or array here fails parsing; a number or boolean is read as its text.
     */
    @SerializedName("ResponseData")
    String responseData;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getResponseData() {
        return responseData;
    }
}
