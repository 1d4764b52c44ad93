/*
 * Envelope whose ResponseData is a list of GetBankName entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class BankName extends BaseResponse<List<GetBankName>> {
}
