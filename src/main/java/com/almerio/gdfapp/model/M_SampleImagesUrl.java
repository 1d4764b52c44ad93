/*
 * Gson-mapped image record read from the JSON keys Id and FileName, where either field stays null
 * when its key is absent.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M_SampleImagesUrl {
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("FileName")
    @Expose
    private String fileName;

    public Integer getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
