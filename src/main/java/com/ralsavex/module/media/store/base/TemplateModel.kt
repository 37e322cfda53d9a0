package com.ralsavex.module.media.store.base

import android.os.Parcel
import android.os.Parcelable

/**
 * A photo template of the picker: its id and title, the hint text, the sample picture (with the
 * page it links to and its layout), the default picture and the real picture already taken.
 */
class TemplateModel(
    var templateId: String? = null,
    var text: String? = null,
    var reminderText: String? = null,
    var demoImgUrl: String? = null,
    var demoJumpUrl: String? = null,
    var defaultPhotoPic: String? = null,
    var realPic: String? = null,
    var sample: SampleModel? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(SampleModel::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateId)
        parcel.writeString(text)
        parcel.writeString(reminderText)
        parcel.writeString(demoImgUrl)
        parcel.writeString(demoJumpUrl)
        parcel.writeString(defaultPhotoPic)
        parcel.writeString(realPic)
        parcel.writeParcelable(sample, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TemplateModel> {
        override fun createFromParcel(parcel: Parcel): TemplateModel = TemplateModel(parcel)

        override fun newArray(size: Int): Array<TemplateModel?> = arrayOfNulls(size)
    }
}
