/*
 * Bundles the options for the more dialog as a Parcelable, generated by @Parcelize from the
 * constructor properties. channelItems sits outside the constructor and is marked
 * @IgnoredOnParcel, so it is lost when the object is parceled and must be set again on the
 * receiving side. equals, hashCode and toString cover all twelve constructor properties and leave
 * out channelItems, so two params that differ only in channelItems compare equal.
 */
package com.ralsavex.uilib.moredialog

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
class MoreDialogParams(
	val moreDialogVo: MoreDialogVo? = null,
	val zpmPageId: String? = null,
	val extend: String? = null,
	val custom: String? = null,
	val showChannelSection: Boolean = false,
	val tabId: String? = null,
	val clickItem: String? = null,
	val keywordExtParam: String? = null,
	val keyword: String? = null,
	val isDebug : Boolean = false,
	val uid: String? = null,
	val abTest : String? = null) : Parcelable {

	/**
	 * 提示按钮列表
	 */
	@IgnoredOnParcel
	var channelItems: List<ChannelItemConfig>? = null

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MoreDialogParams) return false

		// moreDialogVo is compared with its own equals, so the result depends on how MoreDialogVo
		// defines equality.
		if (moreDialogVo != other.moreDialogVo) return false
		if (zpmPageId != other.zpmPageId) return false
		if (extend != other.extend) return false
		if (custom != other.custom) return false
		if (showChannelSection != other.showChannelSection) return false
		if (tabId != other.tabId) return false
		if (clickItem != other.clickItem) return false
		if (keywordExtParam != other.keywordExtParam) return false
		if (keyword != other.keyword) return false
		if (isDebug != other.isDebug) return false
		if (uid != other.uid) return false
		if (abTest != other.abTest) return false

		return true
	}

	override fun hashCode(): Int {
		// Uses the usual multiply-by-31 hash. For example, with only zpmPageId set to s, the
		// result is s.hashCode() times 31^10, wrapping on Int overflow.
		var result = moreDialogVo?.hashCode() ?: 0
		result = 31 * result + (zpmPageId?.hashCode() ?: 0)
		result = 31 * result + (extend?.hashCode() ?: 0)
		result = 31 * result + (custom?.hashCode() ?: 0)
		result = 31 * result + (if (showChannelSection) 1 else 0)
		result = 31 * result + (tabId?.hashCode() ?: 0)
		result = 31 * result + (clickItem?.hashCode() ?: 0)
		result = 31 * result + (keywordExtParam?.hashCode() ?: 0)
		result = 31 * result + (keyword?.hashCode() ?: 0)
		result = 31 * result + (if (isDebug) 1 else 0)
		result = 31 * result + (uid?.hashCode() ?: 0)
		result = 31 * result + (abTest?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "MoreDialogParams(moreDialogVo=$moreDialogVo, zpmPageId=$zpmPageId" +
				", extend=$extend, custom=$custom, showChannelSection=$showChannelSection" +
				", tabId=$tabId, clickItem=$clickItem, keywordExtParam=$keywordExtParam" +
				", keyword=$keyword, isDebug=$isDebug, uid=$uid, abTest=$abTest)"
	}
}
