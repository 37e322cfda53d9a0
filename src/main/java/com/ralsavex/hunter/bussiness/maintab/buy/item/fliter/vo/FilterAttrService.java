package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import com.ralsavex.module.network.retrofitzz.ZZCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Attribute filters of a category, narrowed by one query key and value.
 */
public interface FilterAttrService {

    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/getFilterAttrs")
    ZZCall<List<FilterCommonVo>> getFilterAttrs(@Field("cateId") String cateId,
                                                @Field("queryKey") String queryKey,
                                                @Field("queryValue") String queryValue);
}
