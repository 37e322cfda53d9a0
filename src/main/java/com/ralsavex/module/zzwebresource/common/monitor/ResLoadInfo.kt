/*
 * Holds the timing record for one offline resource package load: the business id and version, the
 * URL served, and the request-start and ready times in milliseconds.
 */
package com.ralsavex.module.zzwebresource.common.monitor

import com.meituan.robust.ChangeQuickRedirect

class ResLoadInfo(
    /**
     * 资源包业务id
     */
    val bizId: String,
    /**
     * 加载资源包版本号
     */
    val version: String,
    /**
     * 离线资源url
     */
    val resUrl: String,
    /**
     * 资源包请求开始时间
     */
    val startTime: Long,
    /**
     * 资源包资源就绪的回调时间，即可以使用资源包了
     */
    val endTime: Long
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
