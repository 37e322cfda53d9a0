/*
 * Stores and reads picker data on an Intent under fixed extra keys: a list of videos, a list of
 * images, an EditOptions object and a submit flag. A sender fills the Intent with the put methods,
 * and the receiver reads the values back with the matching get methods through the shared helper
 * instance. Each put and get pair must use the same key string. Every method first hands its call
 * to PatchProxy with changeQuickRedirect; when the proxy reports it supported, the method returns
 * that result and skips its own body.
 */
package com.ralsavex.module.media.store.picker.common

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.base.EditOptions
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.VideoFile

/**
 * Description: <选择器Intent传参辅助>
 */
class PickerIntents {
    /**
     * The internal constructor means code outside the module gets an instance only through
     * PickerIntents.helper.
     */
    class IntentHelper internal constructor() {
        companion object {
            /**
             * Static redirect that every method of this class passes to PatchProxy.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun putSelectedVideos(intent: Intent, list: List<VideoFile>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(intent, list), this, changeQuickRedirect, false, 28030, arrayOf<Class<*>>(Intent::class.java, MutableList::class.java), Void.TYPE).isSupported) return
            // A null list writes nothing, so any earlier "selectedVideos" extra is kept. The copy
            // into an ArrayList is needed because putParcelableArrayListExtra accepts only an
            // ArrayList.
            list?.let {
                val arrayList = ArrayList<VideoFile>()
                arrayList.addAll(it)
                intent.putParcelableArrayListExtra("selectedVideos", arrayList)
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun getSelectedVideos(intent: Intent?): List<VideoFile>? {
            val result = PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 28031, arrayOf<Class<*>>(Intent::class.java), MutableList::class.java)
            // The proxy result is an untyped Any?, which is cast back to the declared return type.
            if (result.isSupported) return result.result as List<VideoFile>?
            return intent?.extras?.getParcelableArrayList<VideoFile>("selectedVideos")
        }

        fun putSelectedImages(intent: Intent, list: List<MediaFile>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(intent, list), this, changeQuickRedirect, false, 28032, arrayOf<Class<*>>(Intent::class.java, MutableList::class.java), Void.TYPE).isSupported) return
            // Same rules as putSelectedVideos, under the key "selectedImages" that
            // getSelectedImages reads.
            list?.let {
                val arrayList = ArrayList<MediaFile>()
                arrayList.addAll(it)
                intent.putParcelableArrayListExtra("selectedImages", arrayList)
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun getSelectedImages(intent: Intent?): List<MediaFile>? {
            val result = PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 28033, arrayOf<Class<*>>(Intent::class.java), MutableList::class.java)
            if (result.isSupported) return result.result as List<MediaFile>?
            return intent?.extras?.getParcelableArrayList<MediaFile>("selectedImages")
        }

        fun putEditOptions(intent: Intent, editOptions: EditOptions?) {
            if (PatchProxy.proxy(arrayOf<Any?>(intent, editOptions), this, changeQuickRedirect, false, 28028, arrayOf<Class<*>>(Intent::class.java, EditOptions::class.java), Void.TYPE).isSupported) return
            editOptions?.let {
                // A null editOptions leaves the Intent unchanged; getEditOptions reads this same
                // "previewModel" key.
                intent.putExtra("previewModel", it)
            }
        }

        fun getEditOptions(intent: Intent?): EditOptions? {
            val result = PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 28029, arrayOf<Class<*>>(Intent::class.java), EditOptions::class.java)
            if (result.isSupported) return result.result as EditOptions?
            return intent?.extras?.getParcelable<EditOptions>("previewModel")
        }

        fun putSubmitFlag(intent: Intent, value: Boolean) {
            // Robust passes boolean arguments as a Byte (1 or 0)
            if (PatchProxy.proxy(arrayOf<Any?>(intent, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 28036, arrayOf<Class<*>>(Intent::class.java, Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
            intent.putExtra("submitFlag", value)
        }

        fun getSubmitFlag(intent: Intent?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 28037, arrayOf<Class<*>>(Intent::class.java), Boolean::class.javaPrimitiveType!!)
            if (result.isSupported) return result.result as Boolean
            // Returns false when the intent, its extras or the key is missing, so a false flag and
            // an unset flag look the same.
            return intent?.extras?.getBoolean("submitFlag") ?: false
        }
    }

    companion object {
        @JvmField
        val helper: IntentHelper = IntentHelper()
    }
}
