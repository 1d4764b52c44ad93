/*
 * Gson model of ResponseData in GetBarcodeStatusForDataEntry; the status text is read from the
 * JSON key Value.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class GetBarcodeStatus {
    @SerializedName("Success")
    boolean Success;

    @SerializedName("EmployeeId")
    int EmployeeId;

    /**
     * Kept as a string, so a numeric or boolean JSON value arrives as its text, e.g. true becomes
     * "true".
     */
    @SerializedName("Value")
    String barcodechkStatus;

    public boolean isSuccess() {
        return Success;
    }

    public int getEmployeeId() {
        return EmployeeId;
    }

    public String getBarcodechkStatus() {
        return barcodechkStatus;
    }
}
