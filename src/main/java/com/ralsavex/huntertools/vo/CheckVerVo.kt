/*
 * Holds an update flag plus a version name, package URL, forceUpdate text and mark, all non-null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckVerVo(val update: Boolean, val verCodeName: String, val packageUrl: String, val forceUpdate: String,
                      val mark: String)
