/*
 * BaseResponse envelope with an Object payload that maps to no model class.
 */
package com.almerio.gdfapp.model;

public class M_holdChat extends BaseResponse<Object> {
}
