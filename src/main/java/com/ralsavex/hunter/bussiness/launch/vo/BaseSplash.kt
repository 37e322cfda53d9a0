/*
 * Holds the parcelable fields that splash entries share: a jump target, begin and end times, and
 * an id.
 */
package com.ralsavex.hunter.bussiness.launch.vo

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class BaseSplash @JvmOverloads constructor(
    var jumpUrl: String? = null,
    var beginTime: String? = null,
    var endTime: String? = null,
    var optId: String? = null
) : Parcelable
