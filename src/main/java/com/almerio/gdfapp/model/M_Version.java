/*
 * BaseResponse envelope whose payload is a single M_Version_Num object.
 */
package com.almerio.gdfapp.model;

public class M_Version extends BaseResponse<M_Version_Num> {
}
