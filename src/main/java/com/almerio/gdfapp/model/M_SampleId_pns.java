/*
 * Mirrors the full sample record field for field, with the same eight JSON keys and types, which
 * Gson reads into private fields by reflection. Only the accessors shown here touch the data.
 * There is no validation, so every value is whatever the JSON held, or null when its key is
 * missing.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_SampleId_pns {

    /**
     * Kept as a String, so the characters arrive as sent, with no numeric conversion.
     */
    @SerializedName("Barcode")
    @Expose
    private String barcode;
    /**
     * Both ids are Integer wrappers, so absence shows as null rather than 0. Compare them with
     * equals, because == on Integer values above 127 compares references.
     */
    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("TestSampleTypeId")
    @Expose
    private Integer testSampleTypeId;
    @SerializedName("TestSampleTypeName")
    @Expose
    private String testSampleTypeName;
    /**
     * Date and person are free text taken straight from the JSON, and nothing here parses them or
     * checks their format.
     */
    @SerializedName("CollectionDate")
    @Expose
    private String collectionDate;
    @SerializedName("CollectionPerson")
    @Expose
    private String collectionPerson;
    /**
     * Either flag may be null when its key is missing, so callers need a null check before
     * unboxing to boolean.
     */
    @SerializedName("IsNewGeneratedBarcode")
    @Expose
    private Boolean isNewGeneratedBarcode;
    @SerializedName("IsSampleAvailable")
    @Expose
    private Boolean isSampleAvailable;

    /**
     * 
     * @return
     *     The testSampleTypeId
     */
    public Integer getTestSampleTypeId() {
        return testSampleTypeId;
    }

    /**
     * 
     * @param testSampleTypeId
     *     The TestSampleTypeId
     */
    public void setTestSampleTypeId(Integer testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }

    /**
     * 
     * @return
     *     The packageId
     */
    public Integer getPackageId() {
        return packageId;
    }

    /**
     * 
     * @param packageId
     *     The PackageId
     */
    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    /**
     * 
     * @return
     *     The testSampleTypeName
     */
    public String getTestSampleTypeName() {
        return testSampleTypeName;
    }

    /**
     * 
     * @param testSampleTypeName
     *     The TestSampleTypeName
     */
    public void setTestSampleTypeName(String testSampleTypeName) {
        this.testSampleTypeName = testSampleTypeName;
    }

    /**
     * 
     * @return
     *     The collectionDate
     */
    public String getCollectionDate() {
        return collectionDate;
    }

    /**
     * 
     * @param collectionDate
     *     The CollectionDate
     */
    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

    /**
     * 
     * @return
     *     The barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * 
     * @param barcode
     *     The Barcode
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * 
     * @return
     *     The collectionPerson
     */
    public String getCollectionPerson() {
        return collectionPerson;
    }

    /**
     * 
     * @param collectionPerson
     *     The CollectionPerson
     */
    public void setCollectionPerson(String collectionPerson) {
        this.collectionPerson = collectionPerson;
    }

    /**
     * 
     * @return
     *     The isNewGeneratedBarcode
     */
    public Boolean getNewGeneratedBarcode() {
        // Gson binds by field name and @SerializedName, not by accessor, so the getter's missing
        // "is" prefix does not affect the IsNewGeneratedBarcode key.
        return isNewGeneratedBarcode;
    }

    /**
     * 
     * @param isNewGeneratedBarcode
     *     The IsNewGeneratedBarcode
     */
    public void setNewGeneratedBarcode(Boolean isNewGeneratedBarcode) {
        this.isNewGeneratedBarcode = isNewGeneratedBarcode;
    }

    /**
     * 
     * @return
     *     The isSampleAvailable
     */
    public Boolean getSampleAvailable() {
        // Returns the raw wrapper, which may be null. Boolean.TRUE.equals(getSampleAvailable())
        // tests it without risking an unboxing exception.
        return isSampleAvailable;
    }

    /**
     * 
     * @param isSampleAvailable
     *     The IsSampleAvailable
     */
    public void setSampleAvailable(Boolean isSampleAvailable) {
        this.isSampleAvailable = isSampleAvailable;
    }

}
