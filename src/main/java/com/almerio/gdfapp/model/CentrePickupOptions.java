/*
 * Gson model holding a centre's pickup addresses, each a FranchiseAddressPickUpSummaryResponse,
 * and a logistic group id. It extends BaseResponse typed with itself.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CentrePickupOptions extends BaseResponse<CentrePickupOptions> {
    @SerializedName("AddressList")
    private List<FranchiseAddressPickUpSummaryResponse> addressList;

    /**
     * As a primitive int, it reads 0 rather than null when SampleLogisticGroupId is missing.
     */
    @SerializedName("SampleLogisticGroupId")
    private int sampleLogisticGroupId;

    public int getSampleLogisticGroupId() {
        return sampleLogisticGroupId;
    }

    public void setSampleLogisticGroupId(int sampleLogisticGroupId) {
        this.sampleLogisticGroupId = sampleLogisticGroupId;
    }

    public List<FranchiseAddressPickUpSummaryResponse> getAddressList() {
        return addressList;
    }

    public void setAddressList(
            List<FranchiseAddressPickUpSummaryResponse> addressList) {
        this.addressList = addressList;
    }

}
