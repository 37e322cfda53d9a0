/*
 * Reads a picked video's width, height, bitrate and duration, decides whether to re-encode it, and
 * passes either the original or a compressed copy to startVideoUpload on the main dispatcher. As
 * an extension on MediaPickerCallbackAndUploadHandler, it uses that handler's context,
 * pickerConfig, shouldSkipCompress, isSmallImage, reportEvent and startVideoUpload. Skipping, an
 * empty compressor output and any caught exception all fall back to uploading the original file,
 * and the retriever is released in finally on every path.
 */
package com.ralsavex.module.media.store.web_ability

import android.media.MediaMetadataRetriever
import com.dortefen.log.Logger
import com.ralsavex.base.abtest.ABTestManager
import com.ralsavex.module.media.store.base.utils.MediaStoreFileUtils
import com.ralsavex.module.media.store.picker.MediaPickResult
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.video.compress.VideoCompressor

/**
 * 压缩,如果需要压缩
 *
 * @param pickedVideo  选择的视频
 * @param entity  上传实体
 */
internal suspend fun MediaPickerCallbackAndUploadHandler.compressIfNeed(
    pickedVideo: MediaPickResult.PickedVideo,
    entity: UploadEntity,
) {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(pickedVideo.filePath)

        // Missing metadata becomes 0, but a non-numeric value throws NumberFormatException, which
        // the catch below turns into an upload of the original.
        val originWidth =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.let { Integer.parseInt(it) } ?: 0
        val originHeight =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.let { Integer.parseInt(it) } ?: 0
        val bitrate =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                ?.let { Integer.parseInt(it) } ?: 0
        val duration =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.let { java.lang.Long.parseLong(it) } ?: 0L
        // A null or empty destination path is one of the skip conditions checked next.
        val filePath = MediaStoreFileUtils.createVideoCapturePath(context)
        Logger.info("chooseMedia ->compressStart originWidth=$originWidth, originHeight=$originHeight, bitrate=$bitrate, duration=$duration, filePath=$filePath")
        // Any skip condition uploads the untouched original and returns before the compressor
        // runs.
        if (shouldSkipCompress(
                originWidth,
                originHeight,
                bitrate,
                duration,
            ) || isSmallImage(
                originWidth,
                originHeight,
                bitrate,
            ) || filePath.isNullOrEmpty()
        ) {
            withContext(Dispatchers.Main) {
                startVideoUpload(entity, pickedVideo, false)
            }
            return
        }
        var destWidth = originWidth
        var destHeight = originHeight
        // Scaling happens only when both sides exceed 720. Taking the larger ratio brings the
        // shorter side to 720 and keeps the aspect ratio, so 1920x1080 gives ratios 0.375 and
        // 0.667 and becomes 1280x720. A video with either side at 720 or less keeps its size.
        if (originWidth > 720 && originHeight > 720) {
            val scaleWidth = 720 / originWidth.toFloat()
            val scaleHeight = 720 / originHeight.toFloat()
            val scale = if (scaleWidth < 1 || scaleHeight < 1) {
                max(scaleWidth, scaleHeight)
            } else {
                1f
            }
            destWidth = (originWidth * scale).toInt()
            destHeight = (originHeight * scale).toInt()
        }

        // maxPixels is floored at 1200 and defaults to 1200 without a config, so 800 gives 1200
        // and 2000 stays 2000.
        val destBitrate =
            if ((pickerConfig?.maxPixels ?: 1200) < 1200) 1200 else (pickerConfig?.maxPixels ?: 1200)
        // With the AB flag set to "1", the value is multiplied by 1000 (1200 becomes 1200000);
        // otherwise it is passed through unchanged.
        val compressBitrate =
            if (ABTestManager.getInstance().isValueEqual("chooseMediaBitrateConfig", "1")) {
                destBitrate * 1000
            } else {
                destBitrate
            }
        Logger.info("chooseMedia ->compressTarget destWidth=$destWidth, destHeight=$destHeight, bitrate=$destBitrate, duration=$duration, filePath=$filePath")
        VideoCompressor.with(context).source(pickedVideo.filePath).output(filePath)
            .width(destWidth)
            .height(destHeight)
            .startTime(0)
            .duration(duration.toInt())
            .bitrate(compressBitrate)
            .compress()
        // Success is judged only by the file left at filePath after compress() returns.
        val file = File(filePath)
        // A missing or empty output falls back to uploading the original.
        if (!file.exists() || file.length() <= 0) {
            withContext(Dispatchers.Main) {
                startVideoUpload(entity, pickedVideo, false)
            }
            return
        }
        val fileSize = file.length()

        withContext(Dispatchers.Main) {
            Logger.info("chooseMedia ->compressEnd filePath=$filePath, destWidth=$destWidth, destHeight=$destHeight, bitrate=$destBitrate, duration=$duration, fileSize=$fileSize")
            // The report mixes the original video's width, height and duration with the compressed
            // file's size, and its bitrate is the unfloored maxPixels value.
            reportEvent(
                "CDNVideoUpload", "willCompress",
                "video",
                mapOf(
                    "needCompress" to "1",
                    "bitrate" to (pickerConfig?.maxPixels ?: 1200).toString(),
                    "width" to pickedVideo.width.toString(),
                    "height" to pickedVideo.height.toString(),
                    "duration" to pickedVideo.duration.toString(),
                    "size" to fileSize.toString()
                )
            )
            // The replacement keeps the original cover and isFromCamera but takes the new path,
            // dimensions, size and the current time.
            startVideoUpload(
                entity,
                MediaPickResult.PickedVideo(
                    filePath,
                    pickedVideo.coverFilePath,
                    duration,
                    destWidth,
                    destHeight,
                    fileSize,
                    pickedVideo.isFromCamera,
                    System.currentTimeMillis()
                ),
                false
            )
        }
    } catch (exception: Exception) {
        Logger.error("chooseMedia ->compressError$exception video$pickedVideo")
        exception.printStackTrace()
        withContext(Dispatchers.Main) {
            startVideoUpload(entity, pickedVideo, false)
        }
    } finally {
        // Runs after the early returns too, so the retriever is freed on every path.
        retriever.release()
    }
}
