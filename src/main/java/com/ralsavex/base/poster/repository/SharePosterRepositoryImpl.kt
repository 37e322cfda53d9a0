package com.ralsavex.base.poster.repository

import com.ralsavex.base.poster.model.request.SharePosterRequest
import com.ralsavex.base.poster.model.response.SharePosterResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import poster.api.SharePosterApi
import java.net.URL

class SharePosterRepositoryImpl(private val api: SharePosterApi) : SharePosterRepository {

    override suspend fun getPoster(request: SharePosterRequest): Result<SharePosterResponse> = runCatching {
        // The poster id is the scene, the channel config goes as the extra JSON params.
        api.requestSharePoster(request.posterId, request.channelConf, request.channel, request.sourceUrl)
    }

    override suspend fun downloadImage(url: String): Result<ByteArray> = withContext(Dispatchers.IO) {
        runCatching { URL(url).openStream().use { it.readBytes() } }
    }
}
