/*
 * Same shape as MobelItem: a nullable key paired with a nullable value.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class RomItem(val value: String?, val key: String?)
