/*
 * A Parcelable, Serializable and cloneable user entity that declares no fields of its own, so
 * parceling, cloning and state all come from HomePageVo. Each overriding method first asks the
 * Robust PatchProxy whether a hot patch registered in changeQuickRedirect handles the call. If
 * isSupported is true, the patched result is returned and the local body is skipped.
 */
package com.ralsavex.hunter.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

/**
 * 用户信息实体
 */
@Keep
class UserVo : HomePageVo, Parcelable,Serializable, Cloneable {
    companion object {
        /**
         * Stays null unless a patch is installed; once it is set, every PatchProxy check in this
         * class goes to the patch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Fixes the Java serialization version, so serialized instances stay readable as long as
         * this constant is unchanged.
         */
        private const val serialVersionUID = 481934019793458900L

        @JvmField
        val CREATOR: Parcelable.Creator<UserVo> = object : Parcelable.Creator<UserVo> {
            override fun createFromParcel(parcel: Parcel): UserVo {
                val result = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 13726, arrayOf(Parcel::class.java), Any::class.java)
                // Without a patch, this rebuilds the object through the parcel constructor, which
                // leaves all reading to HomePageVo(parcel).
                return if (result.isSupported) result.result as UserVo else UserVo(parcel)
            }

            override fun newArray(size: Int): Array<UserVo?> {
                val result = PatchProxy.proxy(arrayOf<Any>(size), this, changeQuickRedirect, false, 13727, arrayOf(Int::class.javaPrimitiveType), Array<Any>::class.java)
                @Suppress("UNCHECKED_CAST")
                return if (result.isSupported) result.result as Array<UserVo?> else arrayOfNulls(size)
            }
        }
    }

    constructor() : super() {}

    constructor(parcel: Parcel) : super(parcel){
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(dest,flags), this, changeQuickRedirect, false, 13723, arrayOf(Parcel::class.java,Int::class.javaPrimitiveType), Void.TYPE).isSupported) return
        super.writeToParcel(dest, flags)
    }

    override fun clone(): Any {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13724, arrayOf<Class<*>>(), Any::class.java)
        return if (result.isSupported) result.result else super<HomePageVo>.clone()
    }
}
