/*
 * Gives Lottie typefaces from the app's assets, mapping a font family name to fonts/<family>.ttf.
 */
package com.ralsavex.uilib.lottie

import android.content.res.AssetManager
import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate

class AssetFontProvider(private val assetManager: AssetManager) : FontAssetDelegate() {
    /**
     * 从 assets/fonts 目录加载 ttf 字体，加载失败时返回默认字体。
     */
    override fun fetchFont(fontFamily: String): Typeface {
        try {
            return Typeface.createFromAsset(assetManager, "fonts/$fontFamily.ttf")
        } catch (tr: Exception) {
            val message = "load font failed, fontFamily=$fontFamily"
            // Any exception while creating the typeface falls back to the system default, so a
            // non-null font is always returned.
            return Typeface.DEFAULT
        }
    }
}
