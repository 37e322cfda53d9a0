/*
 * Immutable pair of two required strings, k and v, with value equality.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class DeviceModelVo(val k:String,val v:String)
