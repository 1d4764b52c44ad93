/*
 * BaseResponse envelope whose payload is a list of M_SampleImagesUrl entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_SampleImages extends BaseResponse<List<M_SampleImagesUrl>> {
}
