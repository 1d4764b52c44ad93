package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankName {
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseData")
    @Expose
    private List<GetBankName> responseData;

    public boolean getSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<GetBankName> getResponseData() {
        return responseData;
    }
}
