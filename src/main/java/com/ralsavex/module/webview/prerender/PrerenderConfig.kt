/*
 * Holds prerender settings where every field may be null, and the getters substitute defaults:
 * timeout 10 s, parallelism 2, failure thresholds 3, pool size 5. ConfigHelper lazily indexes the
 * temporary scenes by type. maxTemplatePoolSize picks a tier by the runtime heap limit.
 * isDisableDevice matches device constraints against a Context.
 */
package com.ralsavex.module.webview.prerender

import android.content.Context

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * @description: 预渲染配置
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrerenderConfig constructor(
    // 是否开启WebView预渲染，默认关闭
    private val isOpenPreRender: String? = null,
    // 控制平台
    private val platform: String? = null,
    // 渲染超时时间，默认 10 秒
    private val renderMaxTimeout: Long? = null,
    // 渲染后存货列表 数量
    private val renderedListMaxCount: Int? = null,
    // 待渲染列表 数量
    private val willRenderListMaxCount: Int? = null,
    // 单 url 连续失败阈值
    private val singleUrlFailMaxCount: Int? = null,
    // template类型 连续失败阈值
    private val urlTypeFailMaxCount: Int? = null,
    // 列表，用来描述预渲染的url
    val preRenderList: List<TemplateModel>? = null,
    // 列表，用来描述预渲染的临时场景
    val tempPreRenderList: List<PrerenderScene>? = null,
    // 延迟渲染的延迟时间
    val delayRenderSeconds: Long?= null,
    // 根据内存，调整模版数量
    val memTplCountRestrict: List<MemTplCountRestrict>?= null,
    val disableDevices: List<DeviceConstraints>? = null,
) {
    // 配置操作类
    inner class ConfigHelper {
        // 临时预渲染列表转为Map<type,PrerenderScene的列表>，便于快速查找
        @get:JvmName("tempPreRenderMapLazy")
        private val tempPreRenderMap by lazy {
            // The map is built once, on first access. Scenes with a null type share the key that
            // getScenesByType uses for a null type.
            val tempPreRenderMap = HashMap<String, MutableList<PrerenderScene>>()
            tempPreRenderList?.forEach {
                val type = it.type ?: ""
                // A list is created and registered the first time a type appears, so input order
                // is kept within each type.
                val scenes = tempPreRenderMap[type] ?: mutableListOf<PrerenderScene>().apply {
                    tempPreRenderMap[type] = this
                }
                scenes.add(it)
            }
            tempPreRenderMap
        }

        /**
         * 返回临时预渲染map <type,PrerenderScene的列表>
         */
        private fun getTempPreRenderMap() = tempPreRenderMap

        fun getScenesByType(tplType: String?): List<PrerenderScene>? {
            return getTempPreRenderMap()[tplType ?: ""]
        }
    }

    /**
     * 是否开启WebView预渲染
     */
    fun getIsOpenPreRender() = isOpenPreRender == "1"

    /**
     * 渲染超时时间
     */
    fun getRenderMaxTimeoutMillis() = (renderMaxTimeout ?: 10) * 1000

    /**
     * 渲染并行数
     */
    fun getRenderParallelism() = willRenderListMaxCount?.takeIf { it > 0 } ?: 2

    /**
     * 单 url 连续失败阈值
     */
    fun getSingleUrlFailMaxCount() = singleUrlFailMaxCount ?: 3

    /**
     * template类型 连续失败阈值
     */
    fun getUrlTypeFailMaxCount() = urlTypeFailMaxCount ?: 3

    /**
     * Returns true only when at least one non-null, valid constraint matches. A null or empty list
     * yields false.
     */
    internal fun isDisableDevice(context: Context): Boolean {
        return disableDevices
            ?.filterNotNull()
            ?.filter { it.isValid() }
            ?.run { isNotEmpty() && any { it.isMatch(context) } }
            ?: false
    }

    /**
     * Created once per config. As an inner class it reads this config's tempPreRenderList.
     */
    val configHelper = ConfigHelper()

    internal fun maxTemplatePoolSize(): Int {
        // Without tiers, the pool size falls back to renderedListMaxCount or 5.
        return if (memTplCountRestrict.isNullOrEmpty()) {
            renderedListMaxCount ?: 5
        } else {
            // Heap limit in megabytes; for example, 268435456 bytes gives 256.
            val curMaxMemoryInM = Runtime.getRuntime().maxMemory() / 1024 / 1024
            // Stays 0 when no valid tier's floor is reached.
            var preTplCount = 0
            // 按内存升序，取不超过当前内存的最大一档
            memTplCountRestrict
                .filterNotNull()
                .filter { it.isValid() }
                .sortedBy { it.maxMemory }
                .forEach {
                    // Tiers are sorted ascending, so each tier that is reached overwrites the
                    // last. With tiers 128→2 and 256→4 and a 200 MB heap, the result is 2.
                    if (curMaxMemoryInM >= it.maxMemory!!) {
                        preTplCount = it.tplCount!!
                    }
                }
            preTplCount
        }
    }
}
