/*
 * Envelope whose ResponseData is a single M_ResponseMaterialLogistics object.
 */
package com.almerio.gdfapp.model;

public class M_MaterialLogisticCharges extends BaseResponse<M_ResponseMaterialLogistics> {
}
