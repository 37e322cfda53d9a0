/*
 * Supplies the dialog content as a flow of one Result. Preset content in params is emitted
 * directly; otherwise a network request runs and its callback outcome becomes the Result.
 * getMoreDialogVoByNet bridges the callback API to a suspend call through ResumeCallback. The
 * other getters read straight from params, giving null or false when params is null.
 */
package com.ralsavex.uilib.moredialog

import androidx.lifecycle.ViewModel
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * @description: 逻辑处理VM
 */
class MoreDialogViewModel(private val params: MoreDialogParams?) : ViewModel() {

    /** 栏目项列表 */
    val uiFlow: Flow<Result<MoreDialogVo>> = flow {
        // The flow builder is cold, so each collector reruns this block and, when no preset value
        // exists, starts a fresh request.
        val moreDialogVo = params?.moreDialogVo
        if (moreDialogVo != null) {
            emit(Result.success(moreDialogVo))
        } else {
            emit(getMoreDialogVoByNet())
        }
    }

    /**
     * 从网络获取数据
     */
    private suspend fun getMoreDialogVoByNet(): Result<MoreDialogVo> = suspendCancellableCoroutine {
        val pageId = pageId
        // A missing page id resumes with a failure at once, and the return keeps the request from
        // being sent without an id.
        if (pageId == null) {
            it.resume(Result.failure(Throwable("zpm page id is null")))
            return@suspendCancellableCoroutine
        }
        remoteRepository.fetchMoreDialog(
            pageId = pageId,
            extend = params?.extend,
            custom = params?.custom
        ).enqueue(ResumeCallback(it))
    }

    private val remoteRepository: MoreDialogApi by lazy {
        ZZGlobalConfig.getClientConfig().create(MoreDialogApi::class.java)
    }

    /**
     * Each callback resumes the suspended caller with a Result, so collectors receive failures as
     * values instead of thrown exceptions.
     */
    private class ResumeCallback(private val cont: CancellableContinuation<Result<MoreDialogVo>>) : ZZCallback<MoreDialogVo>() {
        override fun onSuccess(t: MoreDialogVo?) {
            if (t == null) {
                cont.resume(Result.failure(Throwable("response obj is null")))
            } else {
                cont.resume(Result.success(t))
            }
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            cont.resume(Result.failure(Throwable("respCode not equals to 0")))
        }

        override fun onError(throwable: Throwable) {
            cont.resume(Result.failure(throwable))
        }
    }

    val cateId get() = params?.abTest

    val itemConfigs get() = params?.channelItems

    val pageTitle get() = params?.keyword

    /**
     * 是否显示关闭按钮
     */
    val isShowCloseButton get() = params?.showChannelSection ?: false

    /**
     * 是否重新加载页面
     */
    val isRefreshable get() = params?.isDebug ?: false

    val pageId get() = params?.zpmPageId

    val traceId get() = params?.uid
}
