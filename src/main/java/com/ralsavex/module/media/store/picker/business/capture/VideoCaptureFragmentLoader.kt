/*
 * Looks up an optional video capture fragment class by name once, when the object is first used,
 * and exposes it. isEnabled reports true only when the picker config flag is on and that class was
 * found.
 */
package com.ralsavex.module.media.store.picker.business.capture

import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.picker.PickerConfig

/**
 * Looks up the optional video capture fragment class by reflection.
 */
object VideoCaptureFragmentLoader {
    private val videoCaptureFragmentClass: Class<out BaseFragment>? = try {
        @Suppress("UNCHECKED_CAST")
        Class.forName("com.ralsavex.module.media.store.videocapture.txcloud.VideoCaptureFragment") as? Class<out BaseFragment>
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    val fragmentClass: Class<out BaseFragment>?
        get() = videoCaptureFragmentClass

    fun isEnabled(): Boolean {
        return PickerConfig.isEnabled && hasFragmentClass()
    }

    private fun hasFragmentClass(): Boolean {
        return videoCaptureFragmentClass != null
    }
}
