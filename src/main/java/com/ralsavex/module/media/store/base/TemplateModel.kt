package com.ralsavex.module.media.store.base

import android.os.Parcel
import android.os.Parcelable

/**
 * A photo template of the picker: its id and title, the hint text, the sample picture (with the
 * page it links to and its layout), the default picture and the real picture already taken,
 * the picture shown in an empty slot and the tip over it, and whether picking it opens the box
 * selection (with its hint).
 */
class TemplateModel(
    var templateId: String? = null,
    var text: String? = null,
    var reminderText: String? = null,
    var demoImgUrl: String? = null,
    var demoJumpUrl: String? = null,
    var defaultPhotoPic: String? = null,
    var realPic: String? = null,
    var sample: SampleModel? = null,
    var imageMD5: String? = null,
    var autoAdd: Boolean? = null,
    var templateImgUrl: String? = null,
    var tip: TipModel? = null,
    var autoEnterBoxSelection: Boolean? = null,
    var boxSelectionTipMessage: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(SampleModel::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString(),
        parcel.readParcelable(TipModel::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString()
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
        parcel.writeString(imageMD5)
        parcel.writeValue(autoAdd)
        parcel.writeString(templateImgUrl)
        parcel.writeParcelable(tip, flags)
        parcel.writeValue(autoEnterBoxSelection)
        parcel.writeString(boxSelectionTipMessage)
    }

    fun copy(): TemplateModel =
        TemplateModel(templateId, text, reminderText, demoImgUrl, demoJumpUrl, defaultPhotoPic, realPic, sample, imageMD5, autoAdd, templateImgUrl, tip, autoEnterBoxSelection, boxSelectionTipMessage)

    /** Drops the picture already taken, so the template stands as an empty slot. */
    fun reset() {
        realPic = null
        imageMD5 = null
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TemplateModel> {
        override fun createFromParcel(parcel: Parcel): TemplateModel = TemplateModel(parcel)

        override fun newArray(size: Int): Array<TemplateModel?> = arrayOfNulls(size)
    }
}
