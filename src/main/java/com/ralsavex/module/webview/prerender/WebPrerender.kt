/*
 * Keeps a process-wide pool of pre-rendered web container templates and decides when they are
 * built, handed out and dropped. init stores the application and starts a config load on the main
 * thread. applyPrerenderConfig then switches the SDK on or off, resizes the pool and job queue,
 * and prunes permanent templates. After an optional delay it queues the configured permanent
 * templates and replays scene requests parked while no config had loaded. addTemplateInternal runs
 * a fixed chain of checks before enqueuing a PrerenderJob; acquireTemplate matches a target URL
 * against the pool, and bindPrerenderArguments pushes launch parameters into the matched page.
 */
package com.ralsavex.module.webview.prerender

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.webview.container.util.SpStorage
import com.ralsavex.module.webview.container.widget.ViewFactory
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Collections

object WebPrerender {
    private const val TAG = "WebPrerender"

    /**
     * Null until init; loadConfigIfNeeded and forceLoadConfigForDebugger do nothing but return (or
     * just call back) while it is null.
     */
    private var application: Application? = null
    private var webViewCallback: ViewFactory<WebView>? = null
    /**
     * Starts as a default-constructed config and is replaced by each non-null result in
     * applyPrerenderConfig; jobs copy their timeout and fail-count limits from it at the moment a
     * template is added.
     */
    private var prerenderConfig = PrerenderConfig()

    private val idleJobQueue by lazy { IdleJobQueue.create() }
    /**
     * Built with a capacity of 5; applyPrerenderConfig later resets its maximum from the config's
     * maxTemplatePoolSize.
     */
    private val templatePool by lazy { TemplatePool(5) }
    /**
     * Scene requests parked while configState is not 3, holding the activity only through a
     * WeakReference so a parked request does not keep it reachable.
     */
    private val pendingScenePrerender by lazy { SynchronizedPool<Pair<WeakReference<FragmentActivity?>, PrerenderScene2>>(5) }
    /**
     * Optional skip conditions for parked scenes, keyed by the same Pair instance added to
     * pendingScenePrerender so the replay in applyPrerenderConfig can remove each one by key.
     */
    private val pendingSceneConditions by lazy {
        Collections.synchronizedMap(HashMap<Pair<WeakReference<FragmentActivity?>, PrerenderScene2>, (TemplateModel) -> Boolean>())
    }
    /**
     * Templates refused by addTemplateInternal; handed to every PrerenderJob and drained when the
     * SDK is disabled.
     */
    private val templateBlackPool by lazy { SynchronizedPool<TemplateUsage>(1000) }
    /**
     * Handed to PrerenderJob together with the fail-count limits; acquireTemplate also searches it
     * to report a miss for a URL whose template failed.
     */
    private val prerenderFailCountPool by lazy { SynchronizedPool<TemplateUsage>(1000) }
    /**
     * uniqueIds of layouts served from the pool; written only when WebContainer.isDebug(), and
     * pruned on ON_DESTROY by the listener that is registered in the same debug case.
     */
    private val prerenderRecords by lazy { mutableSetOf<String>() }

    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val configPublic get() = prerenderConfig

    val webViewCallbackPublic get() = webViewCallback

    val applicationOrNull get() = application

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isPrerenderRecorded(webContainerLayoutId: String) = prerenderRecords.contains(webContainerLayoutId)

    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val templatePoolView: SimplePool<PrerenderRecord> get() = templatePool

