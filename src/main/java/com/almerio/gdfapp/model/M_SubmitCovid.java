/*
 * BaseResponse envelope whose payload is left as plain Object, tied to no model class.
 */
package com.almerio.gdfapp.model;

public class M_SubmitCovid extends BaseResponse<Object> {
}
