/*
 * Exposes the app's activity stack to web and RN pages: it reports the recent pages, closes pages
 * back to a chosen one, and opens a new page through the route delegate. install must run once
 * with the Application. Its lifecycle callbacks number every created activity, track the resumed
 * one and drop destroyed ones; until then no activity is tracked and stack queries fail. Container
 * window attach and detach record, in a weak map, which activities host a web page.
 * queryRecentActivities joins the creation order with the system's app task list, and the JS
 * methods read its result alongside that web page map.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewParent
import android.widget.ListView

import androidx.annotation.Keep
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.init.WebViewManager
import com.ralsavex.module.webview.common.util.HashUtils
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.WindowAttachListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import com.ralsavex.module.webview.container.util.JsonUtils
import com.dortefen.log.Logger

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 页面栈能力
 */
@AbilityGroupForRN
@AbilityGroupForWeb
internal class PageStackAbility : JsAbility(), LifecycleListener, WindowAttachListener {

    /**
     * 获取当前页面栈
     *
     * @param req 入参以及回调
     */
    @AbilityMethodForJs(param = StackPagesParam::class)
    fun getStackPages(req: JsMethodCompleter<StackPagesParam>) {
        // A request without a callback returns here without completing, so nothing is reported
        // back and no work is done.
        if (req.data.callback == null) {
            return
        }

        val activity = hostActivity
        if (activity == null) {
            req.completeWithDebugMsg(-1, "当前Web容器不在页面栈中,不能获取页面栈")
            return
        }

        // A missing depth falls back to 10 and anything above 20 is cut to 20: depth 50 gives 20,
        // while 0 or a negative value passes through and is rejected below.
        val depth = Math.min(req.data.depth ?: RESPONSE_STACK_PAGE_COUNT_DEFAULT, RESPONSE_STACK_PAGE_COUNT_MAX)
        if (depth <= 0) {
            req.completeWithDebugMsg(-1, "depth必须大于0")
            return
        }

        try {
            // Null means no app tasks were available; an empty list means none of the tracked
            // activities belonged to those tasks. Within one task the list runs in creation order,
            // newest last.
            var activities = queryRecentActivities(activity, depth)
            if (activities.isNullOrEmpty()) {
                req.completeWithDebugMsg(-1, "获取页面栈失败")
                return
            }

            val resultList = ArrayList<StackPageResult>(activities.size)
            for (activity in activities) {
                // An activity counts as a web page only while its recorded weak reference still
                // yields a container; a missing entry or a cleared reference reports it as native.
                val weakJsContainer = loadWebPageMap()[activity]
                val jsContainer = weakJsContainer?.get()
                val isWebPage = jsContainer != null
                // isVisible is "1" only for the activity last resumed and not yet paused; task id
                // and class name are filled in only in debug builds.
                val itemResult = StackPageResult(
                    pageId = buildPageId(activity),
                    type = if (isWebPage) StackPageResult.PAGE_TYPE_WEB else StackPageResult.PAGE_TYPE_NATIVE,
                    isVisible = if (topResumedActivity == activity) "1" else "0",
                    debugStack = if (WebContainer.isDebug()) activity.taskId.toString() else null,
                    debugPageName = if (WebContainer.isDebug()) activity.localClassName else null,
                    url = jsContainer?.url,
                    marks = jsContainer?.markSet?.toList(),
                )
                resultList.add(itemResult)
            }
            // Each page becomes one entry under the "pages" key, in the same order as the queried
            // list.
            req.completeWithParams(0, null, mapOf("pages" to resultList))
        } catch (e: Throwable) {
            Logger.w("PageStackAbility getStackPages error", e)
            req.completeWithDebugMsg(-1, "获取页面栈失败:${e.message}")
        }
    }

    /**
     * 页面栈导航多级回退
     *
     * @param req 入参以及回调
     */
    @AbilityMethodForJs(param = NavigateBackwardParam::class)
    fun navigateBackward(req: JsMethodCompleter<NavigateBackwardParam>) {
        if (req.data.callback == null) {
            return
        }

        // 先关闭当前页面
        jsContainerHost?.closeWebPage()

        // The current page is closed before any checks, so it stays closed even when a step below
        // reports an error.
        if (req.data.toPageId.isNullOrEmpty()) {
            // toPageId为空,直接关闭当前页面
            req.complete()
            return
        }

        val activity = hostActivity
        if (activity == null) {
            req.completeWithDebugMsg(-1, "当前Web容器不在页面栈中，不允许回退操作")
            return
        }

        // 获取目标页面索引
        val recentActivities = queryRecentActivities(activity, Int.MAX_VALUE)
        // No limit was passed, so the list covers every tracked activity whose task appears in the
        // app task list.
        if (recentActivities.isNullOrEmpty()) {
            req.completeWithDebugMsg(-1, "回退失败，未成功获取到页面栈")
            return
        }

        // Scans from the newest end so the nearest matching page wins; after previous() the
        // iterator's nextIndex() is the index of the element just returned, e.g. a match at the
        // last of four items yields 3.
        val targetIndex: Int = run {
            val iterator = recentActivities.listIterator(recentActivities.size)
            while (iterator.hasPrevious()) {
                val current = iterator.previous()
                if (buildPageId(current) == req.data.toPageId) {
                    return@run iterator.nextIndex()
                }
            }
            return@run -1
        }

        if (targetIndex < 0) {
            req.completeWithDebugMsg(-1, "回退失败，未找到目标页面")
            return
        }

        // 关闭中间页面
        for (i in targetIndex + 1..recentActivities.size - 2) {
            // The loop runs from just after the target up to the second-to-last item and leaves
            // out the last one: for [A, B, C, D] with target B only C is closed, and a target in
            // either of the last two places closes nothing.
            val target = recentActivities[i]
            // A page with a live recorded container is closed through that container; otherwise
            // the activity is finished unless it is already finishing or destroyed.
            val needClose = loadWebPageMap()[target]?.get()?.jsContainerHost
            if (needClose != null) {
                // 关闭Web页面
                needClose.closeWebPage()
            } else if (!target.isDestroyed && !target.isFinishing) {
                // 关闭原生页面
                target.finish()
            }
        }
        req.complete()
    }

