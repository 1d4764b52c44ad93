/*
 * Tracks, for one entry identified by the int given to the constructor, a set of per-field values.
 * These are barcode, collection, date, time, sample name and sample type id as Strings, a package
 * id position and a barcode-valid code as ints, and two flags. It only stores and returns them
 * through accessors.
 */
package com.almerio.gdfapp.model;

public class M_SampleEntered {
    /**
     * The ints start at 0 and the booleans at false. pos has no setter, so it keeps the
     * constructor's value.
     */
    private int pos, barcodeValid, packageIdPosition;
    private boolean barcodeTypePosition;
    private boolean isSampleAvailable;


    private String barcodePosition, collectionPosition, datePosition, timePosition, sampleNamePosition;

    public String getSampleNamePosition() {
        return sampleNamePosition;
    }

    public void setSampleNamePosition(String sampleNamePosition) {
        this.sampleNamePosition = sampleNamePosition;
    }

    public String getSampleTYpeIdPosition() {
        return sampleTYpeIdPosition;
    }

    public void setSampleTYpeIdPosition(String sampleTYpeIdPosition) {
        this.sampleTYpeIdPosition = sampleTYpeIdPosition;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of source order, so the getter
     * and setter above refer to this field.
     */
    private String sampleTYpeIdPosition;

    public M_SampleEntered(int pos) {
        this.pos = pos;
    }

    public boolean isSampleAvailable() {
        return isSampleAvailable;
    }

    /**
     * The parameter name lacks the is prefix, so the bare assignment writes the field.
     */
    public void setSampleAvailable(boolean sampleAvailable) {
        isSampleAvailable = sampleAvailable;
    }

    public boolean isBarcodeTypePosition() {
        return barcodeTypePosition;
    }

    public void setBarcodeTypePosition(boolean barcodeTypePosition) {
        this.barcodeTypePosition = barcodeTypePosition;
    }

    public String getBarcodePosition() {
        return barcodePosition;
    }

    public void setBarcodePosition(String barcodePosition) {
        this.barcodePosition = barcodePosition;
    }

    public String getCollectionPosition() {
        return collectionPosition;
    }

    public void setCollectionPosition(String collectionPosition) {
        this.collectionPosition = collectionPosition;
    }

    public String getDatePosition() {
        return datePosition;
    }

    public void setDatePosition(String datePosition) {
        this.datePosition = datePosition;
    }


    public String getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(String timePosition) {
        this.timePosition = timePosition;
    }

    public int getPackageIdPosition() {
        return packageIdPosition;
    }

    public void setPackageIdPosition(int packageIdPosition) {
        this.packageIdPosition = packageIdPosition;
    }


    public int getBarcodeValid() {
        return barcodeValid;
    }

    public void setBarcodeValid(int barcodeValid) {
        this.barcodeValid = barcodeValid;
    }
}
