/*
 * Keeps page-tracking state for the app as a singleton and turns clicks on tagged views into
 * "zpmclick" reports. init registers the activity lifecycle callbacks and the auto-track click
 * listeners, so activities created before init have no state here. When an activity is created,
 * the ZPM chain from its launching intent is parsed, or taken from the previous top activity, and
 * stored in pageStates. A click writes its section into that chain's last step, and
 * handleOpenNextPage later builds the outgoing intent's ZPM from that chain and section. The maps
 * pageStates, pageInfos and timestamps are keyed by activity or fragment and are cleared on
 * destroy or detach. Fragment visibility is followed through global layout listeners.
 */
package com.ralsavex.zpm

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TabHost
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ralsavex.autotrack.sdk.AbstractItemSelectedListener
import com.ralsavex.autotrack.sdk.AbstractSeekBarListener
import com.ralsavex.autotrack.sdk.ActivityResolver
import com.ralsavex.autotrack.sdk.ListenerRegistry
import com.ralsavex.autotrack.sdk.TrackListener
import com.ralsavex.zpm.abtest.ABTestPatchHolder
import com.ralsavex.zpm.appstart.AppStart
import com.ralsavex.zpm.explosuregoods.ExposureCallbacks
import com.ralsavex.zpm.manager.PageInfoManager
import com.ralsavex.zpm.zpmshow.ZpmShow
import kotlin.jvm.JvmOverloads

/**
 * ZPM数据埋点核心管理器
 *
 * 作为应用的单例管理器，负责处理页面、片区和排序的埋点逻辑。
 * 自动管理ZPM编码的生成和维护，跟踪页面跳转链路，上报点击和曝光事件。
 */
object ZPMManager {
    /** The object itself, for Java callers that reach it as ZPMManager.instance. */
    @JvmField
    val instance: ZPMManager = this

    /**
     * A null page leaves the map untouched and returns null; otherwise it returns the removed
     * params, or null if none were stored.
     */
    fun removePageInfo(page: Any?): PageCommonParams? = if (page != null) pageInfos.remove(page) else null


    /**
     * Returns null when the activity is null or has no chain, for example one created before init
     * or already destroyed; handleViewClick then reports nothing.
     */
    private fun getPageInfoOf(page: Activity?): PageBox? {
        return page?.let { pageStates[it]?.lastStep() }
    }

    /** 监听 Fragment 视图的可见性变化 */
    class FragmentLayoutListener(
        private val fragment: Fragment,
        private val view: View?
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Acts only when visibility differs from the last recorded value, so repeated layout
         * passes with an unchanged view do nothing. A hidden-to-visible change brings the fragment
         * to the front once. A visible-to-hidden change only records the new state. With
         * ZpmSettings.enabled, isShown also takes hidden ancestors into account; otherwise only
         * the view's own visibility flag counts.
         */
        override fun onGlobalLayout() {
            view?.let {
                val visible = if (ZpmSettings.enabled) {
                    it.isShown
                } else {
                    it.visibility == View.VISIBLE
                }
                val tracker = PageVisitTracker
                if (tracker.getLastVisibility(it) != visible) {
                    if (visible) {
                        tracker.bringPageToFront(fragment.activity, fragment, timestamps, exposureTracker ,pageInfos)
                    }
                    tracker.recordViewVisibility(it)
                }
            }
        }
    }

    /**
     * Null for a null activity or one without a recorded chain.
     */
    fun getPageState(page: Activity?): InterceptorChain? = page?.let { pageStates[it] }

    /** 当前栈顶的Activity */
    fun getTopActivity(): Activity? = activities.lastOrNull()

    /** 初始化时传入的Application */
    val application: Application
        get() = applicationHolder!!

    /**
     * Set only by init; reading application before init throws through the !! in its getter.
     */
    private var applicationHolder: Application? = null

    /**
     * Written only by init.
     */
    var enabled: Boolean = false
        private set

    fun isEnabled(): Boolean = enabled

    /** 当前运行的Activity栈 */
    private val activities = mutableListOf<Activity>()

    /** 记录页面状态 Activity 到 Level */
    private val pageStates = HashMap<Activity, InterceptorChain?>()
    /** 记录 Fragment 到 OnGlobalLayoutListener */
    private val fragmentListeners = HashMap<Fragment, FragmentLayoutListener?>()
    /** 记录页面或 Fragment 的公共参数 */
    private val pageInfos = mutableMapOf<Any?, PageCommonParams?>()
    /** 记录页面或 Fragment 曝光开始时间 */
    private val timestamps = mutableMapOf<Any?, Long?>()
    /** 曝光状态跟踪 */
    val exposureTracker = ParamSnapshot()
    
