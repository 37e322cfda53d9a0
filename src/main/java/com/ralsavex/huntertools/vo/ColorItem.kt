/*
 * Pairs a nullable value with a nullable key, kept from shrinking by @Keep.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class ColorItem(val value: String?, val key: String?)