    /**
     * Persisted local switch, true when never stored; isActive needs both it and the config-driven
     * isEnabled.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isLocalEnabled() = SpStorage.getBoolean("WebPrerenderLocalEnable", true)

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setLocalEnable(enable: Boolean) {
        SpStorage.putBoolean("WebPrerenderLocalEnable", enable)
        // lastConfigLoadTime is reset to 0 so the 3-minute freshness check cannot skip the reload
        // when the user turns the switch back on.
        if (enable && !isEnabled) {
            lastConfigLoadTime = 0
            loadConfigIfNeeded()
        } else if (!enable && isEnabled) {
            // 关闭预渲染
            setEnable(false)
        }
    }

    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val templateBlackPoolView: SimplePool<TemplateUsage> get() = templateBlackPool

    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val idleJobQueuePublic: IdleJobQueue get() = idleJobQueue

    @MainThread
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun removeTemplates(condition: (PrerenderRecord) -> Boolean) {
        // Each matched record leaves the pool before its container is destroyed; one notification
        // is sent at the end even when nothing matched.
        templatePool.filter(condition).forEach {
            PrerenderLogger.logDebug(TAG, "remove_template, template=${it.template}")
            templatePool.remove(it)
            PrerenderUtils.destroyWebContainer(it.layout)
        }
        WebPrerenderCallbacks.notifyAvailableTemplatesChanged()
    }

    // 配置状态，0默认，1加载中，2加载失败，3加载成功
    private var configState = 0
    private var lastConfigLoadTime = 0L // 上次配置加载时间

    private var isEnabled = false

    @JvmStatic
    @MainThread
    fun setEnable(enable: Boolean) {
        PrerenderLogger.logDebug(TAG, "web_prerender_set_enable, enable=$enable")
        // Repeating the current value returns early, so no callbacks fire and nothing is cleared.
        if (isEnabled == enable) {
            return
        }
        isEnabled = enable
        if (!enable) {
            // Disabling empties both the failure-count and blacklist pools, so a later re-enable
            // starts with no blocked templates.
            prerenderFailCountPool.drainAll()
            templateBlackPool.drainAll()

            // The blacklist change is notified before templates are destroyed. removeTemplates then
            // notifies the available-template change.
            WebPrerenderCallbacks.notifyBlacklistChanged()
            removeTemplates { true }
            // 取消所有任务
            idleJobQueue.cancelAll()
        }
        // The enable change is notified for both enabling and disabling.
        WebPrerenderCallbacks.notifyEnableChanged()
    }

    private fun registerLifecycleListener() {
        // Only debug builds register the listener, matching the debug-only writes to
        // prerenderRecords in acquireTemplate.
        if (!WebContainer.isDebug()) {
            return
        }
        WebLifecycleMonitor.addCallback(object : WebLifecycleMonitor.LifecycleCallback {
            override fun onLifecycleEvent(layout: WebContainerLayout, event: Lifecycle.Event) {
                // 如果销毁，清理下相关的预渲染记录。
                if (event == Lifecycle.Event.ON_DESTROY) {
                    prerenderRecords.remove(layout.uniqueId)
                }
            }
        })
    }

    @JvmStatic
    fun init(application: Application, viewFactory: ViewFactory<WebView>? = null) {
        // Any other thread gets a RuntimeException; the fields touched here and by config handling
        // are plain vars without synchronization.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw RuntimeException("WebPrerender必须在主线程初始化!!!")
        }
        this.application = application
        this.webViewCallback = viewFactory
        // The load itself runs in a later main-thread coroutine, so init returns before any config
        // is applied.
        loadConfigIfNeeded()
        registerLifecycleListener()
    }

    @JvmStatic
    fun isActive(): Boolean {
        return isLocalEnabled() && this.isEnabled
    }

    private fun loadConfigIfNeeded() {
        val app = this.application ?: return
        // The state checks run inside coroutines queued on the main dispatcher one after another;
        // when several calls arrive together, the first to run sets configState to 1 and the
        // others return.
        GlobalScope.launch(Dispatchers.Main) {
            if (configState == 1) {
                return@launch
            }
            // A successful load is reused for 180000 ms; e.g. a call 100 s after success returns
            // here, one 200 s after reloads. A failed load (state 2) never matches and retries on
            // every call.
            if (configState == 3 && System.currentTimeMillis() - lastConfigLoadTime < 1000 * 60 * 3) {
                // 只有加载成功了才可以不用刷新预渲染配置，如果配置加载失败还需要继续加载
                return@launch
            }
            // Set before the request so calls made during loading stop at the first check until
            // applyPrerenderConfig writes 2 or 3.
            configState = 1
            PrerenderRequest.loadPrerenderConfig {
                // 这里有可能config为空
                applyPrerenderConfig(app, it)
            }
        }
    }

    /**
     * 添加固定模版
     */
    @JvmStatic
    fun addPermanentTemplate(activity: FragmentActivity?, model: TemplateModel?): PrerenderResult {
        // Type 1 marks permanent: re-submitted on every hit in acquireTemplate and kept across a
        // config refresh only while still listed in preRenderList.
        return addTemplateInternal(activity, 1, model)
    }

