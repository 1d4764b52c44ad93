/*
 * Envelope whose ResponseData is a list of M_CashTransactionHistoryResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_CashTransactionHistory extends BaseResponse<List<M_CashTransactionHistoryResponse>> {
}
