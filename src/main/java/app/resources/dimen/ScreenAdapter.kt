/*
 * Holds the system density and an adapted density taken from the SW_DIMEN_WIDTH dimension divided
 * by 375. Both are computed at init and recomputed when a configuration change alters the system
 * density or the smallest width. Until init runs, both keep their 2.88 defaults. Their setters are
 * private, so callers such as DensityUtil can only read them.
 */
package app.resources.dimen

import com.ralsavex.hunter.R

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import app.display.ScreenSize

/**
 * 屏幕适配器
 */
object ScreenAdapter {

    var originDensity: Float = 2.88f
        private set

    /**
     * Cached so the listener can detect a changed smallest width.
     */
    private var smallestWidthDp = 0

    var adapterDensity: Float = 2.88f
        private set

    /**
     * The listener is registered after the first calculation and keeps the Application for as long
     * as it stays registered.
     */
    fun init(config: AdapterConfig) {
        val application = config.application

        // 计算屏幕密度
        calcDensity(application, config)

        // 保持当前缩放最新
        application.registerComponentCallbacks(
            ConfigListener(application, config)
        )
    }

    /**
     * For example, if SW_DIMEN_WIDTH resolves to 1080 px, adapterDensity becomes 1080 / 375 =
     * 2.88.
     */
    private fun calcDensity(application: Application, config: AdapterConfig) {

        val resources = application.resources
        originDensity = resources.displayMetrics.density
        smallestWidthDp = resources.configuration.smallestScreenWidthDp

        // With adaptation off, both densities match, so conversions use the plain system density.
        if (!AdapterBootstrap.enabled) {
            adapterDensity = originDensity
            return
        }
    // 重点~ 基于预期的屏宽px，计算一个dp密度
        val designWidth = resources.getDimension(R.dimen.SW_DIMEN_WIDTH) / 375
    // density * 基准尺寸(方案的宽度, 例如 ui 稿里面是 375 , 安卓是 360) 得到 px 像素，再根据尺寸系数计算出像素
        adapterDensity = designWidth.toFloat()

        val uiWidthDensity = ScreenSize.getScreenSize(application).width / config.uiWidth
    }

    private class ConfigListener(
        private val application: Application,
        private val config: AdapterConfig
    ) : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            val resources = application.resources
            val originDensityState = originDensity == resources.displayMetrics.density
            val smallestWidthDpState = smallestWidthDp == resources.configuration.smallestScreenWidthDp
            // Recomputes only if the density or the smallest width differs from the cached value.
            if (!originDensityState || !smallestWidthDpState) {
                // 重新计算密度
                ScreenAdapter.calcDensity(config.application, config)
            }
        }

        override fun onLowMemory() {}
    }

}
