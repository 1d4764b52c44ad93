package com.almerio.gdfapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Serves as both the envelope and its ResponseData object, through its own type as the
 * generic argument.
 */
public class OrderIdMainResponse extends BaseResponse<OrderIdMainResponse> {
    @SerializedName("OrderId")
    @Expose
    private String orderId;
    @SerializedName("OrderDateTime")
    @Expose
    private String orderDateTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }
}
