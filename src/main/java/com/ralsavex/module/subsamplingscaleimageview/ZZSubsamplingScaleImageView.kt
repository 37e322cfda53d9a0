/*
 * Extends the library's SubsamplingScaleImageView with a LoadTask slot. The slot records, for one
 * image id, the downloaded file path, a download listener and a load status. The view starts with
 * one shared empty task held in the companion object and returns to it after recycle, so
 * imageLoadTask is never null. Most setters and recycle first call PatchProxy with the class's
 * changeQuickRedirect and a fixed method number, and return early without running their own body
 * when the proxy reports isSupported.
 */
package com.ralsavex.module.subsamplingscaleimageview

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import filetransfer.listener.DownloadListener2

@Keep
class ZZSubsamplingScaleImageView : SubsamplingScaleImageView {

    /**
     * Replacing the task only reassigns the field; the old task's listener, path and status are
     * left as they were.
     */
    var imageLoadTask: LoadTask = EMPTY_LOAD_TASK
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this,
                            changeQuickRedirect, false, 30085,
                            arrayOf<Class<*>>(LoadTask::class.java),
                            Void.TYPE).isSupported) return
            field = value
        }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context?) : super(context)

    override fun recycle() {
        if (PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 30086,
                        arrayOf<Class<*>>(), Void.TYPE
                ).isSupported
        ) return
        super.recycle()
        // The reset runs after super.recycle, so the view stops holding the finished task and,
        // through it, the task's download listener.
        imageLoadTask = EMPTY_LOAD_TASK
    }

    @Keep
    class LoadTask(private val imageId: String) {

        private var imageFilePath: String? = null

        private var imageDownloadListener: DownloadListener2? = null

        @ImageStatus
        private var imageStatus: Int = STATUS_LOAD_START

        fun getImageDownloadListener(): DownloadListener2? {
            return imageDownloadListener
        }

        fun setImageDownloadListener(imageDownloadListener: DownloadListener2?) {
            if (PatchProxy.proxy(arrayOf<Any?>(imageDownloadListener), this,
                            changeQuickRedirect, false, 30088,
                            arrayOf<Class<*>>(DownloadListener2::class.java),
                            Void.TYPE
                    ).isSupported
            ) return
            this.imageDownloadListener = imageDownloadListener
            Logger.logFormat("ImageDownloadDebug setListener= %s", imageDownloadListener)
        }

        fun getImageFilePath(): String? {
            return imageFilePath
        }

        fun setImageFilePath(imageFilePath: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(imageFilePath), this,
                            changeQuickRedirect, false, 30087,
                            arrayOf<Class<*>>(String::class.java),
                            Void.TYPE
                    ).isSupported
            ) return
            this.imageFilePath = imageFilePath
        }

        @ImageStatus
        fun getImageStatus(): Int {
            return imageStatus
        }

        fun setImageStatus(imageStatus: Int) {
            this.imageStatus = imageStatus
        }

        fun isSameId(imageId: String?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(imageId), this,
                    changeQuickRedirect, false, 30089,
                    arrayOf<Class<*>>(String::class.java),
                    Boolean::class.javaPrimitiveType)
            // A supported proxy result replaces the comparison; otherwise it is plain string
            // equality, so a null argument never matches the non-null stored id.
            return if (result.isSupported) {
                result.result as Boolean
            } else this.imageId == imageId
        }

        @Retention(AnnotationRetention.RUNTIME)
        annotation class ImageStatus

        companion object {
            const val STATUS_LOAD_START = 0x1
            const val STATUS_LOAD_COMPLETE = 0x2
            const val STATUS_LOAD_ERROR = 0x3

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {
        /**
         * This one instance stands in for "no task" in every view, so any field set on it is seen
         * by all of them.
         */
        private val EMPTY_LOAD_TASK: LoadTask = LoadTask("")

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
