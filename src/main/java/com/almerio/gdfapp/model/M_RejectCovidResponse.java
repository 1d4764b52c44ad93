/*
 * Holds one patient-details record decoded by Gson from JSON: identifiers, contact and location
 * ids, yes/no answers paired with free-text descriptions, file references, an approval status and
 * comments. Each @SerializedName key fills its private field, and every getter and setter reads or
 * replaces that field alone, with no validation or derived values. There are no initialisers, so
 * absent keys leave fields null. No method depends on another or on call order.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_RejectCovidResponse {
    /**
     * Gson rejects a fractional or non-numeric value for these Integer ids with a parse error.
     * Both stay null when missing, so unboxing them to int without a check can throw
     * NullPointerException.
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
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    /**
     * Address is Object here and in the registration model. A JSON string arrives as a String and
     * an object as a Map, so code that handles addresses from both classes must test the type.
     */
    @SerializedName("Address")
    @Expose
    private Object address;
    /**
     * The file fields are Object, so a single name string decodes to a String and an array of
     * names decodes to a List without error. Test with instanceof before use.
     */
    @SerializedName("PrescriptonFiles")
    @Expose
    private Object prescriptonFiles;
    @SerializedName("AdharFrontSideFiles")
    @Expose
    private Object adharFrontSideFiles;
    @SerializedName("AdharBackSideFiles")
    @Expose
    private Object adharBackSideFiles;
    @SerializedName("TRFFrontSideFiles")
    @Expose
    private Object tRFFrontSideFiles;
    @SerializedName("TRFBackSideFiles")
    @Expose
    private Object tRFBackSideFiles;
    @SerializedName("VialFile")
    @Expose
    private Object vialFile;
    /**
     * The key text must stay exactly "Symptomps" for Gson to match it. A key spelled any other way
     * leaves this field null.
     */
    @SerializedName("Symptomps")
    @Expose
    private Object symptomps;
    /**
     * Pincode is Object here but String in the registration model. The same JSON number 560001
     * gives a Double 560001.0 in this class and the text "560001" in the other.
     */
    @SerializedName("Pincode")
    @Expose
    private Object pincode;
    @SerializedName("MobileNumberBelongsTo")
    @Expose
    private String mobileNumberBelongsTo;
    /**
     * The three location ids are separate Integers. Nothing here checks that the city lies in the
     * state or the state in the country.
     */
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("StateId")
    @Expose
    private Integer stateId;
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    /**
     * Each Is... Boolean is followed by a ...Description String, but nothing links them, so a true
     * flag with a null description decodes as is. Gson also reads a JSON string into a Boolean:
     * "true" becomes true, and any other text, such as "yes", becomes false.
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
     * The key's spelling, "Desccription" with a double c, must match the JSON exactly, or this
     * field stays null.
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
     * This flag is independent of prescriptonFiles. Setting one does not change the other, so the
     * two can disagree.
     */
    @SerializedName("IsPrescriptionPresent")
    @Expose
    private Boolean isPrescriptionPresent;
    /**
     * Unlike the Boolean flags above, IsApproved is an Integer, so a JSON true or false here fails
     * to decode. This class gives no meaning to its numeric values.
     */
    @SerializedName("IsApproved")
    @Expose
    private Integer isApproved;
    /**
     * The timestamp is kept as the raw String Gson read, with no parsing or time-zone handling.
     * Ordering these strings only matches time order if every value uses the same zero-padded
     * format.
     */
    @SerializedName("CreateDateTime")
    @Expose
    private String createDateTime;
    /**
     * As an Object, a JSON number here arrives as a Double and an object as a Map, so check the
     * type before casting.
     */
    @SerializedName("VerifiedBy")
    @Expose
    private Object verifiedBy;
    /**
     * This key is "AdhaarCardNumber" and holds a String, while the registration model reads
     * "AadharCardNumber" into an Object. Each class picks up only its own spelling of the key.
     */
    @SerializedName("AdhaarCardNumber")
    @Expose
    private String adhaarCardNumber;
    /**
     * Free text stored as received. Null when the key is absent and an empty String when the JSON
     * holds "".
     */
    @SerializedName("Comments")
    @Expose
    private String comments;
    @SerializedName("UploadedFileName")
    @Expose
    private Object uploadedFileName;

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

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getPrescriptonFiles() {
        return prescriptonFiles;
    }

    public void setPrescriptonFiles(Object prescriptonFiles) {
        this.prescriptonFiles = prescriptonFiles;
    }

    public Object getAdharFrontSideFiles() {
        return adharFrontSideFiles;
    }

    public void setAdharFrontSideFiles(Object adharFrontSideFiles) {
        this.adharFrontSideFiles = adharFrontSideFiles;
    }

    public Object getAdharBackSideFiles() {
        return adharBackSideFiles;
    }

    public void setAdharBackSideFiles(Object adharBackSideFiles) {
        this.adharBackSideFiles = adharBackSideFiles;
    }

    public Object getTRFFrontSideFiles() {
        return tRFFrontSideFiles;
    }

    public void setTRFFrontSideFiles(Object tRFFrontSideFiles) {
        this.tRFFrontSideFiles = tRFFrontSideFiles;
    }

    public Object getTRFBackSideFiles() {
        return tRFBackSideFiles;
    }

    public void setTRFBackSideFiles(Object tRFBackSideFiles) {
        this.tRFBackSideFiles = tRFBackSideFiles;
    }

    public Object getVialFile() {
        return vialFile;
    }

    public void setVialFile(Object vialFile) {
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

    public String getAdhaarCardNumber() {
        return adhaarCardNumber;
    }

    public void setAdhaarCardNumber(String adhaarCardNumber) {
        this.adhaarCardNumber = adhaarCardNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Object getUploadedFileName() {
        return uploadedFileName;
    }

    /**
     * Any value may be set, and Gson writes it by its runtime type, so a List produces a JSON
     * array and a String a JSON string.
     */
    public void setUploadedFileName(Object uploadedFileName) {
        this.uploadedFileName = uploadedFileName;
    }

}
