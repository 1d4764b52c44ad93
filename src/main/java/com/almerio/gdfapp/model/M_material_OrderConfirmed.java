/*
 * BaseResponse envelope whose payload is typed as Object, tied to no model class.
 */
package com.almerio.gdfapp.model;

public class M_material_OrderConfirmed extends BaseResponse<Object> {
}
