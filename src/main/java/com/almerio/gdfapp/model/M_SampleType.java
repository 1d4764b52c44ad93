/*
 * Describes a collected sample within a package, decoded by Gson from matching JSON keys: a type
 * id, sample and package names, a collection date and a collection date-time, a barcode and a
 * customer sample type name. The accessors come first and the annotated fields last. Declaration
 * order has no effect on Gson, which binds by reflection. Unlike the other sample records, this
 * class holds the type id as a String.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_SampleType {

    /**
     *
     * @return
     * The testSampleTypeId
     */
    public String getTestSampleTypeId() {
        // String-typed id: Gson's string adapter also accepts a JSON number here and stores its
        // text, so "12" and 12 both read back as "12".
        return testSampleTypeId;
    }

    /**
     *
     * @param testSampleTypeId
     * The TestSampleTypeId
     */
    public void setTestSampleTypeId(String testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }

    /**
     * 
     * @return
     *     The sampleName
     */
    public String getSampleName() {
        return sampleName;
    }

    /**
     * 
     * @param sampleName
     *     The SampleName
     */
    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    /**
     * 
     * @return
     *     The packageId
     */
    public Integer getPackageId() {
        // Integer wrapper that is null when PackageId is absent. Use equals rather than == when
        // comparing it.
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
     *     The packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 
     * @param packageName
     *     The PackageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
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
     *     The collectionDateTime
     */
    public String getCollectionDateTime() {
        // CollectionDateTime is a separate key from CollectionDate. Each is stored as sent, and
        // nothing here keeps the two consistent.
        return collectionDateTime;
    }

    /**
     * 
     * @param collectionDateTime
     *     The CollectionDateTime
     */
    public void setCollectionDateTime(String collectionDateTime) {
        this.collectionDateTime = collectionDateTime;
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
     *     The customerSampleTypeName
     */
    public String getCustomerSampleTypeName() {
        return customerSampleTypeName;
    }

    /**
     * 
     * @param customerSampleTypeName
     *     The CustomerSampleTypeName
     */
    public void setCustomerSampleTypeName(String customerSampleTypeName) {
        this.customerSampleTypeName = customerSampleTypeName;
    }
    @SerializedName("TestSampleTypeId")
    @Expose
    private String testSampleTypeId;
    @SerializedName("SampleName")
    @Expose
    private String sampleName;
    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("CollectionDate")
    @Expose
    private String collectionDate;
    @SerializedName("CollectionDateTime")
    @Expose
    private String collectionDateTime;
    @SerializedName("Barcode")
    @Expose
    private String barcode;
    /**
     * Held under its own key, apart from SampleName. Both are plain strings with no fallback
     * between them, so an absent key gives null.
     */
    @SerializedName("CustomerSampleTypeName")
    @Expose
    private String customerSampleTypeName;

}
