/*
 * Gson envelope whose ResponseData is a list of StateArray entries, beside an IsSuccess flag and a
 * Message. The list stays null if ResponseData is missing.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StateDetailsHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String Message;

    @SerializedName("ResponseData")
    ArrayList<StateArray> stateArrays;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<StateArray> getStateArrays() {
        return stateArrays;
    }
}
