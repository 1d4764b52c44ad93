/*
 * Envelope whose ResponseData is a list of M_CitySub entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_CityM extends BaseResponse<List<M_CitySub>> {
}
