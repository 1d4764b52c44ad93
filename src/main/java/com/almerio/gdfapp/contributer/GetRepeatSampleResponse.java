package com.almerio.gdfapp.contributer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almerio.gdfapp.model.M_RepeatSample;

import java.util.List;

/**
 * Body of both the repeat-sample entry lookup and the repeat-sample list.
 */
public class GetRepeatSampleResponse {
    @SerializedName("IsSuccess")
    @Expose
    private boolean isSuccess;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseData")
    @Expose
    private List<M_RepeatSample> responseData;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<M_RepeatSample> getResponseData() {
        return responseData;
    }
}
