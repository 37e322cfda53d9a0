/*
 * Holds five nullable strings; isHot is a string rather than a Boolean, so callers must compare
 * its text.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class HotDataVo(
    val targetVersion: String?, //最新的热更新版本
    val url: String?,
    val desc: String?,
    val strcurrentVersioning: String?,//热更新的最新的部分版本
    val isHot: String?//是不是热更新
)
