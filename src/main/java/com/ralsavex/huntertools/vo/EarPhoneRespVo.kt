/*
 * Carries six nullable string fields, so any of them may be absent when it is built.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class EarPhoneRespVo(val sn:String?,val model:String?,val color:String?,val status:String?,val desc:String?,val pic:String?)
