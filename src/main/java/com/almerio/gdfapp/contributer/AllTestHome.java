/*
 * Gson model of a reply whose ResponseData is a JSON array, with each element parsed into a
 * TestListArray.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllTestHome {
    @SerializedName("IsSuccess")
    boolean IsSuccess;

    /**
     * Null, not an empty list, when the key is missing; an empty JSON array gives an empty
     * ArrayList.
     */
    @SerializedName("ResponseData")
    ArrayList<TestListArray> testListArrays;

    @SerializedName("Message")
    String message;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TestListArray> getTestListArrays() {
        return testListArrays;
    }
}
