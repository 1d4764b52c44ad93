package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The address list arrives under ResponseData but is read through getAddrListData.
 */
public class AddressLResponse {
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseData")
    @Expose
    private List<AddressListResponse> addrListData;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<AddressListResponse> getAddrListData() {
        return addrListData;
    }
}
