/*
 * Envelope whose ResponseData is a list of M_GetQmsCategoryRe entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_GetQmsCategoryM extends BaseResponse<List<M_GetQmsCategoryRe>> {
}
