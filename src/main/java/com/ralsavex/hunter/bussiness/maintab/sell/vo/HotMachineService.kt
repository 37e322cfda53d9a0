/*
 * Declares the Retrofit POST endpoints for the hot recycled-items sell screen: header config, tab
 * names, per-tab item lists, a posting-rights check and a direct-sale dialog check, each returning
 * a ZZCall of its result type.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import com.ralsavex.module.network.retrofitzz.ZZCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The two form-encoded calls send their single argument as a form field, and the other three post
 * with no parameters.
 */
interface HotMachineService {

    /**
     * 获取标题
     */
    @POST("zzopen/hunter_partner/queryBmHotMachineConfig")
    fun getHotMachineConfig(): ZZCall<HotTimeVo>

    /**
     * 获取 tab 数据
     *
     */
    @POST("zzopen/hunter_partner/queryBmHotTabName")
    fun queryHotTabNames(): ZZCall<List<TabInfoVo>>

    /**
     * 根据 tabCode 查询回收品
     */
    @FormUrlEncoded
    @POST("zzopen/hunter_partner/queryBmHotMachineByTabCode")
    fun queryHotDataByTabCode(@Field("tabCode")tabCode: String): ZZCall<List<HotDataVo>>

    /**
     * 根据 optId 检查发布权限
     */
    @FormUrlEncoded
    @POST("zzopen/ypofflinemart/checkPostRights")
    fun checkPostRights(@Field("optId")optId: String): ZZCall<CheckPostRightsVo>

    /**
     * 检查用户是否展示直接销售弹窗
     */
    @POST("zzopen/ypofflinemart/checkDirectSellerShow")
    fun checkDirectSellerShow(): ZZCall<DirectSellerDialogShowVo>
}
