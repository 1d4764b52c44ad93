/*
 * Envelope whose ResponseData is a single M_RepeatSampleData object.
 */
package com.almerio.gdfapp.model;

public class M_RepeatSampleDetailR extends BaseResponse<M_RepeatSampleData> {
}
