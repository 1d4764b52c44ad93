/*
 * Envelope whose ResponseData is a single M_BookTestResponse object.
 */
package com.almerio.gdfapp.model;

public class M_BookTest extends BaseResponse<M_BookTestResponse> {
}
