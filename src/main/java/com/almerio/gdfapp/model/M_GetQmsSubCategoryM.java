/*
 * Envelope whose ResponseData is a list of M_GetQmsSubCategoryRe entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_GetQmsSubCategoryM extends BaseResponse<List<M_GetQmsSubCategoryRe>> {
}
