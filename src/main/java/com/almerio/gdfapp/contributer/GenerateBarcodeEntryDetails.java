/*
 * Gson model of ResponseData in GenerateBarcodeForDataEntry: a Success flag, an employee id, and
 * the barcode text read from the JSON key Value.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class GenerateBarcodeEntryDetails {
    @SerializedName("Success")
    boolean Success;

    @SerializedName("EmployeeId")
    int EmployeeId;

    /**
     * Numbers are kept as text, e.g. 1001 becomes "1001".
     */
    @SerializedName("Value")
    String barcodeValue;

    public boolean isSuccess() {
        return Success;
    }

    public int getEmployeeId() {
        return EmployeeId;
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }
}
