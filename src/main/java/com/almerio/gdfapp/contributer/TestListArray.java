/*
 * Holds one test or package entry from Gson: its id, list price, discounted price, name, type,
 * TATDisplay text and a list of M_Price5 sample types. Only the sample-type list and TATDisplay
 * have setters; the other fields are filled by parsing and read through getters.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;
import com.almerio.gdfapp.model.M_Price5;

import java.util.List;

public class TestListArray {
    @SerializedName("PackageId")
    int testPackageId;

    /**
     * Both prices are floats with about seven significant digits, so 12345.67 round-trips but
     * 1234567.89 reads back as 1234567.9. A missing price reads as 0.
     */
    @SerializedName("Price")
    float testPackagePrice;

    @SerializedName("DiscountedPrice")
    float testDiscountedPrice;

    @SerializedName("PackageName")
    String testPackageName;

    @SerializedName("Type")
    String testType;

    @SerializedName("TATDisplay")
    String TATDisplay;

    /**
     * This list stays null when SampleTypeList is absent, so code that iterates getSampleTypeList
     * needs a null check.
     */
    @SerializedName("SampleTypeList")
    private List<M_Price5> sampleTypeList = null;

    public List<M_Price5> getSampleTypeList() {
        return sampleTypeList;
    }

    public void setSampleTypeList(List<M_Price5> sampleTypeList) {
        this.sampleTypeList = sampleTypeList;
    }

    public String getTestType() {
        return testType;
    }

    public float getTestDiscountedPrice() {
        return testDiscountedPrice;
    }

    public int getTestPackageId() {
        return testPackageId;
    }

    public String getTestPackageName() {
        return testPackageName;
    }

    public float getTestPackagePrice() {
        return testPackagePrice;
    }

    public String getTATDisplay() {
        return TATDisplay;
    }

    public void setTATDisplay(String TATDisplay) {
        this.TATDisplay = TATDisplay;
    }
}
