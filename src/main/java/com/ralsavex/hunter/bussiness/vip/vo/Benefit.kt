/*
 * One benefit: an icon resource id, a title and a description; Parcelize generates the Parcelable
 * code.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Benefit(
    val iconRes: Int,
    val title: String,
    val desc: String
) : Parcelable
