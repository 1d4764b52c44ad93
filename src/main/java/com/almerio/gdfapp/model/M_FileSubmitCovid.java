/*
 * Envelope whose ResponseData is a single M_FileSubmitresponse object.
 */
package com.almerio.gdfapp.model;

public class M_FileSubmitCovid extends BaseResponse<M_FileSubmitresponse> {
}