    /**
     * 页面栈在导航多级前进
     *
     * @param req 入参以及回调
     */
    @AbilityMethodForJs(param = NavigateForwardParam::class)
    fun navigateForward(req: JsMethodCompleter<NavigateForwardParam>) {
        if (req.data.callback == null) {
            return
        }

        val activity = hostActivity
        if (activity == null) {
            req.completeWithDebugMsg(-1, "activity is null")
            return
        }

        val params = HashMap<String, String>()
        if (req.data.nextPageData != null) {
            // A string is passed through unchanged; any other value is serialized to JSON first.
            val jsonData = if (req.data.nextPageData is String) req.data.nextPageData as String else JsonUtils.toJson(req.data.nextPageData)
            params["nextPageData"] = jsonData
        }
        val extJSON = req.data.extJSON
        if (extJSON != null) {
            // The extension JSON goes to the route under the key whiteListExtendJSON, not extJSON.
            params["whiteListExtendJSON"] = extJSON
        }

        // 执行跳转逻辑
        val navigationModule = WebViewManager.getDelegateSet().routeDelegate
        // The new page is routed from the host activity before the current page is closed.
        navigationModule.route(activity, req.data.toPageUrl, params)

        // 执行关闭当前页面逻辑
        if (req.data.needClose == "1") {
            // Only the exact string "1" closes the current page; null, "0" or anything else keeps
            // it open.
            jsContainerHost?.closeWebPage()
        }
        req.complete()
    }

    /**
     * Entries are keyed by activity, so each activity holds at most one recorded container.
     */
    override fun onAttachedToWindow() {
        val activity = hostActivity
        if (activity == null) {
            return
        }

        // 该页面已有容器记录时移除记录，不再记录
        if (loadWebPageMap().remove(activity) != null) {
            return
        }

        // 判断容器parent是否在无效容器里面
        var parent: ViewParent? = jsContainer?.viewParent
        // The whole ancestor chain is checked, so a list or pager container at any level above,
        // not just the direct parent, stops the recording.
        while (parent != null) {
            if (parent is RecyclerView || parent is ViewPager
                || parent is ViewPager2 || parent is ListView
            ) {
                // 位于列表容器中则不记录
                return
            }
            parent = parent.parent
        }
        // Only a weak reference is kept, so the map does not keep the container alive; the entry
        // goes when the view detaches or the activity is destroyed.
        loadWebPageMap()[activity] = WeakReference(jsContainer)
    }

    override fun onDetachedFromWindow() {
        val activity = hostActivity
        if (activity == null) {
            return
        }

        // 移除页面记录
        loadWebPageMap().remove(activity)
    }

    /**
     * 页面栈参数
     *
     * @property depth       深度
     */
    internal class StackPagesParam(
        val depth: Int?
    ) : InvokeParam() {

    }

    /**
     * 页面栈返回
     *
     * @property pageId    页面Id
     * @property type      页面类型 {[PAGE_TYPE_NATIVE] || [PAGE_TYPE_WEB]}
     * @property isVisible 是否VISIBLE状态
     */
    @Keep
    class StackPageResult(

        // 下面这些数据是给前端使用的
        val pageId: String,
        val type: String,
        val isVisible: String,
        // 下面的数据是给调试定位页面使用
        val debugStack: String?,
        val debugPageName: String?,
        // 下面的数据为ext数据
        val url: String? = null,
        val marks: List<String>? = null,
    ) {
        /**
         * These strings are the type values callers see in each page result.
         */
        internal companion object {
            const val PAGE_TYPE_NATIVE = "native"
            const val PAGE_TYPE_WEB = "web"
        }


    }

    /**
     * 页面栈回退
     *
     * @property toPageId 回退到某一页面Id
     */
    internal class NavigateBackwardParam(
        val toPageId: String?,
    ) : InvokeParam() {


    }

