/*
 * Holds one element of the sampleTypes list decoded by Gson, describing a sample through its
 * barcode, collection times, a set of Boolean flags and several loosely typed identifiers. No
 * method links one field to another. A duplicate-barcode flag and the barcode itself agree only as
 * far as the JSON that supplied them does.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_RepeatSampleType {

    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("PackageName")
    @Expose
    private Object packageName;
    /**
     * CollectionDate and CollectionDateTime are two separate strings kept exactly as received.
     * Nothing here checks that they agree or parses either one into a date type.
     */
    @SerializedName("CollectionDate")
    @Expose
    private String collectionDate;
    @SerializedName("CollectionDateTime")
    @Expose
    private String collectionDateTime;
    /**
     * Barcode is a String, so a quoted value with leading zeros such as "00123" keeps them.
     * SampleBarcodeDigit below is Object, so a numeric JSON value there arrives as a Double.
     */
    @SerializedName("Barcode")
    @Expose
    private String barcode;
    @SerializedName("CollectionPerson")
    @Expose
    private Object collectionPerson;
    @SerializedName("SampleBarcodeDigit")
    @Expose
    private Object sampleBarcodeDigit;
    /**
     * The Boolean flags are boxed and stay null when the key is missing, so an if on a getter's
     * result throws NullPointerException on unboxing. Boolean.TRUE.equals(value) treats null as
     * false. Gson also accepts the quoted text "true" here.
     */
    @SerializedName("IsDuplicateBarcode")
    @Expose
    private Boolean isDuplicateBarcode;
    @SerializedName("IsNewGeneratedBarcode")
    @Expose
    private Boolean isNewGeneratedBarcode;
    @SerializedName("IsSampleAvailable")
    @Expose
    private Boolean isSampleAvailable;
    @SerializedName("TestPackageGroupId")
    @Expose
    private Object testPackageGroupId;
    @SerializedName("IsSampleOnHold")
    @Expose
    private Boolean isSampleOnHold;
    @SerializedName("IsSampleDeleted")
    @Expose
    private Boolean isSampleDeleted;
    @SerializedName("SampleName")
    @Expose
    private String sampleName;
    /**
     * TestSampleTypeId is a String here but an Object in M_RepeatSample, where a numeric value
     * arrives as a Double. A JSON 4 reads as "4" here but as 4.0 there, so convert both to one
     * form before comparing.
     */
    @SerializedName("TestSampleTypeId")
    @Expose
    private String testSampleTypeId;
    /**
     * These four id and name fields are Object, so their runtime type follows the JSON token.
     * Check with instanceof before casting.
     */
    @SerializedName("AliquotingSampleTypeId")
    @Expose
    private Object aliquotingSampleTypeId;
    @SerializedName("AliquotingSampleTypeName")
    @Expose
    private Object aliquotingSampleTypeName;
    @SerializedName("CustomerSampleTypeId")
    @Expose
    private Object customerSampleTypeId;
    @SerializedName("CustomerSampleTypeName")
    @Expose
    private Object customerSampleTypeName;

    /**
     * The accessors start with the last two declared fields instead of following field order. The
     * order has no effect on Gson, which reads and writes fields, not methods.
     */
    public String getTestSampleTypeId() {
        return testSampleTypeId;
    }

    public void setTestSampleTypeId(String testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }

    public String getSampleName() {
        return sampleName;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Object getPackageName() {
        return packageName;
    }

    public void setPackageName(Object packageName) {
        this.packageName = packageName;
    }

    public String getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

    public String getCollectionDateTime() {
        return collectionDateTime;
    }

    public void setCollectionDateTime(String collectionDateTime) {
        this.collectionDateTime = collectionDateTime;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Object getCollectionPerson() {
        return collectionPerson;
    }

    public void setCollectionPerson(Object collectionPerson) {
        this.collectionPerson = collectionPerson;
    }

    public Object getSampleBarcodeDigit() {
        return sampleBarcodeDigit;
    }

    public void setSampleBarcodeDigit(Object sampleBarcodeDigit) {
        this.sampleBarcodeDigit = sampleBarcodeDigit;
    }

    public Boolean getIsDuplicateBarcode() {
        return isDuplicateBarcode;
    }

    public void setIsDuplicateBarcode(Boolean isDuplicateBarcode) {
        this.isDuplicateBarcode = isDuplicateBarcode;
    }

    public Boolean getIsNewGeneratedBarcode() {
        return isNewGeneratedBarcode;
    }

    public void setIsNewGeneratedBarcode(Boolean isNewGeneratedBarcode) {
        this.isNewGeneratedBarcode = isNewGeneratedBarcode;
    }

    public Boolean getIsSampleAvailable() {
        return isSampleAvailable;
    }

    public void setIsSampleAvailable(Boolean isSampleAvailable) {
        this.isSampleAvailable = isSampleAvailable;
    }

    public Object getTestPackageGroupId() {
        return testPackageGroupId;
    }

    public void setTestPackageGroupId(Object testPackageGroupId) {
        this.testPackageGroupId = testPackageGroupId;
    }

    public Boolean getIsSampleOnHold() {
        return isSampleOnHold;
    }

    public void setIsSampleOnHold(Boolean isSampleOnHold) {
        this.isSampleOnHold = isSampleOnHold;
    }

    public Boolean getIsSampleDeleted() {
        return isSampleDeleted;
    }

    public void setIsSampleDeleted(Boolean isSampleDeleted) {
        this.isSampleDeleted = isSampleDeleted;
    }

    public Object getAliquotingSampleTypeId() {
        return aliquotingSampleTypeId;
    }

    public void setAliquotingSampleTypeId(Object aliquotingSampleTypeId) {
        this.aliquotingSampleTypeId = aliquotingSampleTypeId;
    }

    public Object getAliquotingSampleTypeName() {
        return aliquotingSampleTypeName;
    }

    public void setAliquotingSampleTypeName(Object aliquotingSampleTypeName) {
        this.aliquotingSampleTypeName = aliquotingSampleTypeName;
    }

    public Object getCustomerSampleTypeId() {
        return customerSampleTypeId;
    }

    public void setCustomerSampleTypeId(Object customerSampleTypeId) {
        this.customerSampleTypeId = customerSampleTypeId;
    }

    public Object getCustomerSampleTypeName() {
        return customerSampleTypeName;
    }

    public void setCustomerSampleTypeName(Object customerSampleTypeName) {
        this.customerSampleTypeName = customerSampleTypeName;
    }
}
