/*
 * A typed response body whose data is a list of M_Pns_Response records.
 */
package com.almerio.gdfapp.contributer;

import com.almerio.gdfapp.model.BaseResponse;
import com.almerio.gdfapp.model.M_Pns_Response;

import java.util.List;

public class GetPnsTest extends BaseResponse<List<M_Pns_Response>> {
}
