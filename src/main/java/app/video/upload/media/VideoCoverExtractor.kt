/*
 * Produces a JPEG cover image for a local video file. getVideoCover picks a path in the upload
 * image cache, named from a hash of the video path. It grabs a frame with createVideoFrame and
 * writes it with saveBitmap. Failures while grabbing or writing the frame make it return null
 * instead of throwing.
 */
package app.video.upload.media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.util2.UtilsRegistry
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadLogTag
import java.io.File
import java.io.FileOutputStream

internal object VideoCoverExtractor {

    private val TAG = UploadLogTag.formatTag("Video-Utils")

    /**
     * Returns false for a null or recycled bitmap. On any throwable it deletes the partly written
     * file so no truncated image is left, and the finally block closes the stream in every case.
     */
    private fun saveBitmap(bitmap: Bitmap?, compressFormat: Bitmap.CompressFormat, quality: Int, file: File): Boolean {
        if (bitmap == null || bitmap.isRecycled) {
            return false
        }
        var stream: FileOutputStream? = null
        try {
            VideoCacheUtils.deleteRecursively(file)
            VideoCacheUtils.ensureDir(file.parentFile)
            stream = FileOutputStream(file)
            bitmap.compress(compressFormat, quality, stream)
            stream.flush()
        } catch (t: Throwable) {
            VideoCacheUtils.deleteRecursively(file)
            Logger.w("$TAG -> saveBitmap err", t)
            return false
        } finally {
            VideoCacheUtils.closeQuietly(stream)
        }
        return true
    }

    fun getVideoCover(context: Context, videoFile: File): File? {
        val dir = VideoCacheUtils.getVideoUploadCacheImageDir(context) ?: return null
        val filePathHash = UtilsRegistry.stringUtils.hash(videoFile.absolutePath)
        // When the hash is null, the timestamp is used instead, so the name is no longer the same
        // each time for a given video.
        val hash = filePathHash ?: VideoCacheUtils.getTimestamp()
        val videoCoverFile = File(dir, "VIDEO_COVER_${hash}.jpg")
        // An older cover with this name is removed first, so a failed extraction leaves no stale
        // image at this path.
        if(videoCoverFile.exists()){
            VideoCacheUtils.deleteRecursively(videoCoverFile)
        }
        val fromFile = Uri.fromFile(videoFile)
        val bitmap = createVideoFrame(context, fromFile) ?: return null
        return if (saveBitmap(
                bitmap,
                Bitmap.CompressFormat.JPEG,
                quality = 100,
                videoCoverFile
            )
        ) videoCoverFile else null
    }

    /**
     * With the default timeUs of -1, MediaMetadataRetriever ignores the position and returns
     * whatever frame it considers representative.
     */
    fun createVideoFrame(context: Context, uri: Uri, timeUs: Long = -1): Bitmap? {
        var retriever: MediaMetadataRetriever? = null
        return try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(context, uri)
            retriever.getFrameAtTime(timeUs)
        } catch (t: Throwable) {
            Logger.w("$TAG -> createVideoFrame err", t)
            null
        } finally {
            // The release call is wrapped so an error there cannot replace the returned frame or
            // null. The retriever stays null if construction threw.
            runCatching { retriever?.release() }
        }
    }
}
