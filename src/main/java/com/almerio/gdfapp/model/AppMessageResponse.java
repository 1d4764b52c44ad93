/*
 * Carries the Message and MessageCode strings that Gson reads from a JSON reply; each is null when
 * its key is absent.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class AppMessageResponse {
    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }

    @SerializedName("MessageCode")
    private String messageCode;

    public String getMessageCode() {
        return messageCode;
    }
}
