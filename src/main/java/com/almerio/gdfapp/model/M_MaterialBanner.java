package com.almerio.gdfapp.model;

import java.util.List;

/**
 * Body of both the banner list and the single-banner Base64 image request.
 */
public class M_MaterialBanner extends BaseResponse<List<M_MaterialBannerResponse>> {
}
