/*
 * Gson target for the ResponseData object inside ActiveAccountPHome; the verified flag is read
 * from the JSON key Success, not Verified.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class AccountResponseObject {
    @SerializedName("Success")
    boolean verified;

    @SerializedName("EmployeeId")
    int employeeId;

    public boolean isVerified() {
        return verified;
    }

    public int getEmployeeId() {
        return employeeId;
    }
}
