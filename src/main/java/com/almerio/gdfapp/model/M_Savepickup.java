/*
 * BaseResponse envelope with its payload left as plain Object, tied to no model class.
 */
package com.almerio.gdfapp.model;

public class M_Savepickup extends BaseResponse<Object> {
}
