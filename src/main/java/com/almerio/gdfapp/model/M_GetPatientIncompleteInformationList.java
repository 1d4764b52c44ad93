/*
 * Envelope whose ResponseData is a list of M_GetPatientIncompleteInformationListResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_GetPatientIncompleteInformationList extends BaseResponse<List<M_GetPatientIncompleteInformationListResponse>> {
}
