/*
 * Gson model of one subcategory as a boxed id and a name; an absent key leaves its getter
 * returning null, never 0.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_GetQmsSubCategoryRe {
    @SerializedName("SubCategoryId")
    @Expose
    private Integer subCategoryId;
    @SerializedName("SubCategoryName")
    @Expose
    private String subCategoryName;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
