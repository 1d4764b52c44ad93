/*
 * Envelope whose ResponseData is a list of M_CountrySub entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_CountryM extends BaseResponse<List<M_CountrySub>> {
}
