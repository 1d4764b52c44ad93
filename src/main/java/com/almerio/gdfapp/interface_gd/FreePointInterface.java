/*
 * Callbacks that pass the free point list and report which free point entry was selected.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.FreePointListParentResponse;

import java.util.List;

public interface FreePointInterface {
    void onFreePointList(List<FreePointListParentResponse> freePointLists);
    void onSelectedFreePointList(FreePointListParentResponse freePointList);
}
