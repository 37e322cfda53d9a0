/*
 * Describes one media item as a parcelable value. writeToParcel writes the six constructor fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must change together. Equality and hashing compare every field except
 * fromCamera.
 */
package com.ralsavex.module.media.store.base

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo

/**
 * 多媒体的基类
 *
 * @property mimeType 媒体的类型
 * @property uri 媒体的路径
 * @property sizeInBytes 媒体的大小，单位 Byte
 * @property createTime 媒体的创建时间
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class MediaFile(val mimeType: String,
                     val uri: Uri, val sizeInBytes: Long, val createTime: Long,
                     val fromCamera: Boolean = false, var templateName:String? = "") : Parcelable {

    /**
     * A null mimeType or templateName string is read back as an empty string, and a null uri
     * string is parsed from "", so a templateName of null comes back as "".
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
     * Both checks are substring tests on mimeType, so "image/jpeg" gives isImage() true and
     * isVideo() false.
     */
    fun isImage(): Boolean = MediaType.isImage(mimeType)
    fun isVideo(): Boolean = MediaType.isVideo(mimeType)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mimeType)
        parcel.writeString(uri.toString())
        parcel.writeLong(sizeInBytes)
        parcel.writeLong(createTime)
        parcel.writeByte(if (fromCamera) 1 else 0)
        parcel.writeString(templateName)
    }

    override fun describeContents(): Int = 0

    /**
     * fromCamera is not compared, so two files that differ only in that flag are equal; hashCode
     * skips the same field to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFile) return false

        if (mimeType != other.mimeType) return false
        if (uri != other.uri) return false
        if (sizeInBytes != other.sizeInBytes) return false
        if (createTime != other.createTime) return false
        if (templateName != other.templateName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mimeType.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + sizeInBytes.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (templateName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaFile(mimeType='$mimeType', uri=$uri, sizeInBytes=$sizeInBytes, createTime=$createTime, fromCamera=$fromCamera, templateName=$templateName')"
    }

    /**
     * Named CREATOR so the Parcelable framework finds it as the creator that rebuilds a MediaFile
     * from a parcel.
     */
    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<MediaFile> {
        override fun createFromParcel(parcel: Parcel): MediaFile {
            return MediaFile(parcel)
        }

        override fun newArray(size: Int): Array<MediaFile?> {
            return arrayOfNulls(size)
        }
    }
}
