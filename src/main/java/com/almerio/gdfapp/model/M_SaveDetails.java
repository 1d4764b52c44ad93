/*
 * BaseResponse envelope whose payload is typed as plain Object, tied to no model class.
 */
package com.almerio.gdfapp.model;

public class M_SaveDetails extends BaseResponse<Object> {
}
