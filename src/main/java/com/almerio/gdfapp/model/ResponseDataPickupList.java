/*
 * Holds the result of a pickup lookup: how many pickups are available, the routes, a request flag,
 * on-demand slot strings and whether on-demand pickup is offered. Gson fills each field from the
 * capitalised key named in @SerializedName. Each field is boxed or a List, so any key the JSON
 * leaves out stays null, and callers must check for null before unboxing or iterating.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDataPickupList {

    @SerializedName("AvailablePickupCounts")
    @Expose
    private Integer availablePickupCounts;
    /**
     * Gson builds each AvailableRouteListPickUp element from the "AvailableRouteList" array. The
     * list is null when the key is missing.
     */
    @SerializedName("AvailableRouteList")
    @Expose
    private List<AvailableRouteListPickUp> availableRouteList = null;
    /**
     * The "Request_Flag" key, with its underscore, fills this field. Only the JSON decides what
     * its integer values mean.
     */
    @SerializedName("Request_Flag")
    @Expose
    private Integer requestFlag;
    /**
     * Each slot is kept as the raw string the JSON sends. Nothing here parses it into a time.
     */
    @SerializedName("OnDemandPickupSlots")
    @Expose
    private List<String> onDemandPickupSlotsList = null;
    @SerializedName("IsOnDemandPickupAvailable")
    @Expose
    private Boolean isOnDemandPickupAvailable;

    public Integer getAvailablePickupCounts() {
        return availablePickupCounts;
    }

    public void setAvailablePickupCounts(Integer availablePickupCounts) {
        this.availablePickupCounts = availablePickupCounts;
    }

    public List<AvailableRouteListPickUp> getAvailableRouteList() {
        return availableRouteList;
    }

    public void setAvailableRouteList(List<AvailableRouteListPickUp> availableRouteList) {
        this.availableRouteList = availableRouteList;
    }

    public Integer getRequestFlag() {
        return requestFlag;
    }

    public void setRequestFlag(Integer requestFlag) {
        this.requestFlag = requestFlag;
    }

    public List<String> getOnDemandPickupSlotsList() {
        return onDemandPickupSlotsList;
    }

    public void setOnDemandPickupSlotsList(List<String> onDemandPickupSlotsList) {
        this.onDemandPickupSlotsList = onDemandPickupSlotsList;
    }

    /**
     * The getter drops the "is" prefix of the field name. It returns null when
     * "IsOnDemandPickupAvailable" is absent.
     */
    public Boolean getOnDemandPickupAvailable() {
        return isOnDemandPickupAvailable;
    }

    public void setOnDemandPickupAvailable(Boolean onDemandPickupAvailable) {
        isOnDemandPickupAvailable = onDemandPickupAvailable;
    }

}
