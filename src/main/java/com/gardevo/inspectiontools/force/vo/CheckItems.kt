/*
 * A name, value and key, each nullable, with data-class equality and copy.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class CheckItems(val name: String?, val value: String?, val key: String?)
