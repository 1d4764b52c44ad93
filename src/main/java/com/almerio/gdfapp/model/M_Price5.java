/*
 * Maps one sample-type entry: its name, package, collection details, barcode data, a colour code
 * and a type id. Several fields are untyped Objects, so each keeps whatever JSON shape arrives.
 * The last two fields are declared after the accessors that use them, which Java allows inside
 * method bodies.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_Price5 {

    @SerializedName("SampleName")
    @Expose
    private String sampleName;

    @SerializedName("PackageId")
    @Expose
    private Integer packageId;

    @SerializedName("PackageName")
    @Expose
    private Object packageName;

    /**
     * The date is untyped while the date-time below is a String, so the two keys can arrive in
     * different shapes.
     */
    @SerializedName("CollectionDate")
    @Expose
    private Object collectionDate;

    @SerializedName("CollectionDateTime")
    @Expose
    private String collectionDateTime;

    @SerializedName("Barcode")
    @Expose
    private Object barcode;

    /**
     * Being an Integer, this needs an integral JSON value; a fractional one makes Gson fail the
     * parse.
     */
    @SerializedName("SampleBarcodeDigit")
    @Expose
    private Integer sampleBarcodeDigit;

    @SerializedName("CollectionPerson")
    @Expose
    private Object collectionPerson;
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


    public Object getCollectionDate() {
        return collectionDate;
    }


    public void setCollectionDate(Object collectionDate) {
        this.collectionDate = collectionDate;
    }


    public String getCollectionDateTime() {
        return collectionDateTime;
    }

    public void setCollectionDateTime(String collectionDateTime) {
        this.collectionDateTime = collectionDateTime;
    }

    public Object getBarcode() {
        return barcode;
    }

    public void setBarcode(Object barcode) {
        this.barcode = barcode;
    }

    public Integer getSampleBarcodeDigit() {
        return sampleBarcodeDigit;
    }


    public void setSampleBarcodeDigit(Integer sampleBarcodeDigit) {
        this.sampleBarcodeDigit = sampleBarcodeDigit;
    }


    public Object getCollectionPerson() {
        return collectionPerson;
    }


    public void setCollectionPerson(Object collectionPerson) {
        this.collectionPerson = collectionPerson;
    }


    /**
     * Returns the field declared near the end of the class. The order of declaration does not
     * affect access or the Gson mapping.
     */
    public String getColourCode() {
        return colourCode;
    }


    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }


    public String getTestSampleTypeId() {
        return testSampleTypeId;
    }

    public void setTestSampleTypeId(String testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }

     @SerializedName("ColourCode")
    @Expose
    private String colourCode;

     /**
      * Gson's String mapping also takes a JSON number and keeps its text, so 42 arrives as "42".
      */
     @SerializedName("TestSampleTypeId")
    @Expose
     private String testSampleTypeId;


}
