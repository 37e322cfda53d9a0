/*
 * Describes an image file and serializes it to a Parcel. writeToParcel writes the MIME type, the
 * URI as text, the size, the creation time, the camera flag as a byte and the template name, in
 * that order. The Parcel constructor reads these values back in the same order. CREATOR builds
 * instances from a parcel, first letting the patch proxy supply the object when it reports the
 * call as supported.
 */
package com.ralsavex.module.media.store.base

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 图片文件，作为 Parcelable 在进程间传递数据时使用
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class ImageFile(
    mimeType: String,
    uri: Uri,
    sizeInBytes: Long,
    createTime: Long,
    fromCamera: Boolean,
    templateName: String? = ""
) : MediaFile(mimeType, uri, sizeInBytes, createTime, fromCamera, templateName) {

    /**
     * A null string read from the parcel becomes an empty string. So a null template name that was
     * written out comes back as "", and a missing URI string is parsed from "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        Uri.parse(parcel.readString() ?: ""),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: ""
    )

    /**
     * The field order here is the wire format and must stay in step with the Parcel constructor. A
     * new field has to be written and read at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dest, flags),
                this,
                changeQuickRedirect,
                false,
                27027,
                arrayOf(Parcel::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        dest.writeString(mimeType)
        dest.writeString(uri.toString())
        dest.writeLong(sizeInBytes)
        dest.writeLong(createTime)
        // The flag is written as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(if (fromCamera) 1 else 0)
        dest.writeString(templateName)
    }

    companion object CREATOR : Parcelable.Creator<ImageFile> {
        // Robust patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): ImageFile {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(parcel),
                this,
                changeQuickRedirect,
                false,
                27028,
                arrayOf(Parcel::class.java),
                ImageFile::class.java
            )
            if (result.isSupported) {
                return result.result as ImageFile
            }
            return ImageFile(parcel)
        }

        /**
         * Returns a null-filled array of the given size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ImageFile?> {
            return arrayOfNulls(size)
        }
    }
}
