/*
 * Holds an optional title and a nullable list of PhotoVo items for getPhotoInfo.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo

import androidx.annotation.Keep

@Keep
data class PhotoInfoVo(
    val photos: List<PhotoVo>?,
    val title: String?
)
