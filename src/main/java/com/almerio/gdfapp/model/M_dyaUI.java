/*
 * BaseResponse envelope whose payload is a list of M_dyaUIResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_dyaUI extends BaseResponse<List<M_dyaUIResponse>> {
}
