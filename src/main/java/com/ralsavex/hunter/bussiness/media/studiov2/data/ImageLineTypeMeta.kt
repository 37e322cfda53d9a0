/*
 * Holds a position and an integer line type as an immutable Parcelable, with the parceling code
 * generated by @Parcelize.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ImageLineTypeMeta(
    val position: Int,
    val lineType: Int
) : Parcelable
