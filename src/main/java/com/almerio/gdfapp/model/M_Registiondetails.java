/*
 * Envelope whose ResponseData is a single M_RegistiondetailsResponseData object.
 */
package com.almerio.gdfapp.model;

public class M_Registiondetails extends BaseResponse<M_RegistiondetailsResponseData> {
}
