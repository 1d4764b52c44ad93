/*
 * Callbacks for pick-up addresses: one passes the full FranchiseAddressPickUpSummaryResponse list,
 * and the other reports the entry that was selected.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.FranchiseAddressPickUpSummaryResponse;

import java.util.List;

public interface PickUpAddressInterface {
    void onListAddress(List<FranchiseAddressPickUpSummaryResponse> addressListResponseList);
    void onSelectedList(FranchiseAddressPickUpSummaryResponse addressListResponse);

}
