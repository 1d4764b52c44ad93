package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The PayU payment result JSON; its "result" object carries the transaction fields.
 */
public class M_PayMainResponse {
    @SerializedName("result")
    @Expose
    private M_PayResult result;

    public M_PayResult getResult() {
        return result;
    }
}
