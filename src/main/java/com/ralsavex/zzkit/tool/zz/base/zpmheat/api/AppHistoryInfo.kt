/*
 * Response body with a nullable list of version strings, marked @Keep so code shrinking leaves it
 * intact.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat.api

import androidx.annotation.Keep

@Keep
class AppHistoryInfo {
    val versionList: List<String>? = null
}
