/*
 * Gson model for one pickup address of a centre: ids, available and assigned pickup counts, title
 * and address text, contact fields, and flags for whether coordinates are needed and whether it is
 * the default pickup address. It extends BaseResponse typed with a list of itself and is the
 * element type of the CentrePickupOptions address list. Boxed fields stay null when their keys are
 * missing.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FranchiseAddressPickUpSummaryResponse extends BaseResponse<List<FranchiseAddressPickUpSummaryResponse>> {
    @SerializedName("CentreId")
    private Integer centreId;

    @SerializedName("AvailablePickupCounts")
    private Integer availablePickupCounts;

    @SerializedName("AssignedPickUpCounts")
    private Integer assignedPickUpCounts;

    @SerializedName("AddressId")
    private Integer addressId;

    @SerializedName("AddressTitle")
    private String addressTitle;

    @SerializedName("Address")
    private String address;

    /**
     * The field is declared as Object, so Gson gives a String for a JSON string, a Double for a
     * number, or null. Callers must check the type before casting; the same holds for contactNo.
     */
    @SerializedName("ContactPerson")
    private Object contactPerson;

    @SerializedName("ContactNo")
    private Object contactNo;

    @SerializedName("LatLongRequired")
    private Boolean latLongRequired;

    @SerializedName("IsDefaultForPickUp")
    private Boolean isDefaultForPickUp;

    public Integer getCentreId() {
        return centreId;
    }

    public void setCentreId(
            Integer centreId) {
        this.centreId = centreId;
    }

    public Integer getAvailablePickupCounts() {
        return availablePickupCounts;
    }

    public void setAvailablePickupCounts(
            Integer availablePickupCounts) {
        this.availablePickupCounts = availablePickupCounts;
    }

    public Integer getAssignedPickUpCounts() {
        return assignedPickUpCounts;
    }

    public void setAssignedPickUpCounts(
            Integer assignedPickUpCounts) {
        this.assignedPickUpCounts = assignedPickUpCounts;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(
            Integer addressId) {
        this.addressId = addressId;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(
            String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(
            String address) {
        this.address = address;
    }

    public Object getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(
            Object contactPerson) {
        this.contactPerson = contactPerson;
    }

    public Object getContactNo() {
        return contactNo;
    }

    public void setContactNo(
            Object contactNo) {
        this.contactNo = contactNo;
    }

    public Boolean getLatLongRequired() {
        return latLongRequired;
    }

    public void setLatLongRequired(
            Boolean latLongRequired) {
        this.latLongRequired = latLongRequired;
    }

    /**
     * This flag has no setter, and it returns null when IsDefaultForPickUp was absent.
     */
    public Boolean getDefaultForPickUp() {
        return isDefaultForPickUp;
    }

}