    /**
     * 页面栈前进 [NavigateForwardParam]
     *
     * @property toPageUrl 跳转到的页面地址
     * @property nextPageData 透传的数据，可为空
     * @property needClose 是否移除当前页面：1是，0否。移除当前页，跳转新页面。
     */
    internal class NavigateForwardParam(
        @AbilityRequiredFiled
        val toPageUrl: String,
        val nextPageData: Any?,
        val needClose: String?,
        val extJSON: String?,
    ) : InvokeParam() {

    }

    companion object {

        /**
         * 返回页面栈数量默认配置
         */
        private const val RESPONSE_STACK_PAGE_COUNT_DEFAULT = 10

        /**
         * 返回页面栈数量限制最大值
         */
        private const val RESPONSE_STACK_PAGE_COUNT_MAX = 20

        /**
         * Holds the activity between its onActivityResumed and its onActivityPaused; null while
         * nothing tracked is resumed.
         */
        @SuppressLint("StaticFieldLeak")
        private var topResumedActivity: Activity? = null
        /**
         * Guards install so the lifecycle callbacks are registered at most once.
         */
        private val initialized = AtomicBoolean()
        /**
         * Grows by one per created activity and is never reset, so a larger value means a later
         * creation.
         */
        private var counter = 0;
        /**
         * Maps each live activity to its creation number; queryRecentActivities sorts by that
         * value.
         */
        private val activityStacks: MutableMap<Activity, Int> by lazy { LinkedHashMap() }
        /**
         * Maps activities that host a recorded web container to a weak reference to that
         * container.
         */
        private val webPageMap: ArrayMap<Activity, WeakReference<JsContainer>> by lazy { ArrayMap() }

        private fun loadActivityStacks(): MutableMap<Activity, Int> {
            return activityStacks
        }

        private fun loadWebPageMap(): ArrayMap<Activity, WeakReference<JsContainer>> {
            return webPageMap
        }

        fun install(application: Application) {
            if (!initialized.compareAndSet(false, true)) {
                return
            }

            application.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                        counter++
                        loadActivityStacks()[activity] = counter
                    }

                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityResumed(activity: Activity) {
                        topResumedActivity = activity
                    }

                    // Clears the field only if the pausing activity is the one stored, so a late
                    // pause after another activity resumed does not wipe the newer value.
                    override fun onActivityPaused(activity: Activity) {
                        if (topResumedActivity == activity) {
                            topResumedActivity = null
                        }
                    }

                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    // Drops both records so destroyed activities are neither listed nor retained.
                    override fun onActivityDestroyed(activity: Activity) {
                        loadActivityStacks().remove(activity)
                        loadWebPageMap().remove(activity)
                    }
                },
            )
        }

        /**
         * RecentTaskInfo.taskId is read from Android Q on and persistentId before it, giving an id
         * that can be matched against Activity.taskId.
         */
        @Suppress("DEPRECATION")
        private fun getTaskId(info: ActivityManager.RecentTaskInfo): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                info.taskId
            } else {
                info.persistentId
            }
        }

        /**
         * The class name hash plus the instance hash code gives two instances of one class
         * different ids, each steady while that instance lives.
         */
        private fun buildPageId(activity: Activity): String {
            return HashUtils.hash(activity.localClassName) + '_' + activity.hashCode()
        }

        @Suppress("DEPRECATION")
        private fun queryRecentActivities(context: Context, maxCount: Int): List<Activity>? {
            // A failure to get the service leaves the manager null, and the method then returns
            // null.
            var activityManager: ActivityManager? = null
            try {
                activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            } catch (ignore: Throwable) {
            }
            val appTasks: List<ActivityManager.AppTask>? = activityManager?.appTasks
            if (appTasks.isNullOrEmpty()) {
                return null
            }
            // The cap can't exceed the number of tracked activities, e.g. maxCount 10 with 6
            // tracked gives 6.
            val maxCountFinal = Math.min(maxCount, loadActivityStacks().size)
            if (maxCount <= 0) {
                return null
            }
            val tempMap = LinkedHashMap<Int, MutableList<Activity>>()
            // Groups tracked activities by task id in creation order, so each task's list ends
            // with its newest activity.
            for ((activity, _) in loadActivityStacks().entries.sortedBy { it.value }) {
                val key = activity.taskId
                var tempList = tempMap[key]
                if (tempList == null) {
                    tempList = ArrayList()
                    tempMap[key] = tempList
                }
                tempList.add(activity)
            }

            val resultList = ArrayList<Activity>()
            // Tasks are visited in the order the system returns them; each task's activities are
            // inserted at the front, so a later task's pages come before an earlier one's. Tasks
            // with no tracked activity are skipped.
            for (appTask in appTasks) {
                val info = appTask.taskInfo
                val targetList = tempMap[getTaskId(info)]
                if (targetList.isNullOrEmpty()) {
                    continue
                }

                val rest = maxCountFinal - resultList.size
                if (rest <= 0) {
                    break
                }

                val targetListSize = targetList.size
                // When a task has more activities than room left, only its newest ones are kept:
                // with 3 left and [A, B, C, D], B, C and D are added.
                if (targetListSize > rest) {
                    resultList.addAll(0, targetList.subList(targetListSize - rest, targetListSize))
                } else {
                    resultList.addAll(0, targetList)
                }
            }
            return resultList
        }
    }
}
