/*
 * Gson model of a reply whose ResponseData array is parsed into a list of MyOrdersArray entries.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatientSearchOrders {

    @SerializedName("IsSuccess")
    boolean isSuccess;


    @SerializedName("Message")
    String message;

    /**
     * Null when the key is missing; an empty list when the JSON array is empty.
     */
    @SerializedName("ResponseData")
    ArrayList<MyOrdersArray> myOrdersArray;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MyOrdersArray> getMyOrdersArray() {
        return myOrdersArray;
    }
}
