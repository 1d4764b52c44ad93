/*
 * Holds a record decoded by Gson: scalar fields stored as received, plus two nested lists whose
 * elements Gson builds from the classes named in each list's generic type. Nothing here derives
 * one field from another. The totals are not recomputed from the tests list, and both lists are
 * returned and replaced by reference.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M_RepeatSampleData {
    /**
     * The totals are Strings, while each tests element carries MRP and NetAmount as Integer.
     * Summing or comparing them needs an explicit parse, which throws NumberFormatException on
     * non-numeric text.
     */
    @SerializedName("TotalMRP")
    @Expose
    private String totalMRP;
    @SerializedName("TotalNetAmount")
    @Expose
    private String totalNetAmount;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("HospitalName")
    @Expose
    private String hospitalName;
    @SerializedName("DoctorName")
    @Expose
    private String doctorName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * PatientID is a String here but an Integer in M_RepeatSample, so matching the two records
     * needs a conversion. A JSON number 101 is stored here as the text 101.
     */
    @SerializedName("PatientID")
    @Expose
    private String patientID;
    @SerializedName("Age")
    @Expose
    private String age;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("DiagnosticTestID")
    @Expose
    private Integer diagnosticTestID;
    @SerializedName("DiagnosticTestName")
    @Expose
    private String diagnosticTestName;
    /**
     * The null initializer survives parsing when the key is absent or null, while an empty JSON
     * array gives an empty list, so check for null before iterating. Gson reads the element type
     * from the generic signature, so the type must stay a parameterized List.
     */
    @SerializedName("Tests")
    @Expose
    private List<M_RepeatSampleTest> tests = null;
    @SerializedName("SampleTypes")
    @Expose
    private List<M_RepeatSampleType> sampleTypes = null;

    public String getTotalMRP() {
        return totalMRP;
    }

    public void setTotalMRP(String totalMRP) {
        this.totalMRP = totalMRP;
    }

    public String getTotalNetAmount() {
        return totalNetAmount;
    }

    public void setTotalNetAmount(String totalNetAmount) {
        this.totalNetAmount = totalNetAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getDiagnosticTestID() {
        return diagnosticTestID;
    }

    public void setDiagnosticTestID(Integer diagnosticTestID) {
        this.diagnosticTestID = diagnosticTestID;
    }

    public String getDiagnosticTestName() {
        return diagnosticTestName;
    }

    public void setDiagnosticTestName(String diagnosticTestName) {
        this.diagnosticTestName = diagnosticTestName;
    }

    public List<M_RepeatSampleTest> getTests() {
        return tests;
    }

    public void setTests(List<M_RepeatSampleTest> tests) {
        this.tests = tests;
    }

    public List<M_RepeatSampleType> getSampleTypes() {
        return sampleTypes;
    }

    public void setSampleTypes(List<M_RepeatSampleType> sampleTypes) {
        this.sampleTypes = sampleTypes;
    }

}
