/*
 * Envelope whose ResponseData is an ArrayList of M_Marketing_list_Response entries.
 */
package com.almerio.gdfapp.model;

import java.util.ArrayList;

public class M_Marketing_list extends BaseResponse<ArrayList<M_Marketing_list_Response>> {
}
