/*
 * Holds five route fields (centre, route, daily reference, today's pickup and time slot) under the
 * same JSON keys and types as the matching fields of AvailableRouteListPickUp. The class is
 * package-private, so only code in the model package can use it.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class AvailableRouteListSubmit {
    @Expose
    @SerializedName("Centre_ID")
    private Integer centreID;
    @Expose
    @SerializedName("Route_Id")
    private Integer routeId;
    @Expose
    @SerializedName("CentreDailyRefId")
    private Integer centreDailyRefId;
    @Expose
    @SerializedName("Todays_PickUp")
    private Integer todaysPickUp;
    @Expose
    @SerializedName("Time_Slot")
    private String timeSlot;

    public Integer getCentreID() {
        return centreID;
    }

    public void setCentreID(Integer centreID) {
        this.centreID = centreID;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getCentreDailyRefId() {
        return centreDailyRefId;
    }

    public void setCentreDailyRefId(Integer centreDailyRefId) {
        this.centreDailyRefId = centreDailyRefId;
    }

    public Integer getTodaysPickUp() {
        return todaysPickUp;
    }

    public void setTodaysPickUp(Integer todaysPickUp) {
        this.todaysPickUp = todaysPickUp;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

}
