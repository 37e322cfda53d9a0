/*
 * Draws heat statistics over the views of an activity's content tree and keeps them current while
 * the user scrolls or pages. setData fills three lookup maps from a HeatInfo list and stores the
 * config. The config's type picks which map is used and which view tags build the lookup key.
 * openHeat walks the content tree, gives each view whose key has an entry a TextOverlayDrawable
 * and a tap listener, and registers scroll and page listeners that rerun the walk. closeHeat
 * strips the recorded overlays and unregisters those listeners; because all state sits in this
 * singleton, setData must run before openHeat or the walk draws nothing.
 */
package com.ralsavex.zpm.zpmheat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.ralsavex.zpm.ClickCommonParams
import com.ralsavex.zpm.PageMeta
import com.ralsavex.zpm.SectionTrackConfig
import com.ralsavex.zpm.ZPMPage
import com.ralsavex.hunter.R
import com.ralsavex.zpm.zpmheat.bean.HeatBean
import com.ralsavex.zpm.zpmheat.bean.HeatConfigInfo
import com.ralsavex.zpm.zpmheat.bean.HeatInfo
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

object ZPMHeatManager {
    /**
     * Master switch: addOverlayToView returns at once while false, and the tap handler only shows
     * the dialog while true.
     */
    private var heatOpen = false
    /**
     * Held weakly so the singleton does not keep a finished activity alive; refreshContent uses it
     * to find the content view again.
     */
    private var activityRef: WeakReference<Activity>? = null

    // 当前页面:被选中或展示
    private var currentPage: ZPMPage? = null
    /**
     * Three indexes over the same heat list, one per config type; setData empties and refills all
     * of them together.
     */
    private var sectionHeats: ConcurrentHashMap<String, HeatBean> = ConcurrentHashMap()
    private var sortHeats: ConcurrentHashMap<String, HeatBean> = ConcurrentHashMap()
    private var sortNameHeats: ConcurrentHashMap<String, HeatBean> = ConcurrentHashMap()
    private const val TYPE_SORT = "sortId"
    private const val TYPE_SECTION = "sectionId"
    private const val TYPE_SORT_NAME = "sortName"
    /**
     * Every view that received a new overlay drawable, so clearOverlays can undo them without
     * walking the tree again.
     */
    private val overlayViews = mutableListOf<WeakReference<View>>()
    private val scrollListeners: MutableMap<View, ViewTreeObserver.OnScrollChangedListener> = WeakHashMap() // 每个 scrollable 对应一个 listener
    private val recyclerScrollListeners: MutableMap<RecyclerView, RecyclerView.OnScrollListener> = WeakHashMap()
    private val pageChangeListeners: MutableMap<ViewPager, ViewPager.OnPageChangeListener> = WeakHashMap()
    private val pageChangeCallbacks: MutableMap<ViewPager2, ViewPager2.OnPageChangeCallback> = WeakHashMap()
    /**
     * Null until setData runs; while null, applyOverlays matches no branch and nothing is drawn.
     */
    private var configInfo: HeatConfigInfo? = null

