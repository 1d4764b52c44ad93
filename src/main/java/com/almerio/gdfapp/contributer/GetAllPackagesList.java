package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almerio.gdfapp.model.M_Nbs;

import java.util.List;

public class GetAllPackagesList {
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseData")
    @Expose
    private List<M_Nbs> responseData;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<M_Nbs> getResponseData() {
        return responseData;
    }
}
