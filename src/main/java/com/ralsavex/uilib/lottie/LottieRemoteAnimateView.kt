package com.ralsavex.uilib.lottie

import android.content.Context
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView

class LottieRemoteAnimateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LottieAnimationView(context, attrs, defStyle), LoadListener {
    /**
     * Load events reach this view first and are passed on here; while this is null they are
     * dropped.
     */
    var loadCallback: LoadListener? = null

    override fun loadComplete() {
        loadCallback?.loadComplete()
    }

    override fun onLoadIncomplete() {
        loadCallback?.onLoadIncomplete()
    }

    init {
        enableMergePathsForKitKatAndAbove(true)
        // This view serves as both the animation target and the load listener for remote assets
        enableRemoteAssetDelegate(this)
        // Fonts used by animations are looked up in the app's bundled assets.
        setFontAssetDelegate(AssetFontProvider(context.assets))
    }
}
