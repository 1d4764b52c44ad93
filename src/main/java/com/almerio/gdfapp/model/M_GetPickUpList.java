/*
 * Envelope whose ResponseData is a single ResponseDataPickupList object.
 */
package com.almerio.gdfapp.model;

public class M_GetPickUpList extends BaseResponse<ResponseDataPickupList> {
}
