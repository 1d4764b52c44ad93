/*
 * Callbacks for default pick-up summary addresses: one passes the whole list, and the other
 * reports the entry that was selected.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.FranchiseAddressPickUpSummaryResponse;

import java.util.List;

public interface DefaultAddressInterface {
    void onDefaultListAddress(List<FranchiseAddressPickUpSummaryResponse> addressListResponseList);
    void defaultAddSelectedList(FranchiseAddressPickUpSummaryResponse addressListResponse);

}
