/*
 * Mutable state record holding an int id, which defaults to 0, and a name. It has no
 * SerializedName annotations, so if Gson reads it, the JSON keys must be state_id and state_name
 * exactly.
 */
package com.almerio.gdfapp.model;

public class M_StateList {
    private int state_id;
    private String state_name;

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
