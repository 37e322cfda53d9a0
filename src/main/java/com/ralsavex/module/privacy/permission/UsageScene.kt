/*
 * Parcelable pair of a scene id and a display name. UNKNOWN is the default that RequestParams
 * starts with.
 */
package com.ralsavex.module.privacy.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述: 使用场景
 */
class UsageScene(val id: String, val name: String): Parcelable {
    override fun toString(): String {
        return "id=$id name='$name'"
    }

    companion object {
        @JvmField
        val UNKNOWN = UsageScene("unknown", "未知场景")
        @JvmField
        val CREATOR: Parcelable.Creator<UsageScene> = object : Parcelable.Creator<UsageScene> {
            override fun createFromParcel(parcel: Parcel): UsageScene = UsageScene(parcel)
            override fun newArray(size: Int): Array<UsageScene?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads id, then name, matching the order in writeToParcel. A null string read back becomes
     * empty.
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
