package media.video.compress

import android.content.Context
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import java.util.concurrent.CountDownLatch

/**
 * Re-encodes a video to a smaller size and bitrate with the UGC video editor. [compress] blocks
 * until the output file is written, so call it off the main thread.
 */
class VideoCompressor private constructor(private val context: Context) {

    private var source: String? = null
    private var output: String? = null
    private var height = 720
    private var startTime = 0L
    private var duration = 0
    private var bitrate = 0

    fun source(path: String) = apply { source = path }

    fun output(path: String) = apply { output = path }

    /** The editor picks its preset from the height; the width follows the aspect ratio. */
    @Suppress("UNUSED_PARAMETER")
    fun width(width: Int) = this

    fun height(height: Int) = apply { this.height = height }

    /** Start of the part kept, in milliseconds. */
    fun startTime(startTime: Long) = apply { this.startTime = startTime }

    /** Length of the part kept, in milliseconds; 0 keeps all. */
    fun duration(duration: Int) = apply { this.duration = duration }

    /** Target bitrate handed to the editor; 0 leaves its default. */
    fun bitrate(bitrate: Int) = apply { this.bitrate = bitrate }

    /** Writes the output file; returns whether the editor reported success. */
    fun compress(): Boolean {
        val src = source ?: return false
        val dest = output ?: return false
        val editor = TXVideoEditer(context)
        val done = CountDownLatch(1)
        var success = false
        editor.setVideoPath(src)
        if (bitrate > 0) editor.setVideoBitrate(bitrate)
        if (duration > 0) editor.setCutFromTime(startTime, startTime + duration)
        editor.setVideoGenerateListener(object : TXVideoEditer.TXVideoGenerateListener {
            override fun onGenerateProgress(progress: Float) {}

            override fun onGenerateComplete(result: TXVideoEditConstants.TXGenerateResult) {
                success = result.retCode == 0
                done.countDown()
            }
        })
        val preset = when {
            height <= 360 -> TXVideoEditConstants.VIDEO_COMPRESSED_360P
            height <= 480 -> TXVideoEditConstants.VIDEO_COMPRESSED_480P
            height <= 540 -> TXVideoEditConstants.VIDEO_COMPRESSED_540P
            else -> TXVideoEditConstants.VIDEO_COMPRESSED_720P
        }
        try {
            editor.generateVideo(preset, dest)
            done.await()
        } finally {
            editor.release()
        }
        return success
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = VideoCompressor(context.applicationContext)
    }
}
