/*
 * Envelope whose ResponseData is a list of M_Preview1 entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_Preview extends BaseResponse<List<M_Preview1>> {
}