    /**
     * Looks up the heat entry for one view using the key form of the current config type, then
     * draws or refreshes the overlay. Example for sort type: a sort box with level 2 inside
     * section "s1" gives the key "2s1". With no sort box, the null level turns into the text
     * "null" at the front of the key. A sort-type or sort-name-type miss removes any overlay left
     * from the view's earlier content; a section-type miss leaves it in place.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun addOverlayToView(v: View, color: Int) {
        if (!heatOpen) return
        if (configInfo?.type == TYPE_SORT) {
            val fu = getSortBox(v)?.level.toString() + findSectionId(v)

            val heatBean = sortHeats.get(fu)
            if (heatBean != null) {
                drawOverlay(heatBean, v, color)
            } else {
                removeStaleOverlay(v)
            }
        } else if (configInfo?.type == TYPE_SECTION) {
            val fu = getSectionBox(v)?.sectionId
            if (fu != null) {
                val heatBean = sectionHeats.get(fu)
                if (heatBean != null) {
                    drawOverlay(heatBean, v, color)
                }
            }
        } else if (configInfo?.type == TYPE_SORT_NAME) {
            // The key is built before the null check, so a missing section id adds the text "null"
            // to the end; sortName "buy" with no enclosing section gives "buynull".
            val fu = getClickCommonParams(v)?.sortName + findSectionId(v)
            val sortName = getClickCommonParams(v)?.sortName ?: return
            if (sortName.isNullOrEmpty()) return
            val heatBean = sortNameHeats[fu]
            if (heatBean != null) {
                drawOverlay(heatBean, v, color)
            } else {
                removeStaleOverlay(v)
            }
        } else {
            "addOverlayToView:  ${configInfo?.type}"
        }
    }

    /** A recycled row whose new item has no heat entry drops the overlay of its previous item. */
    private fun removeStaleOverlay(v: View) {
        val stale = v.getTag(R.id.overlay_added)
        if (stale is TextOverlayDrawable) {
            v.overlay.remove(stale)
            v.setTag(R.id.overlay_added, null)
            // Swaps out the HeatTouchListener bound to the old item's bean so later taps reach the
            // view's own handling.
            v.setOnTouchListener { view, event -> ignoreTouch(view, event) }
        }
    }

    /**
     * Sort and sort-name types visit every view depth first, children before their parent, so
     * nested views and their containers can each get an overlay. The section type goes to
     * applySectionOverlays instead. Any other type, or no config, draws nothing. The colour
     * argument is opaque yellow as an ARGB int.
     */
    private fun applyOverlays(containerView: ViewGroup) {
        when (configInfo?.type) {
            TYPE_SORT -> {
                containerView.let {
                    val childCount = it.childCount
                    for (i in 0 until childCount) {
                        val childView = it.getChildAt(i)
                        if (childView is ViewGroup) {
                            // 递归调用，传递子 ViewGroup 而不是子 View
                            applyOverlays(childView)
                            addOverlayToView(childView, 0xFFFFFF00.toInt())
                        } else {
                            // 对于非 ViewGroup 类型的视图，直接添加覆盖层
                            addOverlayToView(childView, 0xFFFFFF00.toInt())
                        }
                    }
                }
            }

            TYPE_SECTION -> {
                applySectionOverlays(containerView)
            }

            TYPE_SORT_NAME -> {
                containerView.let {
                    val childCount = it.childCount
                    for (i in 0 until childCount) {
                        val childView = it.getChildAt(i)
                        if (childView is ViewGroup) {
                            // 递归调用，传递子 ViewGroup 而不是子 View
                            applyOverlays(childView)
                            addOverlayToView(childView, 0xFFFFFF00.toInt())
                        } else {
                            // 对于非 ViewGroup 类型的视图，直接添加覆盖层
                            addOverlayToView(childView, 0xFFFFFF00.toInt())
                        }
                    }
                }
            }
        }
    }

