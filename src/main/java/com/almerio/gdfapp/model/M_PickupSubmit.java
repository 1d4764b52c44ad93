/*
 * Envelope whose ResponseData is untyped, so Gson fills generic JSON values.
 */
package com.almerio.gdfapp.model;

public class M_PickupSubmit extends BaseResponse<Object> {
}
