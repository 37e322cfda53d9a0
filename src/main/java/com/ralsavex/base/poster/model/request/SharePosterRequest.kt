package com.ralsavex.base.poster.model.request

/**
 * The poster wanted: which poster, for which share channel (with its config), and the page it points to.
 */
data class SharePosterRequest(
    val posterId: String?,
    val channel: String?,
    val channelConf: String?,
    val sourceUrl: String?
)