    /**
     * 添加临时模版
     */
    @JvmStatic
    fun addTemporaryTemplate(activity: FragmentActivity?, model: TemplateModel?): PrerenderResult {
        // Type 2 marks temporary; scene prerendering adds templates this way.
        return addTemplateInternal(activity, 2, model)
    }

    private fun addTemplateInternal(
        context: Context?, type: Int,
        model: TemplateModel?
    ): PrerenderResult {
        // Every add attempt also nudges a config reload, subject to the loading and freshness
        // checks.
        loadConfigIfNeeded()
        // Checks run in a fixed order: null model, SDK inactive, null context, invalid model,
        // blacklisted, already pooled, pool full. Only the inactive case is not reported to the
        // tracker.
        if (model == null) {
            return addTemplateFailure(model, "添加任务失败，模版为空", true)
        }
        if (!isActive()) {
            return addTemplateFailure(model, "添加任务失败，SDK未开启", false)
        }
        if (context == null) {
            return addTemplateFailure(model, "添加任务失败，context为空", true)
        }
        if (!model.isValid) {
            return addTemplateFailure(model, "添加任务失败，模版不合法", true)
        }
        if (templateBlackPool.isExistTemplate(model)) {
            return addTemplateFailure(model, "添加任务失败，模版在黑名单中", true)
        }

        // An already pooled model counts as success and creates no new job.
        if (templatePool.isExist(model)) {
            PrerenderLogger.logDebug(TAG, "add_template_already_exist, template=$model")
            return PrerenderResult(true, "添加任务成功")
        }
        if (!templatePool.hasAvailableSpace()) {
            return addTemplateFailure(model, "添加任务失败，模版缓存池已达上限", true)
        }

        // Any type other than 1 is logged as temporary.
        val typeName = if (type == 1) "permanent" else "temporary"
        PrerenderLogger.logDebug(TAG, "add_template, type=$typeName template=$model")
        // The job receives the application context rather than the activity, plus config limits
        // read now; a config applied later does not change them for this job.
        val job = PrerenderJob(
            context.applicationContext, idleJobQueue, type, model,
            templatePool, templateBlackPool, prerenderFailCountPool,
            prerenderConfig.getRenderMaxTimeoutMillis(),
            prerenderConfig.getSingleUrlFailMaxCount(), prerenderConfig.getUrlTypeFailMaxCount()
        )
        // 先收集数据，再在主线程异步投递任务
        GlobalScope.launch(Dispatchers.Main) {
            // Enqueueing waits for a later main-thread turn, so success is returned before
            // findModel in acquireTemplate can see the job.
            idleJobQueue.enqueue(model, job)
        }
        return PrerenderResult(true, "添加任务成功")
    }

    private fun addTemplateFailure(
        model: TemplateModel?,
        message: String,
        record: Boolean
    ): PrerenderResult {
        PrerenderLogger.logError(
            TAG,
            "add_template_fail, message=$message templateUrl=${model?.url}"
        )
        // The error log is written in every case; record only controls reporting to
        // PrerenderTracker.
        if (record) {
            PrerenderTracker.reportTemplateException(model?.templateOriginalUrl, message)
        }
        return PrerenderResult(false, message)
    }

