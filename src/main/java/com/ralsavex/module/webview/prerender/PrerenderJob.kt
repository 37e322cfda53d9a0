/*
 * Pre-renders a web template off-screen and either caches the result or counts it as a failure.
 * run builds a WebContainerLayout on the application context, attaches it, brings it to the
 * resumed state, registers a JavaScript bridge, loads the render URL and starts a timeout
 * coroutine. Whichever comes first, the page's viewCreated call or the timeout, decides the
 * outcome, and the timedOut and finished flags make the later one do nothing. Success stores a
 * PrerenderRecord in the template pool. Failure destroys the view, counts the failure per
 * template, retries, and past the limit blacklists the template, turning prerendering off once the
 * black pool is full.
 */
package com.ralsavex.module.webview.prerender

import android.content.Context
import android.content.MutableContextWrapper
import android.os.SystemClock
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.annotation.MainThread
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A failed attempt re-enqueues this same instance, so the flags, timer and startTime are reused
 * across attempts: startTime is reset in run and the flags in scheduleRetry.
 */
class PrerenderJob(
    private val applicationContext: Context,
    private val queue: IdleJobQueue,
    private val jobPriority: Int,
    private val templateModel: TemplateModel,
    private val templatePool: TemplatePool,
    private val templateBlackPool: SynchronizedPool<TemplateUsage>,
    private val failCountPool: SynchronizedPool<TemplateUsage>,
    private val timeoutMillis: Long,
    private val templateFailMaxCount: Int,
    private val templateBlackPoolMaxCount: Int
) {

    /**
     * 日志Tag
     */
    private val logTag = "WebPrerender#PrerenderJob#${SystemClock.elapsedRealtimeNanos()}"

    /**
     * 预渲染开始时间
     */
    private var startTime: Long = 0

    /**
     * 预渲染总耗时开始时间
     */
    private var totalStartTime: Long = 0

    /**
     * Sets the baseline for the totalTime reported with each outcome; unlike startTime, run never
     * resets it.
     */
    fun setTotalStartTime(startTime: Long) {
        this.totalStartTime = startTime
    }

    /**
     * 标记预渲染是否超时
     */
    private val timedOut = AtomicBoolean(false)

    /**
     * 标记预渲染是否结束（成功或失败）
     */
    private val finished = AtomicBoolean(false)

    /**
     * 超时定时任务
     */
    private var timeoutJob: Job? = null

    /**
     * 取消超时定时任务
     */
    private fun cancelTimeoutJob() {
        // Only a timer that is still pending is cancelled; a completed or already cancelled job is
        // just dropped.
        timeoutJob?.takeIf {
            !it.isCompleted && !it.isCancelled
        }?.apply {
            PrerenderLogger.logDebug(logTag, "prerender_cancel_timeout_job, template=$templateModel")
            cancel()
        }
        timeoutJob = null
    }

    /**
     * 预渲染成功回调
     */
    @MainThread
    private fun onPrerenderCompleted(
        view: WebContainerLayout,
        onComplete: () -> Unit
    ) {
        // onComplete runs before any pool work, so the caller is released even when a later branch
        // returns early.
        onComplete()
        val endTime = System.currentTimeMillis()
        val renderTime = endTime - startTime
        val totalTime = endTime - totalStartTime
        PrerenderLogger.logDebug(
            logTag,
            "prerender_completed, template=$templateModel renderTime=$renderTime totalTime=$totalTime"
        )
        PrerenderTracker.reportRenderTime(
            templateModel.templateOriginalUrl, renderTime, totalTime
        )
        // Setting finished means a timeout that fires later skips the failure path; a success also
        // clears this template's failure count.
        finished.set(true)
        failCountPool.removeFailCount(templateModel)
        // If prerendering was disabled while this job ran, the finished view is destroyed instead
        // of cached.
        if (!WebPrerender.isActive()) {
            PrerenderUtils.destroyWebContainer(view)
            return
        }
        val record = PrerenderRecord(
            jobPriority,
            templateModel,
            view,
            startTime,
            endTime
        )
        // A false result means the pool refused the record, and the view is then reported as a
        // capacity failure and destroyed.
        if (templatePool.push(record)) {
            PrerenderLogger.logDebug(logTag, "prerender_completed_add_template_success, template=$templateModel")
            // 假暂停：传过去的是ApplicationContext，此处手动告知WebView暂停
            view.onPause()
            view.onStop()
            // 预渲染成功，通知监听者
            WebPrerenderCallbacks.notifyAvailableTemplatesChanged()
        } else {
            PrerenderLogger.logError(logTag, "prerender_completed_add_template_fail, template=$templateModel")
            // 存储预渲染结果失败，上报并销毁容器
            PrerenderTracker.reportRenderException(
                templateModel.templateOriginalUrl, renderTime, totalTime, "模版池容量不足")
            PrerenderUtils.destroyWebContainer(view)
        }
    }

    /**
     * 预渲染失败回调
     */
    @MainThread
    private fun onPrerenderFailed(
        view: WebContainerLayout,
        message: String,
        onComplete: () -> Unit
    ) {
        // The view is destroyed on every failure, before any check, so each retry builds a fresh
        // container.
        onComplete()
        finished.set(true)
        PrerenderUtils.destroyWebContainer(view)
        // 预渲染功能被禁用
        if (!WebPrerender.isActive()) {
            PrerenderLogger.logError(logTag, "prerender_failed, prerender disabled, template=$templateModel")
            return
        }
        val time = System.currentTimeMillis()
        PrerenderTracker.reportRenderException(
            templateModel.templateOriginalUrl, time - startTime, time - totalStartTime, message)
        // 保存模版失败信息
        val templateUsage = failCountPool.getByTemplate(templateModel)
            ?: TemplateUsage(templateModel).also {
                failCountPool.add(it)
            }
        // 模版使用次数+1
        templateUsage.markUsed()
        PrerenderLogger.logError(logTag, "prerender_failed, template=$templateModel count=${templateUsage.useCount} message=$message")
        // 模版失败次数小于最大值，重试
        if (templateUsage.useCount < templateFailMaxCount) {
            scheduleRetry()
            return
        }
        // 上报该模版进入黑名单
        PrerenderTracker.reportPullIntoBlacklist(templateModel.templateOriginalUrl)
        // 模版失败达到最大值，将它放入黑名单池
        if (!templateBlackPool.isExistTemplate(templateModel)) {
            PrerenderLogger.logDebug(logTag, "prerender_in_black_pool, template=$templateModel")
            templateBlackPool.add(templateUsage)
            // 某个模版预渲染失败次数超限，停止预渲染
            WebPrerenderCallbacks.notifyBlacklistChanged()
        }
        // 黑名单池达到上限，回退到不使用预渲染的版本
        if (templateBlackPool.size() >= templateBlackPoolMaxCount) {
            PrerenderLogger.logDebug(logTag, "disable_prerender, blackPoolSize=${templateBlackPool.size()}")
            // filter { true } passes every black pool entry to the report.
            PrerenderTracker.reportFailBackClose(templateBlackPool.filter { true })
            // 禁用预渲染功能，回退到使用真实容器
            WebPrerender.setEnable(false)
        }
    }

    /**
     * 预渲染超时回调
     */
    private fun onTimeout(
        view: WebContainerLayout,
        onComplete: () -> Unit
    ) {
        // timedOut is set even when the job already finished, so any later viewCreated call is
        // ignored as well.
        timedOut.set(true)
        // If the job already succeeded or failed, the timeout only clears the timer reference.
        if (!finished.get()) {
            PrerenderLogger.logError(logTag, "prerender_timeout, renderUrl=${templateModel.templateRenderUrl}")
            onPrerenderFailed(view, "渲染超时", onComplete)
        }
        timeoutJob = null
    }

    /**
     * JS渲染回调
     */
    private fun onViewCreated(
        view: WebContainerLayout,
        resultUrl: String?,
        onComplete: () -> Unit
    ) {
        // The timer is cancelled first so it cannot fire after this callback has decided the
        // outcome.
        cancelTimeoutJob()
        // 超时
        if (timedOut.get()) {
            PrerenderLogger.logError(logTag, "prerender_viewCreated_timeout, resultUrl=$resultUrl")
            return
        }
        // 重复回调
        if (finished.get()) {
            PrerenderLogger.logError(logTag, "prerender_viewCreated_duplicated, resultUrl=$resultUrl")
            return
        }
        PrerenderLogger.logDebug(logTag, "prerender_viewCreated, resultUrl=$resultUrl")
        // js执行结果不合法，渲染失败
        if (!PrerenderUtils.isValidUrl(resultUrl)) {
            onPrerenderFailed(view, "resultUrl不合法:$resultUrl", onComplete)
            return
        }
        onPrerenderCompleted(view, onComplete)
    }

    /**
     * 预渲染失败，重新入队等待执行
     */
    private fun scheduleRetry() {
        // The same instance is enqueued again after 1 s. The flags are cleared only at that point,
        // so callbacks from the destroyed attempt that arrive during the delay are still ignored.
        GlobalScope.launch(Dispatchers.Main) {
            // 延迟1s再入队
            delay(1000L)
            // 清空标识位，以便重新开始执行
            timedOut.set(false)
            finished.set(false)
            queue.enqueue(templateModel, this@PrerenderJob)
            PrerenderLogger.logDebug(logTag, "prerender_retry, template=$templateModel")
        }
    }

    /**
     * 预渲染任务执行逻辑，异步非阻塞
     */
    suspend fun run(onComplete: () -> Unit) {
        PrerenderLogger.logDebug(logTag, "prerender_job_start, template=$templateModel timeoutMillis=$timeoutMillis templateFailMaxCount=$templateFailMaxCount templateBlackPoolMaxCount=$templateBlackPoolMaxCount")

        // 预渲染开始时间
        startTime = System.currentTimeMillis()

        // 使用MutableContextWrapper包装ApplicationContext创建容器实例
        val contextWrapper = MutableContextWrapper(applicationContext)
        // MutableContextWrapper allows the base context to be swapped later with setBaseContext,
        // while rendering here runs on the application context.
        val webContainer = WebContainerLayout(contextWrapper)
        // 设置MATCH_PARENT布局参数
        webContainer.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        // 预留1ms的时间
        delay(1L)

        // JS回调接口
        val prerenderJsInterface = object {
            // JavascriptInterface methods are called on a WebView background thread, so the call
            // is moved to the main dispatcher before any job state is touched.
            @JavascriptInterface
            fun viewCreated(resultUrl: String?) {
                GlobalScope.launch(Dispatchers.Main) {
                    onViewCreated(webContainer, resultUrl, onComplete)
                }
            }
        }
        webContainer.attachHost(
            NoOpWebCallback(),
            webViewFactory = WebPrerender.webViewCallbackPublic,
            delegate = PrerenderWebViewDelegate()
        )
        // An attach failure goes through the normal failure path, so it counts toward retries and
        // blacklisting, and no timer is started.
        if (!webContainer.attachedHost) {
            onPrerenderFailed(webContainer, "Web容器attach失败", onComplete)
            return
        }

        // 预留1ms的时间
        delay(1L)
        // 创建WebView
        webContainer.onCreate()
        // 假亮：传过去的是ApplicationContext，此处手动告知WebView亮屏
        webContainer.onStart()
        webContainer.onResume()
        // 注册JavaScript接口
        webContainer.getWebView()?.addJavascriptInterface(prerenderJsInterface, "zzPreRender")
        // 开始加载URL
        val url = templateModel.templateRenderUrl
        PrerenderLogger.logDebug(logTag, "prerender_load_url, url=$url")
        webContainer.bindArgumentsLoadUrl(url, null, false)
        // 启动超时定时器
        timeoutJob = GlobalScope.launch(Dispatchers.Main) {
            delay(timeoutMillis)
            onTimeout(webContainer, onComplete)
        }
    }

}
