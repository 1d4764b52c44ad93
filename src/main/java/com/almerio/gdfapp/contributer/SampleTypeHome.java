/*
 * Gson wraps a sample-type response in this envelope: an IsSuccess flag, a Message, and a
 * ResponseData list of SampleListArray. A missing list stays null, and a missing flag reads as
 * false.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SampleTypeHome {
    @SerializedName("IsSuccess")
    boolean isSuccess;

    @SerializedName("Message")
    String message;

    @SerializedName("ResponseData")
    ArrayList<SampleListArray> sampleListArray;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<SampleListArray> getSampleListArray() {
        return sampleListArray;
    }
}
