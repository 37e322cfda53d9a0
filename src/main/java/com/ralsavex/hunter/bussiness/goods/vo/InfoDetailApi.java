package com.ralsavex.hunter.bussiness.goods.vo;

import com.ralsavex.module.network.retrofitzz.ZZCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Goods detail: gives the web page that shows one goods item.
 */
public interface InfoDetailApi {

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getInfoDetail")
    ZZCall<InfoDetailVo> getInfoDetail(@Field("infoId") String infoId,
                                       @Field("commandInfo") String commandInfo,
                                       @Field("extParam") String extParam);
}
