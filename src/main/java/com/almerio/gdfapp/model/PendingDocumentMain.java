/*
 * BaseResponse envelope whose payload is one GetPendingDocumentDetailsResponse object.
 */
package com.almerio.gdfapp.model;

public class PendingDocumentMain extends BaseResponse<GetPendingDocumentDetailsResponse> {
}
