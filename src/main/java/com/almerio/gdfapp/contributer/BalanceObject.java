/*
 * Gson model of the balance payload: credit figures, a franchise name and two integer settings,
 * each taken from its own JSON key.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class BalanceObject {
    /**
     * Whole numbers only: a value like 12.5, or one beyond int range, fails parsing with a
     * JsonSyntaxException instead of being rounded.
     */
    @SerializedName("CreditBalance")
    int creditBalance;

    @SerializedName("CreditLimit")
    int creditLimit;

    @SerializedName("FranchiseName")
    String franchiseName;

    @SerializedName("PriceListGroupId")
    int pricelistGroupId;

    /**
     * Read as an int, not a boolean; an absent key leaves 0.
     */
    @SerializedName("IsInformationPending")
    int IsInformationPending;

    public int getCreditBalance() {
        return creditBalance;
    }

    public int getCreditLimit() {
        return creditLimit;
    }

    public String getFranchiseName() {
        return franchiseName;
    }

    public int getPricelistGroupId() {
        return pricelistGroupId;
    }

    public int getIsInformationPending() {
        return IsInformationPending;
    }
}
