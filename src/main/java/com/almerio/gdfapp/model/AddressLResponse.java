package com.almerio.gdfapp.model;

import java.util.List;

/**
 * The address list arrives under ResponseData but is read through getAddrListData.
 */
public class AddressLResponse extends BaseResponse<List<AddressListResponse>> {
    public List<AddressListResponse> getAddrListData() {
        return getResponseData();
    }
}