    /**
     * Only ViewGroups are checked. A child tagged with a section box gets an overlay, and its
     * subtree is not searched further, so sections nested inside it are not drawn. An untagged
     * child goes back through applyOverlays, which under the section type leads here again.
     */
    private fun applySectionOverlays(container: ViewGroup) {
        container.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val childView = it.getChildAt(i)
                if (childView is ViewGroup) {
                    // 检查是否为section容器
                    val sectionId = getSectionBox(childView)?.sectionId
                    if (sectionId != null) {
                        // 是section容器，应用section覆盖层
                        addOverlayToView(childView, 0xFFFFFF00.toInt())
                    } else {
                        // 非section ViewGroup，递归处理
                        applyOverlays(childView)
                    }
                }
            }
        }
    }

    /**
     * Undoes drawOverlay for every view still alive: heat listeners, both tags, the overlay and
     * the touch listener. overlay.clear() removes every drawable in the view's overlay, not only
     * the heat one.
     */
    private fun clearOverlays() {
        overlayViews.forEach { weakRef ->
            weakRef.get()?.let { view ->
                if (view is ViewGroup) {
                    HeatHelper.clearHeatListeners(view)
                }
                view.setTag(R.id.section_view_warp, null)
                view.setTag(R.id.overlay_added, null)
                view.overlay?.clear()
                view.setOnTouchListener { v, event -> ignoreTouch(v, event) }
            }
        }
        overlayViews.clear()
    }

    /**
     * Binds one view to the heat entry drawn on it, and drawOverlay creates a new instance on
     * every draw so recycled views tap through to their current entry.
     */
    class HeatTouchListener(private val view: View, private val mHeatBean: HeatBean) :
        View.OnTouchListener {
        private val gestureDetector: GestureDetector = GestureDetector(
            view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                @SuppressLint("ClickableViewAccessibility")
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // 点击回调

                    if (heatOpen) {
                        val sb = StringBuilder()
                        sb.append("sectionId:")
                            .append(mHeatBean.sectionId)
                            .append(" sortId:")
                            .append(mHeatBean.sortId)
                            .append(" sortName:")
                            .append(mHeatBean.sortName)
                        configInfo?.let { info ->
                            if (info.isClick) {
                                val context = view.context
                                HeatHelper.showHeatDialog(context, mHeatBean, sb.toString())
                            }
                        }
                    }
                    // Returning true marks the tap as consumed. When isClick is true, or no config
                    // is set, the up event stops at this listener and the view's own click does
                    // not run; when isClick is false, the view handles the tap as usual.
                    return configInfo?.isClick ?: true

                }
            })

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(
            v: View,
            event: MotionEvent
        ): Boolean {
            // A true result from an OnTouchListener keeps the event from the view's onTouchEvent.
            return gestureDetector.onTouchEvent(event)
        }

    }

    /**
     * The flag goes down first, so any refresh that still runs draws nothing. The maps, config and
     * current page are kept, so a later openHeat can draw again without a new setData.
     */
    fun closeHeat() {
        heatOpen = false
        clearOverlays()
        removeScrollListeners()
    }

    /**
     * Entries whose views were already collected have dropped out of the weak maps, so only live
     * views are unregistered.
     */
    private fun removeScrollListeners() {
        for ((view, listener) in scrollListeners) {
            view.viewTreeObserver.removeOnScrollChangedListener(listener)
        }
        scrollListeners.clear()
        for ((rv, listener) in recyclerScrollListeners) {
            rv.removeOnScrollListener(listener)
        }
        recyclerScrollListeners.clear()
        for ((vp, listener) in pageChangeListeners) {
            vp.removeOnPageChangeListener(listener)
        }
        pageChangeListeners.clear()
        for ((vp, callback) in pageChangeCallbacks) {
            vp.unregisterOnPageChangeCallback(callback)
        }
        pageChangeCallbacks.clear()
    }

    /**
     * For sort and sort-name types only the scrolled container's subtree is redrawn. The section
     * type, and the case where heat is closed, re-walk the whole content view; when closed, every
     * addOverlayToView call returns before drawing. The cast holds because findScrollableViews
     * only returns ViewGroups.
     */
    private fun refreshContent(v: View) {
        if (heatOpen) {
            val type = configInfo?.type
            if (type == TYPE_SORT) {
                applyOverlays(v as ViewGroup)
                return
            } else if (type == TYPE_SORT_NAME) {
                applyOverlays(v as ViewGroup)
                return
            }
        }
        activityRef?.get()?.let { activity ->
            val decorView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            decorView?.let {
                applyOverlays(it)
            }
        }
    }

    /**
     * The drawable is kept in the view's overlay_added tag, so repeated refreshes update one
     * drawable instead of stacking new ones. Bounds are taken from the view's current size each
     * time, which keeps them right after a recycled row changes height.
     */
    @SuppressLint("ResourceAsColor")
    private fun drawOverlay(heatBean: HeatBean, v: View, color: Int) {
        if (v.getTag(R.id.overlay_added) !is TextOverlayDrawable) {
            val drawable = TextOverlayDrawable(v.context, buildOverlayText(heatBean))
            drawable.setAlphaLevel(color, heatBean.colorAlpha)
            drawable.setBounds(0, 0, v.width, v.height)
            drawable.setText(buildOverlayText(heatBean))
            v.overlay.add(drawable)
            v.setTag(R.id.overlay_added, drawable)
            // Only newly created drawables are recorded; updates reuse the entry already in the
            // list.
            overlayViews.add(WeakReference(v))
        } else {
            val drawable = v.getTag(R.id.overlay_added) as TextOverlayDrawable
            drawable.setBounds(0, 0, v.width, v.height)
            drawable.setText(buildOverlayText(heatBean))
            drawable.setAlphaLevel(color, heatBean.colorAlpha)
        }
        // Section containers with clicks enabled also get listeners from HeatHelper for their
        // content, as well as the touch listener set below.
        if (configInfo?.type == TYPE_SECTION) {
            if (v is ViewGroup) {
                if (configInfo?.isClick == true) {
                    HeatHelper.attachHeatListeners(v, heatBean)
                }
            }
        }
        // Replaces any touch listener the view already had.
        v.setOnTouchListener(HeatTouchListener(v, heatBean))
    }

    /**
     * 打开热力图展示并将数据渲染到全局view上
     *
     * @param activity 活动实例，用于获取内容视图和当前页面
     */
    fun openHeat(
        activity: Activity
    ) {
        // The double bang throws if the activity has no content view.
        val contentView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        activityRef = WeakReference(activity)
        heatOpen = true
        currentPage = HeatHelper.findPageFromActivity(activity)
        // The flag and activity are stored before this check, so with no page found heat counts as
        // open but no overlay or listener is added.
        if (currentPage == null) {
            return
        }

        applyOverlays(contentView)

        // 监听所有 scrollable view
        val scrollables = findScrollableViews(contentView)
        scrollables.forEach { scrollable ->
            // 先移除旧的
            scrollListeners[scrollable]?.let {
                // Removing the earlier listener first keeps repeated openHeat calls from
                // registering twice on the same view.
                scrollable.viewTreeObserver.removeOnScrollChangedListener(it)
            }

            // 添加新的 scroll listener
            val scrollableRef = WeakReference(scrollable)
            // The listener reaches its view through a weak reference; a WeakHashMap value that
            // held its own key strongly would keep that key from ever being collected.
            val listener = ViewTreeObserver.OnScrollChangedListener { scrollableRef.get()?.let { onViewScrolled(it) } }
            scrollable.viewTreeObserver.addOnScrollChangedListener(listener)
            scrollListeners[scrollable] = listener

            // RecyclerViews redraw only once scrolling settles to idle, because onViewScrolled
            // skips them; rows rebound during the scroll are caught by that idle refresh.
            if (scrollable is RecyclerView) {
                recyclerScrollListeners[scrollable]?.let { scrollable.removeOnScrollListener(it) }
                val recyclerListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            refreshContent(recyclerView)
                            recyclerView.requestLayout()
                        }
                    }
                }
                scrollable.addOnScrollListener(recyclerListener)
                recyclerScrollListeners[scrollable] = recyclerListener
            }

            // Pagers redraw when a new page is selected, which covers pages laid out after the
            // first walk.
            if (scrollable is ViewPager) {
                pageChangeListeners[scrollable]?.let { scrollable.removeOnPageChangeListener(it) }
                val pageListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        scrollableRef.get()?.let {
                            refreshContent(it)
                            it.requestLayout()
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                }
                scrollable.addOnPageChangeListener(pageListener)
                pageChangeListeners[scrollable] = pageListener
            }

            if (scrollable is ViewPager2) {
                pageChangeCallbacks[scrollable]?.let { scrollable.unregisterOnPageChangeCallback(it) }
                val pageCallback = object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        scrollableRef.get()?.let {
                            refreshContent(it)
                            it.requestLayout()
                        }
                    }
                }
                scrollable.registerOnPageChangeCallback(pageCallback)
                pageChangeCallbacks[scrollable] = pageCallback
            }
        }
        // A layout pass is requested after all overlays are added.
        contentView.requestLayout()
    }

    /**
     * The color alpha is applied to the list before indexing. When heatList is null the old maps
     * stay but the config is still replaced. Views already drawn do not change until the next
     * refresh.
     */
    fun setData(heatInfo: HeatInfo, hearConfigInfo: HeatConfigInfo) {
        HeatHelper.applyColorAlpha(heatInfo)
        heatInfo.heatList?.let {
            // 清空旧的数据
            sectionHeats.clear()
            sortHeats.clear()
            sortNameHeats.clear()
            // 添加新的数据
            sortHeats.putAll(HeatHelper.mapBySortIdAndSectionId(it))
            sectionHeats.putAll(HeatHelper.mapBySectionId(it))
            sortNameHeats.putAll(HeatHelper.mapBySortNameAndSectionId(it))
            "setData: sort map: $sortHeats"
            "setData: sectionMap map: $sectionHeats"
            "setData: sortNameMap map: $sortNameHeats"
        }
        this.configInfo = hearConfigInfo
    }

    /**
     * Reads a tag that other code puts on the view; a missing tag or one of another type gives
     * null.
     */
    private fun getClickCommonParams(view: View): ClickCommonParams? {
        val obj = view.getTag(R.id.view_click_common_params)
        if (obj is ClickCommonParams) {
            return obj
        }
        return null
    }

    private fun getSectionBox(view: View): SectionTrackConfig? {
        val obj = view.getTag(R.id.view_section_box)
        if (obj is SectionTrackConfig) {
            return obj
        }
        return null
    }

    private fun getSortBox(view: View): PageMeta? {
        val obj = view.getTag(R.id.view_sort_box)
        if (obj is PageMeta) return obj
        return null
    }

    /**
     * Starts at the view itself and climbs parents, returning the id of the nearest section box.
     * It stops with null when the parent is no longer a View, which is the top of the window.
     */
    private fun findSectionId(view: View): String? {
        var _view: View? = view
        while (_view != null) {
            val sectionBox = getSectionBox(_view)
            if (sectionBox != null) {
                return sectionBox.sectionId
            }
            val parent = _view.parent
            _view = if (parent is View) parent else null
        }
        return null
    }

    /**
     * Searches depth first and keeps descending into matched containers, so nested scrollables
     * such as a RecyclerView inside a ViewPager are both returned. Leaf views are never included.
     */
    private fun findScrollableViews(root: ViewGroup): List<View> {
        val result = mutableListOf<View>()
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is ViewGroup) {
                if (child is RecyclerView ||
                    child is ScrollView ||
                    child is HorizontalScrollView ||
                    child is ListView ||
                    child is ViewPager ||
                    child is ViewPager2
                ) {
                    result.add(child)
                }
                result.addAll(findScrollableViews(child))
            }
        }
        return result
    }

    /**
     * RecyclerViews are skipped here since their idle listener does the refresh.
     */
    private fun onViewScrolled(view: View) {
        // 滚动时刷新覆盖层
        if (view !is RecyclerView) {
            refreshContent(view)
            view.requestLayout()
        }
    }

    /**
     * Returning false sends every event on to the view's normal touch handling.
     */
    private fun ignoreTouch(v: View?, event: MotionEvent): Boolean {
        return false
    }

    /**
     * The default text is the click rate and the click count on two lines. If the config lists
     * positions, HeatHelper builds the text from them, and a null result falls back to the
     * default.
     */
    private fun buildOverlayText(heatBean: HeatBean): String {
        val strB = StringBuilder()
        val click = "点击率:${heatBean.zpmclckRate}\n点击人次:${heatBean.zpmclickPT}"
        strB.append(click)

        val display = configInfo?.positionList
        if (display.isNullOrEmpty()) {
            return strB.toString()
        }

        val mixtureText = HeatHelper.buildHeatText(display, heatBean)
        return mixtureText ?: strB.toString()
    }
}
