package com.ralsavex.uilib.lottie

import android.graphics.Bitmap
import android.webkit.URLUtil
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieImageAsset

/**
 * 设置lottie本地动画获取远程/assets图片的适配器
 * @receiver 要设置的控件
 * @param loadListener 加载完成回调
 */
fun LottieAnimationView.enableRemoteAssetDelegate(loadListener: LoadListener?) {
    // Until a composition arrives, every image request gets null.
    this.setImageAssetDelegate(::resolveImageAsset)
    this.addLottieOnCompositionLoadedListener {
        this.updateImageDelegate(loadListener, it)
    }
}

private fun LottieAnimationView.updateImageDelegate(loadListener: LoadListener?, it: LottieComposition) {
    // The remote delegate is used only when some entry has a network URL and no bitmap yet;
    // otherwise loading finishes at once.
    if (it?.images?.values?.any { URLUtil.isNetworkUrl(it.fileName) && !it.hasBitmap() } == true) {
        this.setImageAssetDelegate(LottieRemoteImageAssetDelegate(loadListener, it.images.values.filter { !it.hasBitmap() }.distinctBy { it.fileName }.size))
    } else {
        if (this is LottieRemoteAnimateView) {
            this.loadCallback?.loadComplete()
        } else {
            loadListener?.loadComplete()
        }
        this.setImageAssetDelegate(null)
    }
}

private fun resolveImageAsset(it: LottieImageAsset): Bitmap? {
    return null
}
