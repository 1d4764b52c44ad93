/*
 * Public fields for one stop, filled by Gson. toString returns only the stop name, so anything
 * that renders the object as text shows that name.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class AvailableStopsResponseChild {

    @SerializedName("StopName")
    public String stopName;

    public String getStopName() {
        return stopName;
    }

    public int getStopId() {
        return stopId;
    }

    /**
     * The int fields keep 0 when their key is absent.
     */
    @SerializedName("StopId")
    public int stopId;
    @SerializedName("StopDescription")
    public String stopDescription;

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    @SerializedName("LabId")
    public int labId;

    @Override
    public String toString() {
        return stopName;
    }
}
