/*
 * Envelope whose ResponseData is untyped, so Gson fills generic JSON values.
 */
package com.almerio.gdfapp.model;

public class M_PrePost extends BaseResponse<Object> {
}
