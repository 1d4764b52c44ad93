package com.almerio.gdfapp.contributer;

import com.almerio.gdfapp.model.BaseResponse;
import com.almerio.gdfapp.model.M_RepeatSample;

import java.util.List;

/**
 * Body of both the repeat-sample entry lookup and the repeat-sample list.
 */
public class GetRepeatSampleResponse extends BaseResponse<List<M_RepeatSample>> {
}
