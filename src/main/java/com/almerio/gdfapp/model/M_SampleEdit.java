/*
 * Holds the editable state of one sample: name, package and sample type ids, collection date,
 * barcode, collector and package name, plus two flags. It has plain getters and setters and no
 * validation.
 */
package com.almerio.gdfapp.model;

public class M_SampleEdit {
    private String sampleName;
    /**
     * packageId and testSampleTypeId are Strings here, so compare them with equals, not ==.
     */
    private String packageId;
    private String testSampleTypeId;
    /**
     * The collection date is kept as free text; no format is parsed or checked.
     */
    private String collectionDate;
    private String barcode;
    private String collectionPerson;
    private String packageName;
    /**
     * Both flags are primitives declared together and start false. A fresh instance therefore
     * reads as no sample available and no newly generated barcode until the setters run.
     */
    private boolean sampleAvailable,newGeneratedBarcode;

    public String getSampleName() {
        return sampleName;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getTestSampleTypeId() {
        return testSampleTypeId;
    }

    public void setTestSampleTypeId(String testSampleTypeId) {
        this.testSampleTypeId = testSampleTypeId;
    }


    public String getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCollectionPerson() {
        return collectionPerson;
    }

    public void setCollectionPerson(String collectionPerson) {
        this.collectionPerson = collectionPerson;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isNewGeneratedBarcode() {
        return newGeneratedBarcode;
    }

    public void setNewGeneratedBarcode(boolean newGeneratedBarcode) {
        this.newGeneratedBarcode = newGeneratedBarcode;
    }

    public boolean isSampleAvailable() {
        return sampleAvailable;
    }

    public void setSampleAvailable(boolean sampleAvailable) {
        this.sampleAvailable = sampleAvailable;
    }
}