    /**
     * 尝试根据场景触发预渲染，condition1返回true的模版会被跳过。
     */
    @JvmStatic
    fun prerenderForScene(
        activity: FragmentActivity?, scene: PrerenderScene2,
        condition1: ((TemplateModel) -> Boolean)? = null
    ) {
        // Any state other than a successful load, including a failed one, parks the request
        // instead of dropping it.
        if (configState != 3) {
            // 如果场景预渲染在配置还未加载的时候调用，则先缓存数据，等配置加载完成后，判断是否还满足条件进行预渲染。
            if (scene is PageShowScene) {
                // 需要将之前的数据移除，因为当前场景更新了
                pendingScenePrerender.drainAll()
                pendingSceneConditions.clear()
            }
            // A request is a duplicate when its activity is the same instance and its scene is
            // equal; a duplicate keeps the first stored condition1 and the new one is discarded.
            val filterResult = pendingScenePrerender.filter { it.first.get() === activity && it.second == scene }
            if (filterResult.isEmpty()) {
                val pending = Pair(WeakReference(activity), scene)
                pendingScenePrerender.add(pending)
                if (condition1 != null) {
                    pendingSceneConditions[pending] = condition1
                }
            }
        } else {
            // Matching scenes are narrowed by pageId for PageShowScene or by name for ManualScene;
            // a config with no scenes of this type returns with nothing added.
            val sceneList = prerenderConfig.configHelper.getScenesByType(scene.type)?.run {
                when (scene) {
                    is PageShowScene -> {
                        this.filter { it.pageId == scene.pageId }
                    }
                    is ManualScene -> {
                        this.filter { it.name == scene.name }
                    }
                }
            } ?: return
            sceneList.forEach {
                it.list?.forEach {
                    // return@forEach skips only this template and moves on to the next.
                    if (condition1 != null && condition1(it)) {
                        return@forEach
                    }
                    // Each template passes through all checks in addTemplateInternal; the result
                    // is ignored.
                    addTemporaryTemplate(activity, it)
                }
            }
        }
    }

    @MainThread
    private fun applyPrerenderConfig(context: Context, config: PrerenderConfig?) {
        // The timestamp is updated even on failure, but only state 3 uses it for the 3-minute
        // reuse.
        lastConfigLoadTime = System.currentTimeMillis()
        configState = if (config == null) {
            2
        } else {
            3
        }
        // A null config leaves the previous prerenderConfig and enabled state as they were.
        config ?: return
        prerenderConfig = config
        WebPrerenderCallbacks.notifyConfigChanged()

        val isDisableDevice = config.isDisableDevice(context)
        val isOpenPreRender = config.getIsOpenPreRender()
        val maxTemplatePoolSize = config.maxTemplatePoolSize()
        PrerenderLogger.logDebug(
            TAG,
            "set_prerender_config isOpenPreRender=$isOpenPreRender isDisableDevice=$isDisableDevice maxTemplatePoolSize=$maxTemplatePoolSize"
        )
        // Enabled only when the config turns prerender on, the device is not excluded and the pool
        // size is positive; e.g. maxTemplatePoolSize 0 disables the SDK and destroys every
        // template.
        setEnable(isOpenPreRender && !isDisableDevice && maxTemplatePoolSize > 0)
        // isActive also needs the local switch, so with it off nothing is resized or queued.
        if (!isActive()) {
            return
        }
        // 重新设置池子大小
        templatePool.setMaxPoolSize(maxTemplatePoolSize)
        // 调整idleJobQueue的最大并发任务数
        idleJobQueue.updateMaxConcurrent(config.getRenderParallelism())
        // 清除无效的模版
        removeTemplates {
            // Only permanent records are pruned: those matching no entry in the new preRenderList.
            // A null list makes the test null, and null != true is true, so every permanent record
            // goes.
            it.type == 1 && config.preRenderList?.any {
                    it2 ->
                TemplateModel.isSameModel(it.template, it2)
            } != true
        }
        // Runs in a later main-thread turn and may suspend in delay, so the adds below come after
        // the config fields are set.
        GlobalScope.launch(Dispatchers.Main) {
            // 加载常驻缓存
            config.delayRenderSeconds?.let {
                PrerenderLogger.logDebug(TAG, "delay_render_permanent_template, delay=${config.delayRenderSeconds}")
                // 延迟时间
                delay(it * 1000L)
            }

            config.preRenderList?.forEach {
                // Permanent templates still in the pool return early as already existing.
                addTemplateInternal(context, 1, it)
            }

            // 尝试处理page场景
            pendingScenePrerender.drainAll().forEach {
                // Each parked request is replayed with the condition removed under the same Pair
                // key. A collected activity comes back as null and fails the context check, and if
                // configState is no longer 3 the request is parked again.
                prerenderForScene(it.first.get(), it.second, pendingSceneConditions.remove(it))
            }
            // Drops any conditions whose requests were not drained.
            pendingSceneConditions.clear()
        }
    }

