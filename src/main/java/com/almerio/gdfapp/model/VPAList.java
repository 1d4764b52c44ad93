/*
 * Lists one VPA entry for a centre, read by Gson from JSON keys and offered through getters only.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

public class VPAList {

    @SerializedName("CentreId")
    private int centreId;
    @SerializedName("VPA")
    private String vpa;
    @SerializedName("AppName")
    private String appName;
    @SerializedName("VPADisplay")
    private String VPADisplay;

    /**
     * Returns the display form, so any code that shows this object through toString shows
     * VPADisplay. It returns null when that key is absent.
     */
    @Override
    public String toString() {
        return VPADisplay;
    }

    public int getCentreId() {
        return centreId;
    }

    public String getVpa() {
        return vpa;
    }

    public String getAppName() {
        return appName;
    }

    public String getVPADisplay() {
        return VPADisplay;
    }
}
