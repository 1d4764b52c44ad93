/*
 * Gson model of a reply whose ResponseData array is parsed into OrderTestArray entries.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailsHome {
    @SerializedName("IsSuccess")
    boolean IsSuccess;

    @SerializedName("Message")
    String Message;

    /**
     * Null when the key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("ResponseData")
    ArrayList<OrderTestArray> orderTestArrays;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<OrderTestArray> getOrderTestArrays() {
        return orderTestArrays;
    }
}
