/*
 * Envelope whose ResponseData is a list of ResponseOpenLink entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_GetOpenLinkCentre extends BaseResponse<List<ResponseOpenLink>> {
}
