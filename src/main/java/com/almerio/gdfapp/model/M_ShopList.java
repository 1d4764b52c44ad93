/*
 * BaseResponse envelope whose payload is an ArrayList of M_ShopListResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.ArrayList;

public class M_ShopList extends BaseResponse<ArrayList<M_ShopListResponse>> {
}
