/*
 * Envelope whose ResponseData is a list of M_CovidID_Response entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_CovidID extends BaseResponse<List<M_CovidID_Response>> {
}
