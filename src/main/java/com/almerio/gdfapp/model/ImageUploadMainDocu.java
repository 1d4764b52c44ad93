/*
 * Envelope whose ResponseData is untyped, so Gson fills generic JSON values.
 */
package com.almerio.gdfapp.model;

public class ImageUploadMainDocu extends BaseResponse<Object> {
}
