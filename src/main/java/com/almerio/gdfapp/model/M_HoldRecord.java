/*
 * Envelope whose ResponseData is a list of M_HoldRecordResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_HoldRecord extends BaseResponse<List<M_HoldRecordResponse>> {
}
