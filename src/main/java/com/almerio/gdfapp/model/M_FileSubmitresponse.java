/*
 * Holds the server's reply after a patient's details and files are submitted: record and patient
 * IDs, contact data, names of uploaded files, location IDs, paired yes/no flags with descriptions,
 * approval state and audit values. Gson fills each private field from the JSON key in its
 * @SerializedName, and the getters and setters only pass the stored values through. Several fields
 * are Object, so their Java type depends on what the JSON carries.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_FileSubmitresponse {

    /**
     * Boxed Integer IDs are null, not 0, when the key is absent.
     */
    @SerializedName("CovidPatientDetailsId")
    @Expose
    private Integer covidPatientDetailsId;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("PatientName")
    @Expose
    private String patientName;
    /**
     * As an Object, a quoted JSON value stays a String while a bare number becomes a Double. A
     * JSON 12345 arrives as the Double 12345.0, and a JSON "12345" arrives as a String.
     */
    @SerializedName("MobileNo")
    @Expose
    private Object mobileNo;
    @SerializedName("Address")
    @Expose
    private Object address;
    /**
     * The key keeps its JSON spelling, which Gson matches exactly and case-sensitively. The Java
     * field can be renamed freely, but the annotation string must match the server's key.
     */
    @SerializedName("PrescriptonFiles")
    @Expose
    private String prescriptonFiles;
    /**
     * Each file field is a single String, taken as sent with no parsing or path handling.
     */
    @SerializedName("AdharFrontSideFiles")
    @Expose
    private String adharFrontSideFiles;
    @SerializedName("AdharBackSideFiles")
    @Expose
    private String adharBackSideFiles;
    /**
     * The field starts with a lowercase t while the getter and setter use TRF. Gson uses the field
     * and its annotation, so the accessor names do not affect mapping.
     */
    @SerializedName("TRFFrontSideFiles")
    @Expose
    private String tRFFrontSideFiles;
    @SerializedName("TRFBackSideFiles")
    @Expose
    private String tRFBackSideFiles;
    @SerializedName("VialFile")
    @Expose
    private String vialFile;
    /**
     * Untyped like the other Object fields, so check its runtime type with instanceof before
     * casting.
     */
    @SerializedName("Symptomps")
    @Expose
    private Object symptomps;
    /**
     * A JSON number here becomes a Double, so a code with leading zeros survives only if the
     * server sends it quoted.
     */
    @SerializedName("Pincode")
    @Expose
    private Object pincode;
    @SerializedName("MobileNumberBelongsTo")
    @Expose
    private String mobileNumberBelongsTo;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    /**
     * CountryId, StateId and CityId are independent Integers; nothing here checks that the city
     * belongs to the state or the state to the country.
     */
    @SerializedName("StateId")
    @Expose
    private Integer stateId;
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    /**
     * Each Is... Boolean pairs with the description String after it, but nothing links them. A
     * false flag can still arrive with a description, and a null flag is neither true nor false.
     */
    @SerializedName("IsExposureHistory")
    @Expose
    private Boolean isExposureHistory;
    @SerializedName("ExposureHistoryDescription")
    @Expose
    private String exposureHistoryDescription;
    @SerializedName("IsClynicalSymptomps")
    @Expose
    private Boolean isClynicalSymptomps;
    @SerializedName("ClynicalSymptompsDescription")
    @Expose
    private String clynicalSymptompsDescription;
    @SerializedName("IsUnderlyingMedicalCondition")
    @Expose
    private Boolean isUnderlyingMedicalCondition;
    /**
     * The key, with its doubled c, must stay as written for Gson to fill this field.
     */
    @SerializedName("UnderlyingMedicalHistoryDesccription")
    @Expose
    private String underlyingMedicalHistoryDesccription;
    @SerializedName("IsHospitalisationHistory")
    @Expose
    private Boolean isHospitalisationHistory;
    @SerializedName("HospitalisationHistoryDescription")
    @Expose
    private String hospitalisationHistoryDescription;
    @SerializedName("IsDetailsOfHealthAuthority")
    @Expose
    private Boolean isDetailsOfHealthAuthority;
    @SerializedName("DetailsOfHealthAuthorityDescription")
    @Expose
    private String detailsOfHealthAuthorityDescription;
    /**
     * Unboxing a null Boolean throws NullPointerException, so compare with
     * Boolean.TRUE.equals(...) when reading this or the other flags.
     */
    @SerializedName("IsPrescriptionPresent")
    @Expose
    private Boolean isPrescriptionPresent;
    /**
     * Unlike the Boolean flags, approval is an Integer, so the JSON must carry a number; this
     * class gives no meaning to its values.
     */
    @SerializedName("IsApproved")
    @Expose
    private Integer isApproved;
    /**
     * Kept as the raw String from the JSON, with no date parsing or time zone handling here.
     */
    @SerializedName("CreateDateTime")
    @Expose
    private String createDateTime;
    /**
     * VerifiedBy, AdhaarCardNumber, Comments and UploadedFileName are Object too, so each may be
     * null, a String, a Double, or a nested map or list.
     */
    @SerializedName("VerifiedBy")
    @Expose
    private Object verifiedBy;
    @SerializedName("AdhaarCardNumber")
    @Expose
    private Object adhaarCardNumber;
    @SerializedName("Comments")
    @Expose
    private Object comments;
    @SerializedName("UploadedFileName")
    @Expose
    private Object uploadedFileName;

    /**
     * Returns the record ID exactly as Gson set it, which is null if the reply lacked the key.
     */
    public Integer getCovidPatientDetailsId() {
        return covidPatientDetailsId;
    }

    public void setCovidPatientDetailsId(Integer covidPatientDetailsId) {
        this.covidPatientDetailsId = covidPatientDetailsId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Object getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(Object mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    /**
     * Getters return the stored reference directly. For the Object fields, a caller holding a
     * nested map or list can change this object's state through it.
     */
    public String getPrescriptonFiles() {
        return prescriptonFiles;
    }

    public void setPrescriptonFiles(String prescriptonFiles) {
        this.prescriptonFiles = prescriptonFiles;
    }

    public String getAdharFrontSideFiles() {
        return adharFrontSideFiles;
    }

    public void setAdharFrontSideFiles(String adharFrontSideFiles) {
        this.adharFrontSideFiles = adharFrontSideFiles;
    }

    public String getAdharBackSideFiles() {
        return adharBackSideFiles;
    }

    public void setAdharBackSideFiles(String adharBackSideFiles) {
        this.adharBackSideFiles = adharBackSideFiles;
    }

    public String getTRFFrontSideFiles() {
        return tRFFrontSideFiles;
    }

    public void setTRFFrontSideFiles(String tRFFrontSideFiles) {
        this.tRFFrontSideFiles = tRFFrontSideFiles;
    }

    public String getTRFBackSideFiles() {
        return tRFBackSideFiles;
    }

    public void setTRFBackSideFiles(String tRFBackSideFiles) {
        this.tRFBackSideFiles = tRFBackSideFiles;
    }

    public String getVialFile() {
        return vialFile;
    }

    public void setVialFile(String vialFile) {
        this.vialFile = vialFile;
    }

    public Object getSymptomps() {
        return symptomps;
    }

    public void setSymptomps(Object symptomps) {
        this.symptomps = symptomps;
    }

    public Object getPincode() {
        return pincode;
    }

    public void setPincode(Object pincode) {
        this.pincode = pincode;
    }

    public String getMobileNumberBelongsTo() {
        return mobileNumberBelongsTo;
    }

    public void setMobileNumberBelongsTo(String mobileNumberBelongsTo) {
        this.mobileNumberBelongsTo = mobileNumberBelongsTo;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * Flag getters are named getIs... and return the boxed value unchanged, including null.
     */
    public Boolean getIsExposureHistory() {
        return isExposureHistory;
    }

    public void setIsExposureHistory(Boolean isExposureHistory) {
        this.isExposureHistory = isExposureHistory;
    }

    public String getExposureHistoryDescription() {
        return exposureHistoryDescription;
    }

    public void setExposureHistoryDescription(String exposureHistoryDescription) {
        this.exposureHistoryDescription = exposureHistoryDescription;
    }

    public Boolean getIsClynicalSymptomps() {
        return isClynicalSymptomps;
    }

    public void setIsClynicalSymptomps(Boolean isClynicalSymptomps) {
        this.isClynicalSymptomps = isClynicalSymptomps;
    }

    public String getClynicalSymptompsDescription() {
        return clynicalSymptompsDescription;
    }

    public void setClynicalSymptompsDescription(String clynicalSymptompsDescription) {
        this.clynicalSymptompsDescription = clynicalSymptompsDescription;
    }

    public Boolean getIsUnderlyingMedicalCondition() {
        return isUnderlyingMedicalCondition;
    }

    public void setIsUnderlyingMedicalCondition(Boolean isUnderlyingMedicalCondition) {
        this.isUnderlyingMedicalCondition = isUnderlyingMedicalCondition;
    }

    public String getUnderlyingMedicalHistoryDesccription() {
        return underlyingMedicalHistoryDesccription;
    }

    public void setUnderlyingMedicalHistoryDesccription(String underlyingMedicalHistoryDesccription) {
        this.underlyingMedicalHistoryDesccription = underlyingMedicalHistoryDesccription;
    }

    public Boolean getIsHospitalisationHistory() {
        return isHospitalisationHistory;
    }

    public void setIsHospitalisationHistory(Boolean isHospitalisationHistory) {
        this.isHospitalisationHistory = isHospitalisationHistory;
    }

    public String getHospitalisationHistoryDescription() {
        return hospitalisationHistoryDescription;
    }

    public void setHospitalisationHistoryDescription(String hospitalisationHistoryDescription) {
        this.hospitalisationHistoryDescription = hospitalisationHistoryDescription;
    }

    public Boolean getIsDetailsOfHealthAuthority() {
        return isDetailsOfHealthAuthority;
    }

    public void setIsDetailsOfHealthAuthority(Boolean isDetailsOfHealthAuthority) {
        this.isDetailsOfHealthAuthority = isDetailsOfHealthAuthority;
    }

    public String getDetailsOfHealthAuthorityDescription() {
        return detailsOfHealthAuthorityDescription;
    }

    public void setDetailsOfHealthAuthorityDescription(String detailsOfHealthAuthorityDescription) {
        this.detailsOfHealthAuthorityDescription = detailsOfHealthAuthorityDescription;
    }

    public Boolean getIsPrescriptionPresent() {
        return isPrescriptionPresent;
    }

    public void setIsPrescriptionPresent(Boolean isPrescriptionPresent) {
        this.isPrescriptionPresent = isPrescriptionPresent;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Object getVerifiedBy() {
        return verifiedBy;
    }

    public void setVerifiedBy(Object verifiedBy) {
        this.verifiedBy = verifiedBy;
    }

    public Object getAdhaarCardNumber() {
        return adhaarCardNumber;
    }

    public void setAdhaarCardNumber(Object adhaarCardNumber) {
        this.adhaarCardNumber = adhaarCardNumber;
    }

    public Object getComments() {
        return comments;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    public Object getUploadedFileName() {
        return uploadedFileName;
    }

    /**
     * Setters accept any value, null included, and do no validation.
     */
    public void setUploadedFileName(Object uploadedFileName) {
        this.uploadedFileName = uploadedFileName;
    }

}
