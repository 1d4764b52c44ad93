/*
 * Holds one row of a JSON response about a repeated sample, filled by Gson, which binds each JSON
 * key to the field whose @SerializedName carries that exact, case-sensitive name. The class has no
 * logic: each field is private and paired with a plain getter and setter, so whatever Gson or a
 * caller stores is returned unchanged. Keys that are missing or null in the JSON leave the field
 * null, including the Integer ones. Fields typed Object take whatever JSON shape arrives.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field starts null.
 */
public class M_RepeatSample_set {

    @SerializedName("PatientID")
    @Expose
    private Integer patientID;
    @SerializedName("PatientRecordID")
    @Expose
    private Integer patientRecordID;
    @SerializedName("UniqueID")
    @Expose
    private String uniqueID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("SampleKitNo")
    @Expose
    private String sampleKitNo;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value. A string stays a String, a
     * number becomes a Double (a CrmNo of 42 arrives as 42.0), true or false becomes a Boolean, an
     * object becomes a LinkedTreeMap and an array an ArrayList. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("CrmNo")
    @Expose
    private Object crmNo;
    /**
     * Held as a String. Gson's string reader also accepts a JSON number here, so an Age of 34 is
     * stored as "34" and any arithmetic needs parsing first.
     */
    @SerializedName("Age")
    @Expose
    private String age;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("CentreId")
    @Expose
    private Integer centreId;
    @SerializedName("CollectionCentreId")
    @Expose
    private Object collectionCentreId;
    @SerializedName("CentreName")
    @Expose
    private String centreName;
    @SerializedName("PackageName")
    @Expose
    private Object packageName;
    @SerializedName("TestId")
    @Expose
    private Integer testId;
    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("TestSampleTypeId")
    @Expose
    private Object testSampleTypeId;
    @SerializedName("TestSampleTypeName")
    @Expose
    private Object testSampleTypeName;
    /**
     * Dates are kept as the raw strings or Object values from the JSON; no parsing or time-zone
     * handling happens in this class.
     */
    @SerializedName("RecordEntryDate")
    @Expose
    private String recordEntryDate;
    @SerializedName("CollectionDate")
    @Expose
    private Object collectionDate;
    @SerializedName("EstimatedReportDate")
    @Expose
    private Object estimatedReportDate;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Unlike the Integer ids, StatusID is a String, so a JSON 3 reads as "3" and comparisons need
     * equals on text, not numeric ==.
     */
    @SerializedName("StatusID")
    @Expose
    private String statusID;
    /**
     * Object rather than Boolean: a JSON true arrives as Boolean.TRUE, but the field holds a
     * String or Double if the server sends one of those, so a direct (Boolean) cast can throw
     * ClassCastException.
     */
    @SerializedName("IsVerified")
    @Expose
    private Object isVerified;
    @SerializedName("IsUrgentSample")
    @Expose
    private Object isUrgentSample;
    @SerializedName("Barcode")
    @Expose
    private String barcode;
    @SerializedName("Reason")
    @Expose
    private Object reason;
    @SerializedName("KitId")
    @Expose
    private Object kitId;
    @SerializedName("AwbNo")
    @Expose
    private Object awbNo;
    @SerializedName("CollectionPerson")
    @Expose
    private Object collectionPerson;
    @SerializedName("HospitalName")
    @Expose
    private Object hospitalName;
    @SerializedName("DoctorName")
    @Expose
    private Object doctorName;
    @SerializedName("LabEntryDate")
    @Expose
    private Object labEntryDate;
    /**
     * Auto-unboxing this Integer into an int throws NullPointerException when the key was absent,
     * so check for null first.
     */
    @SerializedName("UploadStatus")
    @Expose
    private Integer uploadStatus;
    @SerializedName("MachineName")
    @Expose
    private Object machineName;
    @SerializedName("UticaStatus")
    @Expose
    private Object uticaStatus;
    /**
     * Read as a plain string; a JSON null leaves it null, so check before calling string methods
     * on it.
     */
    @SerializedName("RepeatReason")
    @Expose
    private String repeatReason;

