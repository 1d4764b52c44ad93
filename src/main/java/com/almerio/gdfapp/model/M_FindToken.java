/*
 * Envelope whose ResponseData is a single M_FindTokenResponse object.
 */
package com.almerio.gdfapp.model;

public class M_FindToken extends BaseResponse<M_FindTokenResponse> {
}
