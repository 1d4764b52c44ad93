/*
 * BaseResponse envelope whose payload is a single ProfileMainResponse object.
 */
package com.almerio.gdfapp.model;

public class ProfileResponse extends BaseResponse<ProfileMainResponse> {
}
