/*
 * Tracks temporary image files made during picking and removes the ones the user did not keep.
 * Beautified and edited copies are kept in maps from the source media URI to a file URI, and
 * captured photos are kept in a list. resolveUri picks which copy a media file should show.
 * deleteUnselected deletes every tracked file that is not in the final selection and then empties
 * all three collections. The state lives in a singleton, so every caller shares it until
 * deleteUnselected runs.
 */
package com.ralsavex.module.media.store.picker.common

import android.net.Uri
import androidx.core.net.toFile
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.utils.MediaStoreFileUtils
import java.io.File

object InternalCacheMgr {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Values here and in editImages are only ever built with Uri.fromFile, so the toFile calls
     * that delete them receive file URIs.
     */
    private val beautifiedImages by lazy { mutableMapOf<Uri, Uri>() }
    private val editImages by lazy { mutableMapOf<Uri, Uri>() }
    private val captureImages by lazy { mutableListOf<Uri>() }

    var selectedFiles: List<MediaFile>? = null

    /** Java-style accessor to this singleton, used by the callers as `InternalCacheMgr.instance`. */
    val instance: InternalCacheMgr get() = this

    fun addCaptureImage(mediaFile: MediaFile) {
        if (PatchProxy.proxy(
                arrayOf(mediaFile),
                this,
                changeQuickRedirect,
                false,
                28020,
                arrayOf(MediaFile::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        captureImages += mediaFile.uri
    }

    /**
     * 删除未用的本地缓存
     *
     * @param list 选中的列表
     */
    fun deleteUnselected(list: List<MediaFile>?) {
        if (PatchProxy.proxy(
                arrayOf(list),
                this,
                changeQuickRedirect,
                false,
                28014,
                arrayOf(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        selectedFiles = null

        // A null list counts as nothing selected, so every beautified, edited and captured file is
        // deleted; an empty list has the same effect.
        val isNotSelected: (Uri) -> Boolean = { uri -> list?.none { it.uri == uri } ?: true }

        beautifiedImages.filter { isNotSelected(it.key) }
            .values
            .forEach { MediaStoreFileUtils.deleteFile(it.toFile()) }

        editImages.filter { isNotSelected(it.key) }
            .values
            .forEach { MediaStoreFileUtils.deleteFile(it.toFile()) }

        // A capture is kept only when it equals the resolved URI of some selected file. For
        // example, a selected file whose URI is the capture and that has no beautified or edited
        // copy keeps the capture.
        captureImages
            .filter { uri -> list?.none { resolveUri(it) == uri } ?: true }
            .forEach { MediaStoreFileUtils.deleteFile(it.toFile()) }

        // Clearing comes last because the capture filter above calls resolveUri, which still needs
        // both maps filled.
        beautifiedImages.clear()
        editImages.clear()
        captureImages.clear()
    }

    fun resolveUri(mediaFile: MediaFile): Uri {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(mediaFile),
            this,
            changeQuickRedirect,
            false,
            28021,
            arrayOf(MediaFile::class.java),
            Uri::class.java
        )
        if (result.isSupported) {
            return result.result as Uri
        }

        val key = mediaFile.uri
        // A beautified copy wins over an edited copy, and a file with neither resolves to its own
        // URI. For example, after putBeautified and no edit, the beautified file URI is returned.
        return beautifiedImages[key] ?: editImages[key] ?: key
    }

    fun hasBeautified(mediaFile: MediaFile): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(mediaFile),
            this,
            changeQuickRedirect,
            false,
            28015,
            arrayOf(MediaFile::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }

        return beautifiedImages.containsKey(mediaFile.uri)
    }

    fun putBeautified(mediaFile: MediaFile, beautifiedFile: File) {
        if (PatchProxy.proxy(
                arrayOf(mediaFile, beautifiedFile),
                this,
                changeQuickRedirect,
                false,
                28016,
                arrayOf(MediaFile::class.java, File::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        beautifiedImages[mediaFile.uri] = Uri.fromFile(beautifiedFile)
    }

    fun removeBeautified(mediaFile: MediaFile) {
        if (PatchProxy.proxy(
                arrayOf(mediaFile),
                this,
                changeQuickRedirect,
                false,
                28018,
                arrayOf(MediaFile::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The entry is removed from the map before its file is deleted, so it is gone even if
        // deleteFile throws; nothing happens when no copy exists.
        val uri = beautifiedImages.remove(mediaFile.uri)
        if (uri != null) {
            MediaStoreFileUtils.deleteFile(uri.toFile())
        }
    }

    fun putEdited(mediaFile: MediaFile, editFile: File) {
        if (PatchProxy.proxy(
                arrayOf(mediaFile, editFile),
                this,
                changeQuickRedirect,
                false,
                28017,
                arrayOf(MediaFile::class.java, File::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // An edit replaces any earlier beautified or edited copy and deletes its file, so after
        // this call resolveUri returns the new edit file.
        removeBeautified(mediaFile)
        removeEdited(mediaFile)

        editImages[mediaFile.uri] = Uri.fromFile(editFile)
    }

    fun removeEdited(mediaFile: MediaFile) {
        if (PatchProxy.proxy(
                arrayOf(mediaFile),
                this,
                changeQuickRedirect,
                false,
                28019,
                arrayOf(MediaFile::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val uri = editImages.remove(mediaFile.uri)
        if (uri != null) {
            MediaStoreFileUtils.deleteFile(uri.toFile())
        }
    }
}
