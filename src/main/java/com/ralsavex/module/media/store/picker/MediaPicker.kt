/*
 * Runs a media picker screen and hands its outcome back to the caller through a listener, keyed by
 * a per-launch id. launchMediaPicker saves the listener and request under that id and puts the id
 * in the intent. The picker screen reads it back with getLaunchUniqueId and getOptions, then ends
 * with invokeCallbackResult or invokeCallbackCancel. Both of those do the file and cache work on
 * the IO dispatcher, then on Main remove the id's map entries and notify the listener.
 */
package com.ralsavex.module.media.store.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock

import androidx.collection.ArrayMap

import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.TemplateFile
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.base.utils.ImageUriUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreBitmapUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreFileUtils
import com.ralsavex.module.media.store.base.utils.VideoFrameUtils
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedFile
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedImage
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedTemplateImage
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedVideo
import com.ralsavex.module.media.store.picker.business.MediaStoreActivity
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.dortefen.log.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

object MediaPicker {
    /**
     * Listeners waiting for a result, keyed by launch id; built on first access and emptied as
     * each launch is delivered or cancelled.
     */
    private val callbacksLazy = lazy { ArrayMap<Long, SelectionListener>() }
    private inline val callbackMap: ArrayMap<Long, SelectionListener>
        get() = this.callbacksLazy.value
    
    /**
     * Picker requests per launch id; the lifetime matches callbackMap, and getOptions falls back
     * to a default request when none is found.
     */
    private val optionsLazy = lazy { ArrayMap<Long, MediaPickerRequest>() }
    private inline val optionMap: ArrayMap<Long, MediaPickerRequest>
        get() = this.optionsLazy.value
    
    // Converts a picked media file into its result form, or null if it cannot be resolved.
    private fun createResult(context: Context, file: MediaFile): PickedFile? {
        // For a video: resolve its real path, grab a frame, and write that frame as a JPEG at
        // quality 100 into a thumbnail file; the frame's width and height become the result's
        // dimensions.
        if (file is VideoFile) {
            val path = ImageUriUtils.getRealPathFromUri(context.contentResolver, file.uri)
                ?: return null
            val thumbnailBitmap = VideoFrameUtils.getVideoFrame(context, file.uri)
                ?: return null
            val thumbnailFile = MediaStoreFileUtils.createVideoThumbnailFile(context, path)
                ?: return null
            MediaStoreBitmapUtils.saveBitmap(thumbnailBitmap, Bitmap.CompressFormat.JPEG, 100, thumbnailFile)
            // If the thumbnail was not written, control falls through to the final return null, so
            // the video is dropped.
            if (thumbnailFile.exists()) {
                return PickedVideo(
                    path, thumbnailFile.absolutePath, file.duration,
                    thumbnailBitmap.width, thumbnailBitmap.height,
                    file.sizeInBytes, file.fromCamera, file.createTime,
                )
            }
        } else if (file is ImageFile) {
            // The uri goes through InternalCacheMgr first, and the image's size comes from the
            // decoded options.
            val path = ImageUriUtils.getRealPathFromUri(
                context.contentResolver,
                InternalCacheMgr.instance.resolveUri(file)
            ) ?: return null
            val options = MediaStoreBitmapUtils.decodeBitmapOptions(path)
                ?: return null
            return PickedImage(
                path, options.outWidth, options.outHeight,
                file.sizeInBytes, file.fromCamera, file.createTime,
            )
        } else if (file is TemplateFile) {
            // A template's image part is optional: with no imageFile the result still carries the
            // template fields and a null image, but an image that cannot be resolved drops the
            // whole template.
            var pickedImage: PickedImage? = null
            if (file.imageFile != null) {
                val path = ImageUriUtils.getRealPathFromUri(
                    context.contentResolver,
                    InternalCacheMgr.instance.resolveUri(file)
                ) ?: return null
                val options = MediaStoreBitmapUtils.decodeBitmapOptions(path)
                    ?: return null
                pickedImage = PickedImage(
                    path, options.outWidth, options.outHeight,
                    file.sizeInBytes, file.fromCamera, file.createTime,
                )
            }
            return PickedTemplateImage(
                file.templateId, pickedImage, file.realImg,
                file.md5, file.groupId,
            )
        }
        // Any other MediaFile type ends up here, and mapNotNull in invokeCallbackResult skips it.
        return null
    }
    
