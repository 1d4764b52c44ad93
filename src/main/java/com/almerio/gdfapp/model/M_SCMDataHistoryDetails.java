/*
 * BaseResponse envelope whose payload is a list of M_SCMHistoryResponseDatum entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_SCMDataHistoryDetails extends BaseResponse<List<M_SCMHistoryResponseDatum>> {
}
