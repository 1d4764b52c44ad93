package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One nearby free point. freePointId is a public field that callers read directly.
 * DistanceInMeter is kept as the text the server sent, so a number is shown without a ".0".
 */
public class FreePointListParentResponse {
    @SerializedName("FreePointId")
    @Expose
    public int freePointId;
    @SerializedName("FreePointName")
    @Expose
    private String freePointName;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("DistanceInMeter")
    @Expose
    private String distanceInMeter;

    public String getFreePointName() {
        return freePointName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistanceInMeter() {
        return distanceInMeter;
    }
}
