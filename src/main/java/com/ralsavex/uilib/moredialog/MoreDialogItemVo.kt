/*
 * Carries seven optional strings for one dialog item through a Parcel. The static CREATOR field is
 * what Android looks up to rebuild instances, and it hands the work to the Parcel constructor.
 */
package com.ralsavex.uilib.moredialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class MoreDialogItemVo(
		val title: String? = null,
		val badge: String? = null,
		val icon: String? = null,
		val jumpUrl: String? = null,
		val type: String? = null,
		val postId: String? = null,
		val label: String? = null): Parcelable {


	/**
	 * Reads the fields in the exact order writeToParcel writes them; reordering either side shifts
	 * every value into the wrong property.
	 */
	constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(),
			parcel.readString(), parcel.readString(),
			parcel.readString(), parcel.readString(),
			parcel.readString())

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.run {
			writeString(title)
			writeString(badge)
			writeString(icon)
			writeString(jumpUrl)
			writeString(type)
			writeString(postId)
			writeString(label)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = ItemCreator()
	}

	class ItemCreator : Parcelable.Creator<MoreDialogItemVo> {

		override fun createFromParcel(parcel: Parcel): MoreDialogItemVo = MoreDialogItemVo(parcel)

		/**
		 * Slots start as null until the framework fills them.
		 */
		override fun newArray(size: Int): Array<MoreDialogItemVo?> = arrayOfNulls(size)
	}

}
