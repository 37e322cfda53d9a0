/*
 * Holds the dialog's item list and lets it cross Parcel boundaries. writeToParcel and the Parcel
 * constructor must stay in step, writing and reading the single typed list in the same order.
 */
package com.ralsavex.uilib.moredialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @description: 主返回体，支持parcel
 */
@Keep
class MoreDialogVo(
    val itemList: ArrayList<MoreDialogItemVo>? = null
) : Parcelable {
    /**
     * A null list written by writeTypedList reads back as null here.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(MoreDialogItemVo.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(itemList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MoreDialogVo> {
        override fun createFromParcel(parcel: Parcel): MoreDialogVo {
            return MoreDialogVo(parcel)
        }

        override fun newArray(size: Int): Array<MoreDialogVo?> {
            return arrayOfNulls(size)
        }
    }


}
