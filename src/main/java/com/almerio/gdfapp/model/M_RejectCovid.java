/*
 * Envelope whose ResponseData is a list of M_RejectCovidResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_RejectCovid extends BaseResponse<List<M_RejectCovidResponse>> {
}