    /** Activity生命周期监听器 */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // The order of steps matters. The ZPM is read and parsed before this activity is added to
        // activities, so getTopActivity still returns the previous activity as the source of an
        // inherited chain.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // activity 注册片段生命周期监听器
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                fragmentLifecycleCallbacks,
                true
            )

            val tracker = PageVisitTracker
            val zpmStr = tracker.getZpmFromIntent(activity.intent)
            
            tracker.fillRefParamsFromIntent(activity, pageInfos)

            // 初始化 ZPM 解析结果
            var parseResult: List<SectionSortInfo>? = SectionSortCodec.parse(zpmStr)
            // An intent marked "none" never inherits. Other intents inherit when the parse yields
            // null or an empty list, for example when activity A opens B without a ZPM and B then
            // takes A's original chain.
            if (zpmStr != "none" && parseResult.isNullOrEmpty()) {
                // 无 ZPM 信息，沿用栈顶页面的原始节点
                parseResult = getPageState(getTopActivity())?.originalChain
            }

            // 记录当前页面的原始节点
            pageStates[activity] = InterceptorChain(parseResult)
            // The activity is passed both as host and as page, the same pattern fragments use with
            // their hosting activity.
            tracker.attachPage(activity, activity)
            
            ZpmTracer.trace(
                "onCreateActivity -> currentPage:${activity::class.java.name} " +
                        "originalZPM:${SectionSortCodec.serialize(parseResult)}]"
            )
            // Appended last so that the creation logic above sees the previous top activity.
            activities.add(activity)
        }

        // Drops every per-activity entry so the singleton's maps keep no reference to the
        // destroyed activity.
        override fun onActivityDestroyed(activity: Activity) {
            pageStates.remove(activity)
            activities.remove(activity)
            removePageInfo(activity)
            timestamps.remove(activity)
            PageInfoManager.removePageInfoForActivity(activity)
        }

        // Duration is measured against the start time that onActivityResumed stored in timestamps,
        // so pause and resume must pair up per activity.
        override fun onActivityPaused(activity: Activity) {
            AppForegroundTracker.resetBackShow()
            val tracker = PageVisitTracker
            tracker.reportDuration(activity, activity, timestamps)
            tracker.fillRefParams(activity, exposureTracker, pageInfos)
        }

        override fun onActivityPostDestroyed(activity: Activity) {
            // activity 反注册片段生命周期监听器
            if (activity is FragmentActivity) {
                // Mirrors the registration in onActivityCreated, so the shared callback object is
                // not left on a dead fragment manager.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // 记录页面活跃时的上报信息
            val tracker = PageVisitTracker
            // Records the start time before the page show is reported; onActivityPaused later
            // reads this time for the duration.
            tracker.recordStartTime(activity, timestamps)
            tracker.reportPageShow(activity, activity, exposureTracker)
        }

        override fun onActivityStarted(activity: Activity) {
            AppForegroundTracker.onActivityStart(activity)
            // Runs on every activity start, before that activity's onActivityResumed reports the
            // page show.
            exposureTracker.setEnabled(false)
        }

        override fun onActivityStopped(activity: Activity) {
            AppForegroundTracker.onActivityStop(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
            Unit
    }

    /** 监听 Fragment 生命周期的回调 */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            // The cast assumes the host context is a FragmentActivity; any other context throws
            // ClassCastException.
            PageVisitTracker.attachPage(context as FragmentActivity, fragment)
        }

        override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
            PageVisitTracker.detachPage(fragment.activity, fragment)
            // Clears the fragment's start time so a later attach starts a fresh measurement.
            timestamps.remove(fragment)
        }
    }

    /**
     * Built on first access, not during init.
     */
    val appStart: AppStart by lazy { com.ralsavex.zpm.appstart.AppStart() }

    val ZpmShow: ZpmShow by lazy { com.ralsavex.zpm.zpmshow.ZpmShow() }

    private val ExplosureGoods: ExposureCallbacks by lazy { ExposureCallbacks() }

    private val ABTest: ABTestPatchHolder by lazy { ABTestPatchHolder() }
    
    /**
     * Fragment可见性监听器
     */
    object FragmentVisibilityTracker {
        fun onFragmentStarted(fragment: Fragment) {
            PageInfoManager.removePageInfoForFragment(fragment)
        }

        /**
         * The listener must be removed while fragment.view is still non-null. Otherwise the
         * observer keeps it even though the map entry is gone.
         */
        fun onFragmentViewDestroyed(fragment: Fragment) {
            val listener = fragmentListeners.remove(fragment)
            fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            // Reports the visible time of the fragment whose view is being destroyed, using its
            // entry in timestamps.
            PageVisitTracker.reportDuration(
                fragment.activity,
                fragment,
                timestamps
            )
        }

        /**
         * Records the view's visibility before the layout listener is attached, so the listener's
         * first change check compares against the state at creation.
         */
        fun onFragmentViewCreated(fragment: Fragment) {
            val tracker = PageVisitTracker
            tracker.recordViewVisibility(fragment.view)
            val visible = if (ZpmSettings.enabled) {
                fragment.view?.isShown == true
            } else {
                fragment.view?.visibility == View.VISIBLE
            }
            if (visible) {
                tracker.bringPageToFront(
                    fragment.activity,
                    fragment,
                    timestamps,
                    exposureTracker,
                    pageInfos
                )
            }
            // 创建 OnGlobalLayoutListener
            val listener = FragmentLayoutListener(fragment, fragment.view)
            // Stored so onFragmentViewDestroyed can remove this exact instance. A second creation
            // for the same fragment replaces the map entry.
            fragmentListeners[fragment] = listener
            fragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
    }

    /** 初始化：记录Application与配置，注册生命周期及自动埋点监听 */
    @JvmOverloads
    fun init(application: Application, enable: Boolean, settings: ZpmSettings? = null) {
        // Call once: a second call registers the lifecycle callbacks and auto-track listeners
        // again, so each event would be handled twice. A null settings value is passed straight to
        // ZpmSettings.copyFrom.
        applicationHolder = application
        enabled = enable
        ZpmSettings.copyFrom(settings)

        application.registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks)
        registerAutoTrackListeners()
    }

    /**
     * 注册自动埋点的监听事件
     */
    private fun registerAutoTrackListeners() {
        // Each object below joins TrackListener with one platform listener interface. Every
        // callback leads to handleViewClick with the view that best stands for the interaction.
        val reg = ListenerRegistry.instance

        // 1) Click：View 点击
        reg.register(object : TrackListener, View.OnClickListener {
            override fun onClick(v: View?) {
                handleViewClick(v);
            }
        })

        // 2) Dialog 按钮点击
        reg.register(object : TrackListener, DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // which is the dialog button constant passed to getButton. Other dialog types give
                // null, and handleViewClick then returns at once.
                val btn: View? = when (dialog) {
                    is AlertDialog -> dialog.getButton(which)
                    is androidx.appcompat.app.AlertDialog -> dialog.getButton(which)
                    else -> null
                }
                handleViewClick(btn);
            }
        })

        // 3) 列表多选 / 复选框：定位到具体行 View（需要 which 参考 firstVisiblePosition）
        reg.register(object : TrackListener, DialogInterface.OnMultiChoiceClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
                val lv: ListView? = when (dialog) {
                    is AlertDialog -> dialog.listView
                    is androidx.appcompat.app.AlertDialog -> dialog.listView
                    else -> null
                }
                // which is an adapter position, but getChildAt expects an index among the visible
                // rows. With firstVisiblePosition 10 and which 12 the row is child 2; a row that
                // is off screen gives null.
                val row = lv?.getChildAt(which - lv.firstVisiblePosition)
                handleViewClick(row);
            }
        })

        // 4) 控件切换：复选框/开关
        reg.register(object : TrackListener, CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                handleViewClick(buttonView)
            }
        })

        // 5) 评分变化
        reg.register(object : TrackListener, RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                handleViewClick(ratingBar)
            }
        })

        // 6) 拖动结束（语义上区别于连续拖动）
        reg.register(object : AbstractSeekBarListener() {
            // Only the end of a drag is reported, so a drag produces one click rather than one per
            // progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                handleViewClick(seekBar)
            }
        })

        // 7) Spinner / 选项卡选择（onItemSelected）
        reg.register(object : AbstractItemSelectedListener() {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                handleViewClick(view)
            }
        })

        // 8) TabHost 切换：没有 sourceView
        reg.register(object : TrackListener, TabHost.OnTabChangeListener {
            override fun onTabChanged(tabId: String?) {
                // No view is available for a tab change, so the null makes handleViewClick return
                // without reporting.
                handleViewClick(null)
            }
        })

        // 9) 列表点击（onItemClick）
        reg.register(object : TrackListener, AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                handleViewClick(view)
            }
        })

        // 10) 分组/子项点击（不拦截，保持默认行为）
        reg.register(object : TrackListener, ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                handleViewClick(v)
                // Returning false leaves the click unconsumed, so the list keeps its own expand
                // and collapse behaviour.
                return false
            }
        })

        reg.register(object : TrackListener, ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                handleViewClick(v)
                return false
            }
        })
    }

    /** 设置View的公共点击参数 */
    fun setClickCommonParams(view: View?, clickCommonParams: ClickCommonParams) {
        // handleViewClick reads this tag back through PageVisitTracker.getClickCommonParams.
        view?.setTag(R.id.view_click_common_params, clickCommonParams)
    }

    /** 设置页面的公共上报参数 */
    fun putPageInfo(page: Any?, pageParams: PageCommonParams?) {
        // A null page or null params is ignored. A later call for the same page replaces the
        // earlier params.
        if (null != page && null != pageParams) {
            pageInfos[page] = pageParams
        }
    }

    /** 为View添加ZPM埋点配置 */
    fun setSectionTag(view: View?, sectionId: String?) {
        // A null or empty section id leaves any existing tag in place. Without a section tag,
        // clicks on the view are not reported.
        if (view != null && !sectionId.isNullOrEmpty()) {
            view.setTag(R.id.view_section_box, SectionTrackConfig(sectionId))
        }
    }

    /** 为View添加ZPM埋点配置，可指定是否不上报点击 */
    fun setSectionTag(
        view: View?,
        sectionId: String?,
        disableClickTrack: Boolean?
    ) {
        if (view != null && !sectionId.isNullOrEmpty()) {
            // A null disableClickTrack is treated as false, so clicks are reported.
            view.setTag(R.id.view_section_box, SectionTrackConfig(sectionId, disableClickTrack ?: false))
        }
    }

    /**
     * 查找支持的公共参数
     * @param page 兜底查找的对象
     * @param session 优先查找的页面或 Fragment
     */
    fun findPageInfo(page: Any?, session: Any?): PageCommonParams? {
        // The session's entry wins. The page is used only when the session has no entry or maps to
        // null.
        return pageInfos[session] ?: pageInfos[page]
    }

    /**
     * 处理View点击事件，上报点击埋点
     * @param view 被点击的View
     */
    fun handleViewClick(view: View?) {
        // A click is reported only if the view has a section tag with click tracking enabled and
        // its activity has a chain in pageStates. If the chain is missing, the click params'
        // onClick callback is not run either.
        view ?: return
        val tracker = PageVisitTracker
        val sectionBox = tracker.getSectionBox(view)
        if (null != sectionBox && sectionBox.disableClickTrack) {
            // 如果显式配置为不上报点击事件，就直接返回
            return
        } else if (null == sectionBox) {
            ZpmTracer.trace("sectionId未定义，点击事件不上报")
            return
        }
        val sortBox = tracker.getSortBox(view)
        val clickParams = tracker.getClickCommonParams(view)
        val activity = ActivityResolver.instance.findActivity(view)
        // The activity is resolved from the view, so clicks inside dialogs or fragments count for
        // their hosting activity.
        val pageBox = getPageInfoOf(activity)

        pageBox?.let { pb ->
            val newSectionInfo = SectionSortInfo(
                pb.pageLevel,
                pb.pageId,
                sectionBox.sectionId,
                sortBox?.level,
                sortBox?.pageId,
                sortBox?.sectionId
            )
            // Overwrites the section of the page's last step. handleOpenNextPage reads this
            // section to build the next page's ZPM, so the most recent click decides it.
            pb.section = newSectionInfo

            // Because of Kotlin's nullable toString, a null sortId is logged as the text "null",
            // not omitted.
            val logMap = mutableMapOf(
                "sectionId" to pb.section?.sectionId,
                "sortId" to pb.section?.sortId.toString(),
                "sortName" to pb.section?.sortName,
                "other" to pb.section?.other
            )
            findPageInfo(view.context, pb.page)?.let {
                // Without a sort box the sort level is sent as "0".
                PageInfoManager.updateCurrentPageInfo(
                    it.subpageID,
                    if (sortBox == null) "0" else sortBox.level.toString(),
                    sectionBox.sectionId,
                    it.pageQuery, PageInfoManager.PageInfo.Source.NATIVE
                )
                if (!it.pageQuery.isNullOrEmpty()) {
                    logMap.put("pagequery", it.pageQuery)
                }
                if (!it.subpageID.isNullOrEmpty()) {
                    logMap.put("subpageID", it.subpageID)
                }
                // Page-level extras go in before the click params below, so click params with the
                // same keys overwrite them.
                it.extra?.let { oth ->
                    logMap.putAll(oth)
                }
            }
            clickParams?.let { params ->
                // 处理点击回调
                params.onClick?.let {
                    // Runs before the report and only when a page step was found.
                    it(view)
                }
                // The click's sortName replaces the section's value only when the sort box has no
                // section id of its own.
                if (!params.sortName.isNullOrEmpty() && sortBox?.sectionId.isNullOrEmpty()) {
                    logMap.put("sortName", params.sortName)
                }
                val parjumppagequery = tracker.getQueryString(params.jumpUrl)
                if (!parjumppagequery.isNullOrEmpty()) {
                    logMap.put("jumppagequery", parjumppagequery)
                }
                if (!params.jumpUrl.isNullOrEmpty()) {
                    logMap.put("jumpurl", params.jumpUrl)
                }
                if (!params.infoId.isNullOrEmpty()) {
                    logMap.put("infoId", params.infoId)
                }
                if (!params.postId.isNullOrEmpty()) {
                    logMap.put("postid", params.postId)
                }
                if (!params.firsttab.isNullOrEmpty()) {
                    logMap.put("firsttab", params.firsttab)
                }
                params.execution?.let {
                    logMap.put("execution", it.value)
                }
                // Custom params are added last and overwrite any key set earlier in logMap.
                params.extraCustomParams?.let {
                    logMap.putAll(it)
                }
            }

            // A section id of "0" suppresses only the report. The section above is still stored
            // and the trace below still runs.
            if (pb.section?.sectionId != "0") { // 如果sectionId=0不上报
                ClientLogReporter.reportWithMap(
                    "zpmclick", pb.pageId, logMap
                )
            }
            ZpmTracer.trace(
                "handleViewClickEvent -> level:${pb.pageLevel} " +
                        "page:${pb.pageId} section:${pb.section?.sectionId} " +
                        "sort:${pb.section?.sortId} sortName:${pb.section?.sortName} " +
                        "other:${pb.section?.other} common:$clickParams"
            )
        }
    }

    /**
     * 处理页面跳转时的ZPM传递
     * @param page 发起跳转的当前页面
     * @param intent 启动下一页面的intent
     */
    fun handleOpenNextPage(page: Activity?, intent: Intent?) {
        // Must be called before the intent is used to start the next activity, because that
        // activity's onActivityCreated reads the ZPM from this intent.
        page ?: return
        intent ?: return
        val tracker = PageVisitTracker
        var parsedZPM = tracker.getZpmFromIntent(intent)
        var pageParams: PageCommonParams? = null

        // 跳转的目标页面未主动赋值的情况，进行兼容处理
        if (parsedZPM != "none" && SectionSortCodec.parse(parsedZPM)
                .isNullOrEmpty()
        ) {
            val state = getPageState(page)
            if (state != null) {
                val currentLevel = state.originalChain
                val lastStep = state.lastStep()
                parsedZPM = tracker.calculateZPM(currentLevel, lastStep?.section)
                // Referrer query and subpage id come from the params stored for the page of the
                // chain's last step.
                pageParams = pageInfos[state.lastStep()?.page]
            }

            // 添加ZPM参数到Intent
            tracker.putZpmExtras(intent, parsedZPM, pageParams?.pageQuery, pageParams?.subpageID)
        }

        ZpmTracer
            .trace(
                "prepareOpenNextPage -> currentPage:${page::class.java.name}" +
                        " zpm:$parsedZPM referrepagequery:${pageParams?.pageQuery}" +
                        " referresubpageID:${pageParams?.subpageID}"
            )
    }

}
