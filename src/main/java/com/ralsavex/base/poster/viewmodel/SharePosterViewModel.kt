/*
 * Drives a poster screen's state. loadPoster sets Loading, asks the repository for poster data,
 * then downloads the image and publishes Success with the bitmap and title. If any step fails, it
 * publishes Error with a fixed message. Observers read the read-only state flow, which starts as
 * Idle.
 */
package com.ralsavex.base.poster.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsavex.base.poster.model.request.SharePosterRequest
import com.ralsavex.base.poster.repository.SharePosterRepository
import com.ralsavex.uilib.util.FrescoImageUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import poster.state.PosterState

class SharePosterViewModel(private val repository: SharePosterRepository) : ViewModel() {
    private val mutableState = MutableStateFlow<PosterState>(PosterState.Idle)
    val state: StateFlow<PosterState> = mutableState.asStateFlow()

    fun loadPoster(request: SharePosterRequest) {
        viewModelScope.launch {
            mutableState.value = PosterState.Loading
            try {
                val result = repository.getPoster(request)
                if (result.isSuccess) {
                    val response = result.getOrThrow()
                    // Both a non-null image URL and a respCode of 0 are required; otherwise the
                    // server's errorMsg is shown, falling back to a fixed text.
                    if (response.respData?.imgUrl != null && response.respCode == 0) {
                        val imgUrl = FrescoImageUtils.resizeUrl(response.respData.imgUrl, 0)
                        val title = response.respData.title
                        downloadPoster(imgUrl, title)
                    } else {
                        mutableState.value = PosterState.Error(response.errorMsg ?: "获取海报失败")
                    }
                } else {
                    mutableState.value = PosterState.Error("网络请求失败")
                }
            } catch (e: Exception) {
                // Also catches exceptions thrown by downloadPoster, because it runs inside this
                // coroutine.
                mutableState.value = PosterState.Error("请求异常")
            }
        }
    }

    /**
     * Called only from loadPoster's coroutine, so the state stays Loading until this writes the
     * final result.
     */
    private suspend fun downloadPoster(imgUrl: String, title: String?) {
        val result = repository.downloadImage(imgUrl)
        if (result.isSuccess) {
            val bitmap = result.getOrThrow()
            mutableState.value = PosterState.Success(bitmap,title)
        } else {
            mutableState.value = PosterState.Error("图片下载失败")
        }
    }
}
