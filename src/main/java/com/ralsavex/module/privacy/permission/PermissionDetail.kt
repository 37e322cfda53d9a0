/*
 * Parcelable permission description that adds a display name, settings text and an optional group
 * to PermissionItem2's permission and description.
 */
package com.ralsavex.module.privacy.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述: 权限详情
 */
open class PermissionDetail(
    val name: String,
    permission: String,
    val settingDesc: String,
    description: String,
    val group: String?
) : PermissionItem2(permission, description), Parcelable {

    override fun toString(): String {
        return "name='$name' permission='$permission' settingDesc='$settingDesc' description='$description'"
    }

    /**
     * Because the companion object is named CREATOR, Kotlin exposes it as the static CREATOR field
     * that Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<PermissionDetail> {
        override fun createFromParcel(parcel: Parcel): PermissionDetail {
            return PermissionDetail(parcel)
        }

        override fun newArray(size: Int): Array<PermissionDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the five strings in the order writeToParcel writes them: name, permission,
     * settingDesc, description, group. Reordering either side must be mirrored on the other. A
     * null read becomes an empty string, except for group, which stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(permission)
        parcel.writeString(settingDesc)
        parcel.writeString(description)
        parcel.writeString(group)
    }

    override fun describeContents(): Int {
        return 0
    }
}
