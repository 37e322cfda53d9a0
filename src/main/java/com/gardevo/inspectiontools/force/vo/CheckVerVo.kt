/*
 * An update flag plus version name, package URL and mark; forceUpdate is a String, not a Boolean.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class CheckVerVo(
    val update: Boolean,
    val verCodeName: String,
    val packageUrl: String,
    val forceUpdate: String,
    val mark: String
)
