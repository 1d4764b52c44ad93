/*
 * A typed response body whose data is a list of M_Nbs records.
 */
package com.almerio.gdfapp.contributer;

import com.almerio.gdfapp.model.BaseResponse;
import com.almerio.gdfapp.model.M_Nbs;

import java.util.List;

public class GetAllPackagesList extends BaseResponse<List<M_Nbs>> {
}
