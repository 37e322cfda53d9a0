/*
 * Loads Lottie image assets over the network through the Fresco pipeline, treating each asset's
 * fileName as a URL. Each fetchBitmap call returns null at once and starts an asynchronous
 * request, and the decoded bitmap is later pushed into the asset with setBitmap. A shared map of
 * LoadState entries keyed by URL tracks success, attempts and in-flight status. Every result
 * updates that map on the main thread. Once assetCount entries all report complete, the listener
 * is told a single time whether every image succeeded.
 */
package com.ralsavex.uilib.lottie

import android.graphics.Bitmap
import android.net.Uri
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ralsavex.uilib.util.FrescoImageUtils
import com.ralsavex.check.base.config.AppContextHolder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LottieRemoteImageAssetDelegate(val listener: LoadListener?, private val assetCount: Int) : ImageAssetDelegate {

    private val tag = "ImageAssetDelegate"

    /**
     * Makes the listener fire only the first time all assets are complete. It is read and written
     * only inside main-thread coroutines.
     */
    private var callbackSent = false
    private val loadStates = ConcurrentHashMap<String, LoadState>()

    override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {

        val time = System.currentTimeMillis()
        // State is keyed by asset.fileName, so assets with the same key share one state.
        var loadState = loadStates[asset.fileName]

        // 1) 如果已成功、达到最大重试次数或正在加载 → 直接返回
        if (loadState != null && loadState.isFinished()) {
            // Skips assets that are loaded, in flight or out of attempts. After one failure
            // retryCount is 1, so the next call retries; once it reaches 2, no further request is
            // made.
            return null;
        }

        if (loadState == null) {
            // 首次加载
            loadState = LoadState(false, 0, true)
            loadStates[asset.fileName] = loadState
        }

        loadState.setLoading(true);
        // Counts this attempt before the request starts: the first call sets retryCount to 1 and a
        // retry sets it to 2, after which isFinished stops further requests.
        loadState.setRetryCount(loadState.getRetryCount() + 1);


        val request = buildRequest(FrescoImageUtils.resizeUrl(asset.fileName, 0))
        val ds =
            Fresco.getImagePipeline().fetchDecodedImage(request, AppContextHolder.getContext())
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // every state change is posted to Dispatchers.Main.
        ds.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: android.graphics.Bitmap?) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 回调结束后原图会被回收，先复制一份
                    val clone = Bitmap.createBitmap(bitmap)
                    GlobalScope.launch(Dispatchers.Main) {
                        // 成功
                        loadStates[asset.fileName]?.setSuccess(true)
                        loadStates[asset.fileName]?.setLoading(false)

                        // 塞回图片
                        asset.setBitmap(clone)

                        // 这里是成功回来开始判断，判断成功后通知外部，全部加载完毕
                        if (areAllLoaded() && !callbackSent) {
                            callbackSent = true
                            // 成功
                            val success = loadStates.values.all { it.isSuccess() }
                            if (success) {
                                listener?.loadComplete()
                            } else {
                                // 一些加载失败了，也要通知一下
                                listener?.onLoadIncomplete()
                            }
                        }
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        loadStates[asset.fileName]?.setSuccess(false)
                        loadStates[asset.fileName]?.setLoading(false)

                        if (areAllLoaded() && !callbackSent) {
                            callbackSent = true
                            listener?.onLoadIncomplete()
                        }
                    }
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                GlobalScope.launch(Dispatchers.Main) {
                    // 加载失败，结束加载状态（可重试）
                    loadStates[asset.fileName]?.setSuccess(false)
                    loadStates[asset.fileName]?.setLoading(false)

                    if (areAllLoaded() && !callbackSent) {
                        callbackSent = true
                        listener?.onLoadIncomplete()
                    }
                }
            }
        }, CallerThreadExecutor.getInstance())

        // The bitmap is never returned synchronously. It reaches the asset only through setBitmap
        // in the success callback.
        return null
    }

    private fun buildRequest(url: String?): ImageRequest? {
        // A null or empty URL yields a null request.
        val uri = if (url.isNullOrEmpty()) null else Uri.parse(url)
        val builder = uri?.let { ImageRequestBuilder.newBuilderWithSource(it) }
        builder?.disableMemoryCache()
        return builder?.build()
    }

    private fun areAllLoaded(): Boolean {
        // Requires an entry for assetCount distinct file names, so the listener cannot fire before
        // every asset has been requested at least once.
        return if (loadStates.size == assetCount) {
            loadStates.values.all { it.isComplete() }
        } else {
            false
        }
    }
}
