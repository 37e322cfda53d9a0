/*
 * Holds one nullable key and value; the constructor takes value first.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class RomItem(val value: String?,val key:String?)
