/*
 * Callbacks for cash transaction history: one passes the full list, and the other reports an entry
 * selected for deletion.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.M_CashTransactionHistoryResponse;

import java.util.List;

public interface HistoryInterface {
    void onHistoryList(List<M_CashTransactionHistoryResponse> cashTransactionHistoryResponses);
    void onDeletSelectedHistoryList(M_CashTransactionHistoryResponse cashTransactionHistoryResponse);

}
