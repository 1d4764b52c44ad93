/*
 * Envelope whose ResponseData is a single String.
 */
package com.almerio.gdfapp.model;

public class M_NewPayment extends BaseResponse<String> {
}
