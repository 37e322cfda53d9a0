package com.ralsavex.base.poster.model.response

/**
 * Reply of the share-poster request; respCode 0 means success.
 */
data class SharePosterResponse(
    val respCode: Int = -1,
    val respData: PosterData? = null,
    val errorMsg: String? = null
) {
    /** The poster image url and its title. */
    data class PosterData(
        val imgUrl: String? = null,
        val title: String? = null
    )
}
