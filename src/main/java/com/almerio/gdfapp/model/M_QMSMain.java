/*
 * Envelope whose ResponseData is a list of M_QMSLISTResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_QMSMain extends BaseResponse<List<M_QMSLISTResponse>> {
}
