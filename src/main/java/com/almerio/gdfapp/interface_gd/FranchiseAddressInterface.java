/*
 * Callbacks that pass a list of AddressListResponse entries and report the one selected.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.AddressListResponse;

import java.util.List;

public interface FranchiseAddressInterface {
    void onListAddress(List<AddressListResponse> addressListResponseList);
    void onSelectedList(AddressListResponse addressListResponse);

}
