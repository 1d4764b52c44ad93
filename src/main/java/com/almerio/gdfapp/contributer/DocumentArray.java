/*
 * Gson model of one entry in FranchiseDetailsObject's Documents array, holding only the FileName
 * string.
 */
package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.SerializedName;

public class DocumentArray {

    @SerializedName("FileName")
    String fileName;

    public String getFileName() {
        return fileName;
    }


}
