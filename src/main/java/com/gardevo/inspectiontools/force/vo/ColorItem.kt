/*
 * A pair of nullable value and key strings, with data-class equality and copy.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class ColorItem(val value: String?, val key: String?)
