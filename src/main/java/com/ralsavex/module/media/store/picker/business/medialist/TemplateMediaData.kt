/*
 * Pairs a template with the media placed in it and carries both across Parcel boundaries. A slot
 * counts as filled by either a picked MediaFile or the template's realPic URL. resolveMediaFile
 * prefers the picked file, otherwise it builds an image MediaFile from realPic. The parcel
 * constructor reads in writeToParcel's order, template first.
 */
package com.ralsavex.module.media.store.picker.business.medialist

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.RestrictTo

import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.TemplateModel

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TemplateMediaData(
    val template: TemplateModel,
    var mediaFile: MediaFile? = null
) : Parcelable {
    /**
     * The template must be present in the parcel or the !! throws, while mediaFile may be read
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<TemplateModel>(TemplateModel::class.java.getClassLoader())!!,
        parcel.readParcelable<MediaFile>(MediaFile::class.java.classLoader)
    )

    fun hasContent(): Boolean {
        if (mediaFile == null && template.realPic.isNullOrEmpty()) {
            return false
        }
        return true
    }

    fun resolveMediaFile(): MediaFile? {
        if (!hasContent()) {
            return null
        }
        if (mediaFile != null) {
            return mediaFile
        }
        // Reached only when hasContent passed with mediaFile null, so realPic is non-empty here;
        // zero Longs and false are passed, and the template text is carried over.
        return MediaFile(
            "image",
            Uri.parse(template.realPic)!!,
            0L,
            0L,
            false,
            template.text
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(template, flags)
        parcel.writeParcelable(mediaFile, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateMediaData> {
        override fun createFromParcel(parcel: Parcel): TemplateMediaData {
            return TemplateMediaData(parcel)
        }

        override fun newArray(size: Int): Array<TemplateMediaData?> {
            return arrayOfNulls(size)
        }
    }
}
