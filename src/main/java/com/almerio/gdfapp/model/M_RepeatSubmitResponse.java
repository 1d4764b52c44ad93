/*
 * Envelope whose ResponseData is a single String.
 */
package com.almerio.gdfapp.model;

public class M_RepeatSubmitResponse extends BaseResponse<String> {
}
