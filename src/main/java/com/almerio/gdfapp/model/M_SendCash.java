/*
 * BaseResponse envelope whose payload is a single M_SendCashResponse object.
 */
package com.almerio.gdfapp.model;

public class M_SendCash extends BaseResponse<M_SendCashResponse> {
}
