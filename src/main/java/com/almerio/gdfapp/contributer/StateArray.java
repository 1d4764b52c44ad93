/*
 * Holds one state entry from Gson: a numeric StateID, which reads as 0 when absent, and its
 * StateName.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class StateArray {
    @SerializedName("StateID")
    int stateID;

    @SerializedName("StateName")
    String stateName;

    public int getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }
}
