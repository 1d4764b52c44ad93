/*
 * Envelope whose ResponseData is a list of M_HoldRecordChatResponse entries.
 */
package com.almerio.gdfapp.model;

import java.util.List;

public class M_HoldRecordChat extends BaseResponse<List<M_HoldRecordChatResponse>> {
}
