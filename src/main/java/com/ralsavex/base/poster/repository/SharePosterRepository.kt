package com.ralsavex.base.poster.repository

import com.ralsavex.base.poster.model.request.SharePosterRequest
import com.ralsavex.base.poster.model.response.SharePosterResponse

/**
 * Fetches the share poster and its image bytes.
 */
interface SharePosterRepository {
    suspend fun getPoster(request: SharePosterRequest): Result<SharePosterResponse>

    suspend fun downloadImage(url: String): Result<ByteArray>
}
