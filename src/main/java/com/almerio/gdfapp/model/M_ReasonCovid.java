/*
 * Envelope whose ResponseData is a list of M_ReasonCovid1 entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_ReasonCovid extends BaseResponse<List<M_ReasonCovid1>> {
}
