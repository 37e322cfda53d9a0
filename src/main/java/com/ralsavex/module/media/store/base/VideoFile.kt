/*
 * A MediaFile that adds a video duration. It writes all its fields to a Parcel and rebuilds them
 * through CREATOR and the Parcel constructor, which must agree on field order.
 */
package com.ralsavex.module.media.store.base

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class VideoFile(
    mimeType: String,
    uri: Uri,
    sizeInBytes: Long,
    createTime: Long,
    val duration: Long,
    fromCamera: Boolean
) : MediaFile(mimeType, uri, sizeInBytes, createTime, fromCamera) {

    /**
     * Must read in the exact order writeToParcel writes: MIME type, URI string, size, create time,
     * duration, then the camera flag byte. A null MIME type becomes an empty string, and a null
     * URI string is parsed as an empty string.
     */
    constructor(parcel: Parcel) : this(
        mimeType = parcel.readString().orEmpty(),
        uri = Uri.parse(parcel.readString() ?: String()),
        sizeInBytes = parcel.readLong(),
        createTime = parcel.readLong(),
        duration = parcel.readLong(),
        fromCamera = parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mimeType)
        dest.writeString(uri.toString())
        dest.writeLong(sizeInBytes)
        dest.writeLong(createTime)
        dest.writeLong(duration)
        // fromCamera is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(if (fromCamera) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VideoFile> {
        override fun createFromParcel(parcel: Parcel): VideoFile {
            return VideoFile(parcel)
        }

        override fun newArray(size: Int): Array<VideoFile?> {
            return arrayOfNulls(size)
        }
    }
}
