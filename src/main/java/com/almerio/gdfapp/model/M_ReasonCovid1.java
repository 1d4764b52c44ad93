/*
 * Maps one category entry to its numeric master id and its display text. The accessors only read
 * and write the two fields.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_ReasonCovid1 {

    /**
     * The id is boxed, so it is null when the key is missing or the value is null. Code that
     * unboxes it must check first.
     */
    @SerializedName("CovidTestRequestCategoryMasterId")
    @Expose
    private Integer covidTestRequestCategoryMasterId;
    @SerializedName("CovidTestRequestCategory")
    @Expose
    private String covidTestRequestCategory;

    public Integer getCovidTestRequestCategoryMasterId() {
        return covidTestRequestCategoryMasterId;
    }

    public void setCovidTestRequestCategoryMasterId(Integer covidTestRequestCategoryMasterId) {
        this.covidTestRequestCategoryMasterId = covidTestRequestCategoryMasterId;
    }

    public String getCovidTestRequestCategory() {
        return covidTestRequestCategory;
    }

    public void setCovidTestRequestCategory(String covidTestRequestCategory) {
        this.covidTestRequestCategory = covidTestRequestCategory;
    }

}
