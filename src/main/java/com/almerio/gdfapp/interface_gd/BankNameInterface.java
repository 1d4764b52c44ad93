/*
 * Callbacks that pass the list of bank names and report which bank was selected.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.GetBankName;

import java.util.List;

public interface BankNameInterface {
    void onAvailableBanKList(List<GetBankName> bankNames);
    void onBankSelected(GetBankName getBankName);
}