    /**
     * With no extras, or no such key, this yields 0, which matches no registered launch.
     */
    fun getLaunchUniqueId(intent: Intent): Long {
        return intent.extras?.getLong("PARAM_LAUNCH_UNIQUE_ID")
            ?: 0
    }
    
    fun putLaunchUniqueId(intent: Intent, launchUniqueId: Long) {
        intent.putExtra("PARAM_LAUNCH_UNIQUE_ID", launchUniqueId)
    }
    
    /**
     * An unknown id, for example one already delivered, gets a freshly built default request
     * rather than null.
     */
    fun getOptions(launchUniqueId: Long) = optionMap[launchUniqueId]
        ?: MediaPickerRequest.newBuilder().build()
    
    /**
     * Passing null to deleteUnselected keeps no selection. Because remove returns null once the
     * entry is gone, a second cancel or a cancel after a result does not call the listener again.
     */
    fun invokeCallbackCancel(launchUniqueId: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            Logger.log("[MediaPicker] -> invokeCallbackCancel")
            InternalCacheMgr.instance.deleteUnselected(null)
            MediaStoreFileUtils.clearCache()
            withContext(Dispatchers.Main) {
                optionMap.remove(launchUniqueId)
                callbackMap.remove(launchUniqueId)?.onCancel()
            }
        }
    }
    
    /**
     * Conversion runs before deleteUnselected, since createResult resolves uris through
     * InternalCacheMgr. A null list gives a MediaPickResult holding null, and files that fail
     * conversion are left out without notice.
     */
    fun invokeCallbackResult(
        context: Context,
        launchUniqueId: Long,
        mediaFiles: List<MediaFile>?
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            val pickedFiles = mediaFiles?.mapNotNull { file -> createResult(context, file) }
            pickedFiles?.forEach { file -> Logger.log("[MediaPicker] -> invokeCallbackResult file=$file") }
            InternalCacheMgr.instance.deleteUnselected(mediaFiles)
            MediaStoreFileUtils.clearCache()
            withContext(Dispatchers.Main) {
                optionMap.remove(launchUniqueId)
                callbackMap.remove(launchUniqueId)?.onFilesSelected(
                    files = MediaPickResult(pickedFiles)
                )
            }
        }
    }
    
    fun launchMediaPicker(
        context: Context,
        options: MediaPickerRequest,
        callback: SelectionListener
    ) {
        // Both maps are filled before the activity starts, so the picker can look up its request
        // as soon as it opens.
        val launchUniqueId = SystemClock.elapsedRealtimeNanos()
        callbackMap[launchUniqueId] = callback
        optionMap[launchUniqueId] = options
        try {
            Logger.log("[MediaPicker] -> launchMediaPicker launchUniqueId=${launchUniqueId}")
            val intent = Intent(context, MediaStoreActivity::class.java)
            // Starting an activity from a context that is not an Activity needs a new task.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            putLaunchUniqueId(intent, launchUniqueId)
            context.startActivity(intent)
        } catch (e: Throwable) {
            invokeCallbackCancel(launchUniqueId)
        }
    }
    
    /**
     * An explicit maxCount overrides the count set in this launch's image options.
     */
    fun showMaxSelectedTip(context: Context, launchUniqueId: Long, maxCount: Int? = null) {
        val msg = context.resources.getString(
            R.string.media_store_image_max_selected_tip,
            maxCount
                ?: getOptions(launchUniqueId).imageOptions.maxSelectedCount
        )
        ToastBuilder.make(msg, CroutonStyle.ALERT).show()
    }

    /**
     * Like the other duration and size tips, the message takes its number from this launch's video
     * options, or from the defaults when the id is unknown.
     */
    fun showMinDurationTip(context: Context, launchUniqueId: Long) {
        val msg = context.resources.getString(
            R.string.media_store_video_min_duration_limit,
            getOptions(launchUniqueId).videoOptions.quality
        )
        ToastBuilder.make(msg, CroutonStyle.ALERT).show()
    }
    
    fun showMaxDurationTip(context: Context, launchUniqueId: Long) {
        val msg = context.resources.getString(
            R.string.media_store_video_max_duration_limit,
            getOptions(launchUniqueId).videoOptions.thumbSize
        )
        ToastBuilder.make(msg, CroutonStyle.ALERT).show()
    }
    
    fun showMaxSizeTip(context: Context, launchUniqueId: Long) {
        val msg = context.resources.getString(
            R.string.media_store_video_max_size_limit,
            getOptions(launchUniqueId).videoOptions.maxCount
        )
        ToastBuilder.make(msg, CroutonStyle.ALERT).show()
    }
}
