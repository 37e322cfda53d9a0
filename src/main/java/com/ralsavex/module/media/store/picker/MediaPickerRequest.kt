/*
 * Bundles what one pick needs: image options, video options, the permission scene, an optional
 * selection count and an optional media handler. The builder keeps every value nullable.
 * Construction replaces a missing image config, video config or scene with a default, so those
 * three properties are never null.
 */
package com.ralsavex.module.media.store.picker

import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.privacy.permission.UsageScene

class MediaPickerRequest private constructor(builder: Builder) {
    /**
     * Falls back to image options built from the MediaPickerOptions defaults, for example 12
     * selections and 2 columns.
     */
    val imageOptions = builder.getImageOptions() ?: MediaPickerOptions.newBuilder().build()
    /**
     * Same fallback for video, using a PickerConfig2 built from its own default builder.
     */
    val videoOptions = builder.getVideoOptions() ?: PickerConfig2.newBuilder().build()
    /**
     * With no scene set, the album preset from PermissionPresets is used.
     */
    val permissionScene: UsageScene = (builder.getPermissionScene()
        ?: PermissionPresets.UsageScenes.album)
    /**
     * Stays null when unset; this class does not reconcile it with imageOptions.maxSelectedCount.
     */
    val maxSelectedCount: Int? = builder.getMaxSelectedCount()
    val mediaHandler: MediaHandler? = builder.getMediaHandler()

    /**
     * The setters for image options, video options, scene and count take non-null values, so once
     * set these cannot be cleared. Only the media handler can be set back to null.
     */
    class Builder {
        private var imageOptions: MediaPickerOptions? = null
        private var videoOptions: PickerConfig2? = null
        private var permissionScene: UsageScene? = null
        private var maxSelectedCount: Int? = null
        private var mediaHandler: MediaHandler? = null

        fun getMaxSelectedCount(): Int? {
            return maxSelectedCount
        }

        fun getImageOptions(): MediaPickerOptions? {
            return imageOptions
        }

        fun getPermissionScene(): UsageScene? {
            return permissionScene
        }

        fun getMediaHandler(): MediaHandler? {
            return mediaHandler
        }

        fun getVideoOptions(): PickerConfig2? {
            return videoOptions
        }

        fun build(): MediaPickerRequest {
            return MediaPickerRequest(this)
        }

        fun setMaxSelectedCount(maxSelectedCount: Int): Builder {
            this.maxSelectedCount = maxSelectedCount
            return this
        }

        fun setImageOptions(imageOptions: MediaPickerOptions): Builder {
            this.imageOptions = imageOptions
            return this
        }

        fun setPermissionScene(permissionScene: UsageScene): Builder {
            this.permissionScene = permissionScene
            return this
        }

        fun setMediaHandler(mediaHandler: MediaHandler?): Builder {
            this.mediaHandler = mediaHandler
            return this
        }

        fun setVideoOptions(videoOptions: PickerConfig2): Builder {
            this.videoOptions = videoOptions
            return this
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
