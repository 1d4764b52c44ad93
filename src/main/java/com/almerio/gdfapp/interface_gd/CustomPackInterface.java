/*
 * Links the pack adapter and its host: it carries a refreshed pack list and the pack that was
 * chosen.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.M_TestList;

import java.util.List;

public interface CustomPackInterface {
    void onAvailablePackList(List<M_TestList> testLists);
    void onCutomePackSelected(M_TestList testList);
}
