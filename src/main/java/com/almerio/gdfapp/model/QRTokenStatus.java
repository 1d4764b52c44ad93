/*
 * Holds a status and a message for a QR token, read from the "Status" and "Message" keys. It
 * offers getters only.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class QRTokenStatus {

    @SerializedName("Status")
    String status;
    @SerializedName("Message")
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
