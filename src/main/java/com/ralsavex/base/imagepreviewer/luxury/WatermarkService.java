package com.ralsavex.base.imagepreviewer.luxury;

import com.ralsavex.base.imagepreviewer.common.WatermarkVo;
import com.ralsavex.module.network.retrofitzz.ZZCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Fetches the watermark pictures for saving a luxury preview image.
 */
public interface WatermarkService {

    /** param is the page's paramJSON, as the previewer was opened with it. */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getWatermark")
    ZZCall<WatermarkVo> getWatermark(@Field("param") String param);
}
