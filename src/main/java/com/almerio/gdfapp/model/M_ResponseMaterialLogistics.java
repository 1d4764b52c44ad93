/*
 * Carries a logistics summary decoded by Gson from JSON: a box count plus weight, charge,
 * occupation and total figures, each a nullable wrapper so absent keys stay null. Accessors only
 * store and return values; no total is computed from the others here.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_ResponseMaterialLogistics {

    @SerializedName("BoxCount")
    @Expose
    private Integer boxCount;
    @SerializedName("Weight")
    @Expose
    private Double weight;
    @SerializedName("Charges")
    @Expose
    private Double charges;
    /**
     * This key is lowercase "occupation" while the rest are capitalized; Gson matches
     * case-sensitively, so a JSON "Occupation" would leave the field null.
     */
    @SerializedName("occupation")
    @Expose
    private Double occupation;
    @SerializedName("TotalWeight")
    @Expose
    private Double TotalWeight;
    @SerializedName("TotalCharges")
    @Expose
    private Double TotalCharges;

    public Integer getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(Integer boxCount) {
        this.boxCount = boxCount;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getCharges() {
        return charges;
    }

    public void setCharges(Double charges) {
        this.charges = charges;
    }

    public Double getOccupation() {
        return occupation;
    }

    public void setOccupation(Double occupation) {
        this.occupation = occupation;
    }

    public Double getTotalWeight() {
        return TotalWeight;
    }

    /**
     * The parameter differs from the capitalized field only in case, so the bare assignment
     * already writes the field.
     */
    public void setTotalWeight(Double totalWeight) {
        TotalWeight = totalWeight;
    }

    public Double getTotalCharges() {
        return TotalCharges;
    }

    public void setTotalCharges(Double totalCharges) {
        TotalCharges = totalCharges;
    }

}
