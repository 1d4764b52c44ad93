/*
 * BaseResponse envelope with an Object payload, tied to no model class.
 */
package com.almerio.gdfapp.model;

public class PaymentSuccessMainResponse extends BaseResponse<Object> {
}
