/*
 * Callbacks for an address list: one passes the full list, and three report an address that was
 * picked, deleted or chosen for delivery.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.AddressListResponse;

import java.util.List;

public interface AddressInterface {
    void onListAddress(List<AddressListResponse> addressListResponseList);
    void onSelectedList(AddressListResponse addressListResponse);
    void onDeleteBtn(AddressListResponse addressListResponse);
    void onDeliverBtn(AddressListResponse addressListResponse);
}
