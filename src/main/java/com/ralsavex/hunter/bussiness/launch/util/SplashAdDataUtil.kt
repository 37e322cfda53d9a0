/*
 * Holds the splash-ad configuration in a volatile in-memory copy backed by a key-value cache
 * entry, and prefetches its images. fetchLaunchData first fills memory from the stored entry, then
 * requests fresh data. On success, non-null data is saved to both places. On every outcome, the
 * current copy is then checked: its image URLs are downloaded on the IO scheduler, or memory and
 * storage are cleared if the copy is missing or invalid. getFirstSplash returns the first
 * available image and loads the stored entry when memory is empty.
 */
package com.ralsavex.hunter.bussiness.launch.util

import com.dortefen.log.Logger
import com.ralsavex.hunter.bussiness.launch.vo.BaseSplash
import com.ralsavex.hunter.bussiness.launch.vo.LaunchApi
import com.ralsavex.hunter.bussiness.launch.vo.LaunchDataVo
import com.ralsavex.hunter.common.util.FileUtil
import com.ralsavex.hunter.support.cache.KeyValueCache
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import app.lib.util.AppHolder
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.schedulers.Schedulers

object SplashAdDataUtil {
    @Volatile
    private var cachedLaunchData: LaunchDataVo? = null

    private fun clearCachedLaunchData() {
        cachedLaunchData = null
        KeyValueCache.getInstance().remove("launch_data")
    }

    /**
     * Keeps non-blank URLs once each, in first-seen order; for example, [a, blank, a, b] gives [a,
     * b].
     */
    private fun collectImageUrls(launchData: LaunchDataVo): List<String> {
        val launchImageArr = launchData.launchImageArr
        if (AppHolder.collectionUtils.isEmpty(launchImageArr)) return ArrayList(0)
        val uniqueUrls = linkedSetOf<String>()
        val len = AppHolder.collectionUtils.sizeOf(launchImageArr)
        for (i in 0..<len) {
            val baseSplash = AppHolder.collectionUtils.getItem(launchImageArr, i)
            val imageUrl = baseSplash?.imageUrl
            if (!imageUrl.isNullOrBlank()) uniqueUrls.add(imageUrl)
        }
        return ArrayList(uniqueUrls)
    }

    /**
     * Storage is read only while memory is empty, so a missing stored entry causes a fresh read on
     * each call.
     */
    private fun ensureLaunchData() {
        if (cachedLaunchData != null) return
        loadLaunchData()
    }

    private fun loadStoredLaunchData(): LaunchDataVo? =
        KeyValueCache.getInstance().get("launch_data", LaunchDataVo::class.java)

    @JvmStatic
    fun getFirstSplash(): BaseSplash? {
        ensureLaunchData()
        return cachedLaunchData?.let {
            val availableImages = it.availableImages
            if (AppHolder.collectionUtils.isEmpty(availableImages)) null else availableImages[0]
        }
    }

    /**
     * This overwrites memory with the stored entry unconditionally, replacing whatever copy memory
     * held.
     */
    @JvmStatic
    fun loadLaunchData() {
        cachedLaunchData = loadStoredLaunchData()
    }

    private fun applyLaunchData(launchData: LaunchDataVo?) {
        launchData?.let { saveLaunchData(it) }
        // This passes the in-memory copy, so a null response falls back to the previous data
        // instead of clearing it.
        downloadSplashImages(cachedLaunchData)
    }

    /**
     * 预下载开屏图片，配置为空或无效时清除缓存
     */
    private fun downloadSplashImages(launchData: LaunchDataVo?) {
        if (launchData == null) {
            clearCachedLaunchData()
            return
        }
        if (!LaunchDataVo.isValid(launchData)) {
            clearCachedLaunchData()
            return
        }
        val urls = collectImageUrls(launchData)
        if (AppHolder.collectionUtils.isEmpty(urls)) return

        Observable
            .from(urls)
            .subscribeOn(Schedulers.io())
            .map { FileUtil.downloadFile(it) }
            .subscribe(
                { path -> Logger.d("开屏广告：${path} ,已下载完成") },
                { error -> error.printStackTrace() }
            )
    }

    private fun saveLaunchData(launchData: LaunchDataVo) {
        cachedLaunchData = launchData
        KeyValueCache.getInstance().put("launch_data", launchData)
    }

    fun fetchLaunchData() {
        ensureLaunchData()
        val api = ZZGlobalConfig.getClientConfig().create(
            LaunchApi::class.java)
        api.getLaunchData().enqueue(object : ZZCallback<LaunchDataVo>() {
            override fun onSuccess(launchData: LaunchDataVo?) =
                applyLaunchData(launchData)

            // Network errors and failure codes keep the current copy, but it is still validated
            // and its images prefetched.
            override fun onError(throwable: Throwable) =
                downloadSplashImages(cachedLaunchData)

            override fun onFail(
                respCode: Int,
                errMsg: String?
            ) = downloadSplashImages(cachedLaunchData)
        })
    }
}
