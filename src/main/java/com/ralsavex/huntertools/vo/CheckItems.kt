/*
 * Holds a nullable name, value and key; @Keep stops shrinkers renaming them.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckItems(val name: String?, val value: String?, val key: String?)
