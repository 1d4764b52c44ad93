/*
 * BaseResponse envelope whose payload is a list of M_Order_Response entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class MyListDataHistory extends BaseResponse<List<M_Order_Response>> {
}
