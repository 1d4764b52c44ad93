/*
 * Holds one sample record that Gson decodes from JSON: a barcode, the ids of its package and
 * sample type, the type name, the collection date and collector as plain strings, and two Boolean
 * flags. Gson fills the private fields by reflection, using each @SerializedName key. The getters
 * and setters are only for app code and play no part in the mapping. Every field is a wrapper or a
 * String, so any key missing from the JSON leaves its field null.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_SampleId {

    @SerializedName("Barcode")
    @Expose
    private String barcode;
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
     * Kept as the raw string sent in the JSON, and no date parsing happens here, so callers must
     * do any format checks.
     */
    @SerializedName("CollectionDate")
    @Expose
    private String collectionDate;
    @SerializedName("CollectionPerson")
    @Expose
    private String collectionPerson;
    /**
     * Boolean wrappers stay null when the key is absent, so unboxing them in a condition without a
     * null check throws NullPointerException.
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
     * The testSampleTypeId
     */
    public Integer getTestSampleTypeId() {
        return testSampleTypeId;
    }

    /**
     *
     * @param testSampleTypeId
     * The TestSampleTypeId
     */
    public void setTestSampleTypeId(Integer testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }

    /**
     *
     * @return
     * The packageId
     */
    public Integer getPackageId() {
        return packageId;
    }

    /**
     *
     * @param packageId
     * The PackageId
     */
    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    /**
     *
     * @return
     * The testSampleTypeName
     */
    public String getTestSampleTypeName() {
        return testSampleTypeName;
    }

    /**
     *
     * @param testSampleTypeName
     * The TestSampleTypeName
     */
    public void setTestSampleTypeName(String testSampleTypeName) {
        this.testSampleTypeName = testSampleTypeName;
    }

    /**
     *
     * @return
     * The collectionDate
     */
    public String getCollectionDate() {
        return collectionDate;
    }

    /**
     *
     * @param collectionDate
     * The CollectionDate
     */
    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

    /**
     *
     * @return
     * The barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     *
     * @param barcode
     * The Barcode
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     *
     * @return
     * The collectionPerson
     */
    public String getCollectionPerson() {
        return collectionPerson;
    }

    /**
     *
     * @param collectionPerson
     * The CollectionPerson
     */
    public void setCollectionPerson(String collectionPerson) {
        this.collectionPerson = collectionPerson;
    }

    /**
     *
     * @return
     * The isNewGeneratedBarcode
     */
    public Boolean getNewGeneratedBarcode() {
        // The accessor pair drops the "is" prefix, but Gson reads the field and not the method, so
        // renaming these methods does not change the JSON key.
        return isNewGeneratedBarcode;
    }

    /**
     *
     * @param isNewGeneratedBarcode
     * The IsNewGeneratedBarcode
     */
    public void setNewGeneratedBarcode(Boolean isNewGeneratedBarcode) {
        this.isNewGeneratedBarcode = isNewGeneratedBarcode;
    }

    /**
     *
     * @return
     * The isSampleAvailable
     */
    public Boolean getSampleAvailable() {
        return isSampleAvailable;
    }

    /**
     *
     * @param isSampleAvailable
     * The IsSampleAvailable
     */
    public void setSampleAvailable(Boolean isSampleAvailable) {
        this.isSampleAvailable = isSampleAvailable;
    }

}
