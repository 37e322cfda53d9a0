/*
 * Immutable record pairing a patch config string with an app package, version and channel.
 */
package com.ralsavex.lib.zzhotfix.model

import androidx.annotation.Keep

@Keep
data class PatchCacheVo(val appPackageName: String, val appVersionName: String, val appChannel: String, val patchConfig: String)
