/*
 * Runs share-poster requests through a single shared instance and reports their progress to a
 * caller's callback. Each request first cancels the one before it, then starts a collector on the
 * main-thread scope that maps the view model's states to callback calls, and then starts the load.
 * A Success or Error state is delivered once and then ends the request through reset. The callback
 * and job fields are the only state shared between requests.
 */
package com.ralsavex.base.poster.manager

import com.google.gson.Gson
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.base.poster.model.request.SharePosterRequest
import com.ralsavex.base.poster.repository.SharePosterRepositoryImpl
import com.ralsavex.base.poster.viewmodel.SharePosterViewModel
import com.ralsavex.base.share.proxy.ShareInfoProxy
import com.ralsavex.base.share.vo.BasePageShareDialogVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import poster.api.SharePosterApiHolder
import poster.state.PosterState
import java.net.URLDecoder

/**
 * The constructor is private, so the instance comes only from getInstance.
 */
class SharePosterManager private constructor() {

    /**
     * onStart comes from Loading, then at most one of onSuccess or onError; a request replaced
     * before it finishes gets neither.
     */
    interface PosterCallback {
        fun onStart()
        fun onSuccess(imageBytes: ByteArray, title: String?)
        fun onError(message: String)
    }

    private var callback: PosterCallback? = null
    private var requestJob: Job? = null
    private val gson = Gson()
    /**
     * Because of SupervisorJob, one collector failing does not cancel the scope for later
     * requests.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun reset() {
        requestJob?.cancel()
        requestJob = null
        callback = null
    }

    private fun startRequest(
        posterId: String?,
        channel: String?,
        channelConf: String?,
        sourceUrl: String?,
        callback: PosterCallback?
    ) {
        // Calling reset first stops the earlier collector and drops its callback, so only the
        // newest request's listener fires.
        reset()
        this.callback = callback
        // Each request loads into its own view model, so a replaced request's load, still running,
        // sets a state that no collector reads.
        val viewModel = SharePosterViewModel(SharePosterRepositoryImpl(SharePosterApiHolder.getApi()))

        // A null sourceUrl sends an empty sourceUrl in the request.
        val cleanUrl = if (sourceUrl != null)
            extractUrl(sourceUrl)
        else
            ""

        // The collector is launched before loadPoster is called.
        requestJob = scope.launch {
            viewModel.state.collect {
                when (it) {
                    is PosterState.Loading -> {
                        // The Loading state is what callers see as onStart.
                        this@SharePosterManager.callback?.onStart()
                    }
                    is PosterState.Success -> {
                        // The callback field is read when each state arrives, so a replaced
                        // listener is not called.
                        this@SharePosterManager.callback?.onSuccess(it.imageBytes, it.title)
                        // reset cancels this same collector and clears the callback, so later
                        // states reach no listener.
                        reset()
                    }
                    is PosterState.Error -> {
                        this@SharePosterManager.callback?.onError(it.message)
                        reset()
                    }
                    else -> {}
                }
            }
        }

        viewModel.loadPoster(
            SharePosterRequest(
                posterId = posterId,
                channel = channel,
                channelConf = channelConf,
                sourceUrl = cleanUrl
            )
        )
    }

    fun requestPoster(
        posterId: String?,
        channel: String?,
        channelConf: String?,
        sourceUrl: String?,
        callback: PosterCallback
    ) {
        startRequest(posterId, channel, channelConf, sourceUrl, callback)
    }

    // Takes the part after "url=" and URL-decodes it; empty when missing or on failure
    private fun extractUrl(originUrl: String): String {
        return try {
            // The text is split on every "url=", so only the part between the first and second one
            // is kept; for example "a?url=x%20y" becomes "x y".
            val split = originUrl.split("url=")
            val encoded = split.getOrNull(1)
            return encoded?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
        } catch (e: Exception) {
            // A bad percent escape makes decode throw, and that lands here and yields "".
            e.printStackTrace()
            ""
        }
    }

    fun shareMiniApp(
        shareInfo: ShareInfoProxy?,
        activity: BaseActivity?,
        piece: BasePageShareDialogVo?,
        content: String?,
        cacheKey: String?,
        hasContent: Boolean
    ) {
        // The method returns early only when all three of these are null.
        if (shareInfo == null && activity == null && piece == null)
            return
        var qzoneVo = shareInfo?.qZoneHolder
        // The fallback vo is used when getMiniAppVo returns null.
        val miniAppVo = shareInfo?.getMiniAppVo()
            ?: shareInfo?.getFallbackMiniAppVo()

        if (qzoneVo != null && miniAppVo != null) {
            throw NullPointerException()
        }
    }

    companion object {
        @Volatile
        private var instance: SharePosterManager? = null

        fun getInstance(): SharePosterManager {
            // Double-checked locking, with @Volatile, so concurrent first calls still create only
            // one instance.
            return instance ?: synchronized(this) {
                instance ?: SharePosterManager().also { instance = it }
            }
        }
    }
}
