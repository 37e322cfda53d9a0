/*
 * Carries two edit settings, a delete flag and a title type, as a Parcelable. writeToParcel writes
 * the flag as one byte and then the type as an int. The Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. Both writeToParcel and
 * createFromParcel first offer the call to the patch proxy.
 */
package com.ralsavex.module.media.store.base

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class EditOptions(
    val supportDelete: Boolean = false,
    val titleType: Int = 0
) : Parcelable {

    /**
     * Any nonzero byte reads as true. The read order must match writeToParcel exactly, or the int
     * would be taken from the wrong bytes.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(parcel, flags),
                this,
                changeQuickRedirect,
                false,
                27018,
                arrayOf(Parcel::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        parcel.writeByte(if (supportDelete) 1 else 0)
        parcel.writeInt(titleType)
    }

    /**
     * Zero means the parcel content carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditOptions> {
        // Robust patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): EditOptions {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(parcel),
                this,
                changeQuickRedirect,
                false,
                27023,
                arrayOf(Parcel::class.java),
                EditOptions::class.java
            )
            if (result.isSupported) {
                return result.result as EditOptions
            }
            return EditOptions(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<EditOptions?> {
            return arrayOfNulls(size)
        }
    }
}
