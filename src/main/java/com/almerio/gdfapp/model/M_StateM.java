/*
 * BaseResponse envelope whose payload is a list of M_StateSub entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_StateM extends BaseResponse<List<M_StateSub>> {
}
