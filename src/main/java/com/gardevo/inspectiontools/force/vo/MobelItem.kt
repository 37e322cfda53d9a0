/*
 * Pairs a nullable key with a nullable value; either may be null.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class MobelItem(val value: String?, val key: String?)
