/*
 * Gson model of the ResponseData object in BarcodeGenerationCost: a Success flag, an employee id
 * and a text Value.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class BarcodeGenerationDetails {
    @SerializedName("Success")
    boolean Success;

    @SerializedName("EmployeeId")
    int EmployeeId;

    /**
     * A numeric JSON value is kept as its text, e.g. 150 becomes "150".
     */
    @SerializedName("Value")
    String Value;

    public boolean isSuccess() {
        return Success;
    }

    public int getEmployeeId() {
        return EmployeeId;
    }

    public String getValue() {
        return Value;
    }
}