    /**
     * 获取匹配到的模版信息
     */
    @JvmStatic
    fun acquireTemplate(activity: FragmentActivity?, targetUrl: String): PrerenderRecord? {
        loadConfigIfNeeded()
        if (!isActive()) {
            return null
        }
        // A hit is returned to the caller; a permanent hit is re-submitted through
        // addPermanentTemplate with all of that method's checks.
        return templatePool.matchTargetUrl(targetUrl)?.apply {
            val isPermanent = this.type == 1
            PrerenderLogger.logDebug(
                TAG,
                "get_template, type=${if (isPermanent) "permanent" else "temporary"} template=${this.template} targetUrl=$targetUrl"
            )
            PrerenderTracker.reportHitTemplate(this.template.templateOriginalUrl, targetUrl)
            // 固定的模版在使用时重新分配缓存
            if (isPermanent) {
                addPermanentTemplate(activity, this.template)
            }
            if (WebContainer.isDebug()) {
                prerenderRecords.add(this.layout.uniqueId)
            }
        } ?: run {
            (idleJobQueue.findModel(targetUrl)
                ?: templateBlackPool.getMatchTemplate(targetUrl)
                ?: prerenderFailCountPool.getMatchTemplate(targetUrl))?.let {
                PrerenderTracker.reportNoHitTemplate(it.templateOriginalUrl)
            }
            return null
        }
    }

    /**
     * 通过javascript把页面启动参数绑定到预渲染页面，并通知页面即将展示
     */
    @JvmStatic
    fun bindPrerenderArguments(record: PrerenderRecord, uri: String?, extras: Bundle?) {
        // Missing extras or key gives an empty string.
        val nextPageData: String = extras?.getString("nextPageData") ?: ""
        // Both values sit inside single-quoted JS literals and are escaped first; a null uri is
        // interpolated as the text null.
        val javascript = "javascript:" +
            "window.zzPreRender.isPreRender=false;" +
            " window.zzPreRender.isHitPreRenderCache=true;" +
            " if(window.zzPreRender.onViewWillAppear) " +
            "window.zzPreRender.onViewWillAppear({'detail':{'jumpUrl':'${uri?.let { escapeJsString(it) }}', 'nextPageData': '${escapeJsString(nextPageData)}'}});"
        // Native arguments are bound before the script runs and the load check follows. Any
        // Throwable is reported and falls back to bindArgumentsLoadUrl with the same arguments.
        // The script result arrives later in logBindResult.
        try {
            PrerenderLogger.logDebug(TAG, "bind_prerender_arguments javascript=$javascript")
            record.layout.bindArguments(uri, extras)
            record.layout.getWebView()?.evaluateJavascript(javascript) { logBindResult(it) }
            record.layout.checkLoadSucceed()
        } catch (e: Throwable) {
            PrerenderLogger.logError(TAG, "bind_prerender_arguments error, url=$uri", e)
            PrerenderTracker.reportJsScriptException(
                record.template.templateOriginalUrl, record.duration,
                e.message, uri ?: "", javascript
            )
            // 发生异常直接load
            record.layout.bindArgumentsLoadUrl(uri, extras)
        }
    }

    // 转义后放入单引号包裹的js字符串中
    private fun escapeJsString(value: String): String {
        // Backslashes are escaped first so those added by later replacements are not doubled; e.g.
        // a'b becomes a\'b. U+2028 and U+2029 are escaped because they end a line inside a
        // JavaScript string literal.
        return value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    private fun logBindResult(result: String?) {
        PrerenderLogger.logDebug(TAG, "bind_prerender_arguments result=$result")
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun forceLoadConfigForDebugger(onCompleted: (() -> Unit)?) {
        val application = application
        if (application == null) {
            // 尚未调用init
            onCompleted?.invoke()
            return
        }
        // Skips both checks in loadConfigIfNeeded and always requests; onCompleted runs after
        // applyPrerenderConfig, or at once when init has not been called.
        configState = 1

        PrerenderRequest.loadPrerenderConfig {
            applyPrerenderConfig(application, it)
            onCompleted?.invoke()
        }
    }
}