    public Integer getPatientID() {
        return patientID;
    }

    /**
     * Setters do no validation; null is accepted and stored as is.
     */
    public void setPatientID(Integer patientID) {
        this.patientID = patientID;
    }

    public Integer getPatientRecordID() {
        return patientRecordID;
    }

    public void setPatientRecordID(Integer patientRecordID) {
        this.patientRecordID = patientRecordID;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSampleKitNo() {
        return sampleKitNo;
    }

    public void setSampleKitNo(String sampleKitNo) {
        this.sampleKitNo = sampleKitNo;
    }

    /**
     * Returns the stored reference itself, so a LinkedTreeMap or ArrayList held here is shared
     * with the caller, and changes the caller makes are seen by later reads.
     */
    public Object getCrmNo() {
        return crmNo;
    }

    public void setCrmNo(Object crmNo) {
        this.crmNo = crmNo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getCentreId() {
        return centreId;
    }

    public void setCentreId(Integer centreId) {
        this.centreId = centreId;
    }

    public Object getCollectionCentreId() {
        return collectionCentreId;
    }

    public void setCollectionCentreId(Object collectionCentreId) {
        this.collectionCentreId = collectionCentreId;
    }

    public String getCentreName() {
        return centreName;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public Object getPackageName() {
        return packageName;
    }

    public void setPackageName(Object packageName) {
        this.packageName = packageName;
    }

    public Integer getTestId() {
        return testId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public Object getTestSampleTypeId() {
        return testSampleTypeId;
    }

    public void setTestSampleTypeId(Object testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }

    public Object getTestSampleTypeName() {
        return testSampleTypeName;
    }

    public void setTestSampleTypeName(Object testSampleTypeName) {
        this.testSampleTypeName = testSampleTypeName;
    }

    public String getRecordEntryDate() {
        return recordEntryDate;
    }

    public void setRecordEntryDate(String recordEntryDate) {
        this.recordEntryDate = recordEntryDate;
    }

    public Object getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(Object collectionDate) {
        this.collectionDate = collectionDate;
    }

    public Object getEstimatedReportDate() {
        return estimatedReportDate;
    }

    public void setEstimatedReportDate(Object estimatedReportDate) {
        this.estimatedReportDate = estimatedReportDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public Object getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(Object isVerified) {
        this.isVerified = isVerified;
    }

    public Object getIsUrgentSample() {
        return isUrgentSample;
    }

    public void setIsUrgentSample(Object isUrgentSample) {
        this.isUrgentSample = isUrgentSample;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public Object getKitId() {
        return kitId;
    }

    public void setKitId(Object kitId) {
        this.kitId = kitId;
    }

    public Object getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(Object awbNo) {
        this.awbNo = awbNo;
    }

    public Object getCollectionPerson() {
        return collectionPerson;
    }

    public void setCollectionPerson(Object collectionPerson) {
        this.collectionPerson = collectionPerson;
    }

    public Object getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(Object hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Object getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(Object doctorName) {
        this.doctorName = doctorName;
    }

    public Object getLabEntryDate() {
        return labEntryDate;
    }

    public void setLabEntryDate(Object labEntryDate) {
        this.labEntryDate = labEntryDate;
    }

    public Integer getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public Object getMachineName() {
        return machineName;
    }

    public void setMachineName(Object machineName) {
        this.machineName = machineName;
    }

    public Object getUticaStatus() {
        return uticaStatus;
    }

    public void setUticaStatus(Object uticaStatus) {
        this.uticaStatus = uticaStatus;
    }

    public String getRepeatReason() {
        return repeatReason;
    }

    public void setRepeatReason(String repeatReason) {
        this.repeatReason = repeatReason;
    }

}
