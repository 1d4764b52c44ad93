/*
 * Represents one state record decoded by Gson: a numeric id and a name, its country id, audit
 * fields, and lists of related records under keys such as city, hospital and vendor. Each field
 * maps one JSON key to a private field through @SerializedName. The getters and setters only read
 * or replace those references. Nothing is computed or checked, so each value is what the JSON
 * held, or null when its key is absent.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_StateSub {
    /**
     * StateID and CountryID are Integer wrappers that are null when absent. Compare them with
     * equals, because == on Integer only matches for cached small values.
     */
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    /**
     * The audit fields are typed Object, so Gson stores whatever JSON type arrives: a String for
     * text, a Double for numbers, a map for objects, or null.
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
    /**
     * A List of Object holds Gson's generic values, so each element decoded from a JSON object
     * becomes a map of keys to values rather than a typed class. Callers must cast or convert the
     * elements themselves.
     */
    @SerializedName("city")
    @Expose
    private List<Object> city = null;
    /**
     * country is a single Object, not a list, so a JSON object here arrives as a map and a JSON
     * array would arrive as a List.
     */
    @SerializedName("country")
    @Expose
    private Object country;
    /**
     * The null initializers on this field and the other list fields run at construction. Gson
     * replaces them only when the key is present, so a missing key or an explicit JSON null leaves
     * null, not an empty list.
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
    /**
     * Decoded the same generic way as the other relation lists. The key is matched exactly, all in
     * lower case.
     */
    @SerializedName("covidstatespecialprice")
    @Expose
    private List<Object> covidstatespecialprice = null;
    @SerializedName("centremaster")
    @Expose
    private List<Object> centremaster = null;
    @SerializedName("employee")
    @Expose
    private List<Object> employee = null;
    @SerializedName("vendor")
    @Expose
    private List<Object> vendor = null;

    /**
     * 
     * @return
     *     The stateID
     */
    public Integer getStateID() {
        // Null when StateID is absent, and unboxing it into an int throws NullPointerException.
        return stateID;
    }

    /**
     * 
     * @param stateID
     *     The StateID
     */
    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    /**
     * 
     * @return
     *     The stateName
     */
    public String getStateName() {
        return stateName;
    }

    /**
     * 
     * @param stateName
     *     The StateName
     */
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * 
     * @return
     *     The countryID
     */
    public Integer getCountryID() {
        return countryID;
    }

    /**
     * 
     * @param countryID
     *     The CountryID
     */
    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    /**
     * 
     * @return
     *     The createdby
     */
    public Object getCreatedby() {
        return createdby;
    }

    /**
     * 
     * @param createdby
     *     The Createdby
     */
    public void setCreatedby(Object createdby) {
        this.createdby = createdby;
    }

    /**
     * 
     * @return
     *     The createdon
     */
    public Object getCreatedon() {
        return createdon;
    }

    /**
     * 
     * @param createdon
     *     The Createdon
     */
    public void setCreatedon(Object createdon) {
        this.createdon = createdon;
    }

    /**
     * 
     * @return
     *     The updatedby
     */
    public Object getUpdatedby() {
        return updatedby;
    }

    /**
     * 
     * @param updatedby
     *     The Updatedby
     */
    public void setUpdatedby(Object updatedby) {
        this.updatedby = updatedby;
    }

    /**
     * 
     * @return
     *     The updatedon
     */
    public Object getUpdatedon() {
        return updatedon;
    }

    /**
     * 
     * @param updatedon
     *     The Updatedon
     */
    public void setUpdatedon(Object updatedon) {
        this.updatedon = updatedon;
    }

    /**
     * 
     * @return
     *     The city
     */
    public List<Object> getCity() {
        // Returns the stored list itself, so adding or removing elements through it changes this
        // object's data.
        return city;
    }

    /**
     * 
     * @param city
     *     The city
     */
    public void setCity(List<Object> city) {
        // Stores the given reference without copying, so later changes to the caller's list show
        // up here.
        this.city = city;
    }

    /**
     * 
     * @return
     *     The country
     */
    public Object getCountry() {
        return country;
    }

    /**
     * 
     * @param country
     *     The country
     */
    public void setCountry(Object country) {
        this.country = country;
    }

    /**
     * 
     * @return
     *     The doctormaster
     */
    public List<Object> getDoctormaster() {
        return doctormaster;
    }

    /**
     * 
     * @param doctormaster
     *     The doctormaster
     */
    public void setDoctormaster(List<Object> doctormaster) {
        this.doctormaster = doctormaster;
    }

    /**
     * 
     * @return
     *     The hospital
     */
    public List<Object> getHospital() {
        return hospital;
    }

    /**
     * 
     * @param hospital
     *     The hospital
     */
    public void setHospital(List<Object> hospital) {
        this.hospital = hospital;
    }

    /**
     * 
     * @return
     *     The patient
     */
    public List<Object> getPatient() {
        return patient;
    }

    /**
     * 
     * @param patient
     *     The patient
     */
    public void setPatient(List<Object> patient) {
        this.patient = patient;
    }

    /**
     * 
     * @return
     *     The patienttemp
     */
    public List<Object> getPatienttemp() {
        return patienttemp;
    }

    /**
     * 
     * @param patienttemp
     *     The patienttemp
     */
    public void setPatienttemp(List<Object> patienttemp) {
        this.patienttemp = patienttemp;
    }

    /**
     * 
     * @return
     *     The covidstatespecialprice
     */
    public List<Object> getCovidstatespecialprice() {
        return covidstatespecialprice;
    }

    /**
     * 
     * @param covidstatespecialprice
     *     The covidstatespecialprice
     */
    public void setCovidstatespecialprice(List<Object> covidstatespecialprice) {
        this.covidstatespecialprice = covidstatespecialprice;
    }

    /**
     * 
     * @return
     *     The centremaster
     */
    public List<Object> getCentremaster() {
        return centremaster;
    }

    /**
     * 
     * @param centremaster
     *     The centremaster
     */
    public void setCentremaster(List<Object> centremaster) {
        this.centremaster = centremaster;
    }

    /**
     * 
     * @return
     *     The employee
     */
    public List<Object> getEmployee() {
        return employee;
    }

    /**
     * 
     * @param employee
     *     The employee
     */
    public void setEmployee(List<Object> employee) {
        this.employee = employee;
    }

    /**
     * 
     * @return
     *     The vendor
     */
    public List<Object> getVendor() {
        // Like every list getter here, this may return null, so loop over the result only after a
        // null check.
        return vendor;
    }

    /**
     * 
     * @param vendor
     *     The vendor
     */
    public void setVendor(List<Object> vendor) {
        // Passing null is accepted and clears the vendor list.
        this.vendor = vendor;
    }

}
