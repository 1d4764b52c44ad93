/*
 * A single callback reporting the cash transaction history entry that was picked for its status.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.M_CashTransactionHistoryResponse;

public interface HistoryStatusInterface {
    void onSelectedListstatus(M_CashTransactionHistoryResponse cashTransactionHistoryResponse);
}
