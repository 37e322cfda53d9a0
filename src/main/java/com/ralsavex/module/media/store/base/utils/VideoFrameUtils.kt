/*
 * Grabs one frame from a video Uri with MediaMetadataRetriever. It returns null and logs a warning
 * on any failure.
 */
package com.ralsavex.module.media.store.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.annotation.RestrictTo
import com.dortefen.log.Logger

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object VideoFrameUtils {

    /**
     * 获取视频帧
     */
    internal fun getVideoFrame(
        context: Context,
        videoUri: Uri,
        frameTime: Long = -1, // 默认取代表帧
    ): Bitmap? {
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, videoUri)
                // A negative time, the default -1, lets the retriever return any frame it
                // considers representative.
                retriever.getFrameAtTime(frameTime)
            } finally {
                // Released in finally whether or not decoding succeeds; catching Throwable also
                // covers errors such as OutOfMemoryError.
                retriever.release()
            }
        } catch (e: Throwable) {
            Logger.w("[MediaStoreVideoUtils] -> createVideoFrame err", e)
            null
        }
    }
}
