/*
 * Describes one city as returned in JSON, with its ID, name and state ID typed. The audit fields,
 * codes, the state and every related collection are kept untyped as Object or List<Object>. Gson
 * fills the fields from the @SerializedName keys, and the getters and setters give direct access
 * with no copying or checks.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_CitySub {

    /**
     * This is a boxed Integer, so it is null rather than 0 when the JSON lacks the key; the same
     * holds for cityName and stateID.
     */
    @SerializedName("CityID")
    @Expose
    private Integer cityID;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    /**
     * Because the type is Object, Gson picks the Java type from the JSON value itself: a string
     * becomes String, a number becomes Double, an object becomes a map and an array becomes a
     * list. A JSON 5 here would come back as 5.0.
     */
    @SerializedName("Createdby")
    @Expose
    private Object createdby;
    @SerializedName("Createdon")
    @Expose
    private Object createdon;
    @SerializedName("Updatedby")
    @Expose
    private Object updatedby;
    @SerializedName("Updatedon")
    @Expose
    private Object updatedon;
    @SerializedName("Code")
    @Expose
    private Object code;
    @SerializedName("LatestCode")
    @Expose
    private Object latestCode;
    /**
     * If the JSON sends an object here, it arrives as a map and is read by key rather than by
     * getter.
     */
    @SerializedName("state")
    @Expose
    private Object state;
    /**
     * Starts null and stays null when the key is missing or its value is null, so callers must
     * check before iterating. The elements are untyped, as with the Object fields above.
     */
    @SerializedName("doctormaster")
    @Expose
    private List<Object> doctormaster = null;
    @SerializedName("hospital")
    @Expose
    private List<Object> hospital = null;
    @SerializedName("patient")
    @Expose
    private List<Object> patient = null;
    @SerializedName("patienttemp")
    @Expose
    private List<Object> patienttemp = null;
    @SerializedName("centremaster")
    @Expose
    private List<Object> centremaster = null;
    @SerializedName("employee")
    @Expose
    private List<Object> employee = null;
    @SerializedName("vendor")
    @Expose
    private List<Object> vendor = null;

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getStateID() {
        return stateID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public Object getCreatedby() {
        return createdby;
    }

    public void setCreatedby(Object createdby) {
        this.createdby = createdby;
    }

    public Object getCreatedon() {
        return createdon;
    }

    public void setCreatedon(Object createdon) {
        this.createdon = createdon;
    }

    public Object getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(Object updatedby) {
        this.updatedby = updatedby;
    }

    public Object getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(Object updatedon) {
        this.updatedon = updatedon;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getLatestCode() {
        return latestCode;
    }

    public void setLatestCode(Object latestCode) {
        this.latestCode = latestCode;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<Object> getDoctormaster() {
        return doctormaster;
    }

    /**
     * Stores the given list reference as is, and null is accepted.
     */
    public void setDoctormaster(List<Object> doctormaster) {
        this.doctormaster = doctormaster;
    }

    public List<Object> getHospital() {
        return hospital;
    }

    public void setHospital(List<Object> hospital) {
        this.hospital = hospital;
    }

    public List<Object> getPatient() {
        return patient;
    }

    public void setPatient(List<Object> patient) {
        this.patient = patient;
    }

    public List<Object> getPatienttemp() {
        return patienttemp;
    }

    public void setPatienttemp(List<Object> patienttemp) {
        this.patienttemp = patienttemp;
    }

    public List<Object> getCentremaster() {
        return centremaster;
    }

    public void setCentremaster(List<Object> centremaster) {
        this.centremaster = centremaster;
    }

    public List<Object> getEmployee() {
        return employee;
    }

    public void setEmployee(List<Object> employee) {
        this.employee = employee;
    }

    public List<Object> getVendor() {
        return vendor;
    }

    public void setVendor(List<Object> vendor) {
        this.vendor = vendor;
    }

}
