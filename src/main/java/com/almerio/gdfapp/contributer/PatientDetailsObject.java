/*
 * Gson model pairing a UniquePackageId and a PatientId, both strings, with an integer
 * AvailableBalance.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class PatientDetailsObject {
    @SerializedName("UniquePackageId")
    String uniquePackageId;

    @SerializedName("PatientId")
    String patientId;

    /**
     * Fractional or out-of-int-range values fail parsing with a JsonSyntaxException; an absent key
     * gives 0.
     */
    @SerializedName("AvailableBalance")
    int availableBalance;

    public String getUniquePackageId() {
        return uniquePackageId;
    }

    public String getPatientId() {
        return patientId;
    }

    public int getAvailableBalance() {
        return availableBalance;
    }
}
