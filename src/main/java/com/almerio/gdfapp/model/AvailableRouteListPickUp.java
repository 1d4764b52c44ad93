/*
 * Describes one pickup route slot read from JSON by Gson, with boxed fields that stay null when a
 * key is missing. Each value has a plain getter and setter, and the slot flag has two pairs that
 * read and write the same field.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableRouteListPickUp {
    @SerializedName("AddressId")
    private Integer addressId;

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    @Expose
    @SerializedName("IsSlotAvailable")
    private Boolean isSlotAvailable;

    /**
     * This pair reaches the same field as getIsSlotAvailable and setIsSlotAvailable further down.
     */
    public Boolean getSlotAvailable() {
        return isSlotAvailable;
    }

    public void setSlotAvailable(Boolean slotAvailable) {
        isSlotAvailable = slotAvailable;
    }

    @Expose
    @SerializedName("ExecutiveName")
    private String ExecutiveName;
    @Expose
    @SerializedName("ExecutiveContactNumber")
    private String ExecutiveContactNumber;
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
    @SerializedName("CutOffTime")
    private String cutOffTime;
    @Expose
    @SerializedName("Time_Slot")
    private String timeSlot;
    @Expose
    @SerializedName("NoOfSamplePickup")
    private Integer noOfSamplePickup;
    @Expose
    @SerializedName("AmountPickedUp")
    private Double amountPickedUp;
    /**
     * The field is declared as Object, so Gson picks the Java type from the JSON value: a string
     * becomes String, a number Double, an object a map, and null stays null.
     */
    @Expose
    @SerializedName("SamplePickuedUpTime")
    private Object samplePickuedUpTime;

    public String getExecutiveName() {
        return ExecutiveName;
    }

    public void setExecutiveName(String executiveName) {
        ExecutiveName = executiveName;
    }

    public String getExecutiveContactNumber() {
        return ExecutiveContactNumber;
    }

    public void setExecutiveContactNumber(String executiveContactNumber) {
        ExecutiveContactNumber = executiveContactNumber;
    }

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

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    /**
     * Returns null rather than false when IsSlotAvailable was absent, so unboxing it in a
     * condition throws NullPointerException.
     */
    public Boolean getIsSlotAvailable() {
        return isSlotAvailable;
    }

    public void setIsSlotAvailable(Boolean isSlotAvailable) {
        this.isSlotAvailable = isSlotAvailable;
    }

    public Integer getNoOfSamplePickup() {
        return noOfSamplePickup;
    }

    public void setNoOfSamplePickup(Integer noOfSamplePickup) {
        this.noOfSamplePickup = noOfSamplePickup;
    }

    public Double getAmountPickedUp() {
        return amountPickedUp;
    }

    public void setAmountPickedUp(Double amountPickedUp) {
        this.amountPickedUp = amountPickedUp;
    }

    public Object getSamplePickuedUpTime() {
        return samplePickuedUpTime;
    }

    public void setSamplePickuedUpTime(Object samplePickuedUpTime) {
        this.samplePickuedUpTime = samplePickuedUpTime;
    }

}
