/*
 * Holds mutable recording progress: a duration in milliseconds and a frame count, both starting at
 * zero.
 */
package com.ralsavex.module.media.store.picker.business.videocapture.view

import com.meituan.robust.ChangeQuickRedirect

/**
 * <p>录制进度</p>
 */
class RecordProgress {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var durationMillis = 0L

    var frameCount = 0
}
