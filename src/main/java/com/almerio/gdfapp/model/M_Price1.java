/*
 * Envelope whose ResponseData is a list of M_Price2 entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_Price1 extends BaseResponse<List<M_Price2>> {
}
