/*
 * Persists one flag in app-private preferences: shouldShowCameraFirstGuide stays true until
 * markCameraFirstGuideShown stores true.
 */
package com.ralsavex.module.media.store.picker.bbox

import android.content.Context
import android.content.SharedPreferences

/**
 * 智能框拍摄的持久化偏好。
 *
 * 用裸 [SharedPreferences] 存持久标志：
 * - `camera_first_guide_shown`：相机首启引导卡片至多弹过一次
 */
internal class BBoxPrefs(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(
        "media_store_bbox_prefs",
        Context.MODE_PRIVATE,
    )

    /**
     * A missing key reads as false, so the guide is shown on a fresh install.
     */
    fun shouldShowCameraFirstGuide(): Boolean = !prefs.getBoolean(KEY_CAMERA_FIRST_SHOWN, false)

    fun markCameraFirstGuideShown() {
        // apply() writes to disk asynchronously but updates memory at once, so an immediate read
        // already returns false.
        prefs.edit().putBoolean(KEY_CAMERA_FIRST_SHOWN, true).apply()
    }

    companion object {
        private const val KEY_CAMERA_FIRST_SHOWN = "camera_first_guide_shown"
    }
}
