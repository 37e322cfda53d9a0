/*
 * Draws a debug overlay over an activity's window that shows the tracking data attached to its
 * views. show() adds a full-size FrameLayout to the decor view, or clears the one already there.
 * It then finds the page from visible fragments or the activity and builds a PageOverlay that adds
 * a page label and one tinted TextView per tagged view. Section and sort data come from view tags,
 * read during a recursive walk of the decor view that adds up parent offsets. Each overlay view
 * opens a dialog built by buildInfoText, and the dialog's negative button calls hide(), which
 * removes the container.
 */
package com.ralsavex.zpm.pageoverlay

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.zpm.ClickCommonParams
import com.ralsavex.zpm.PageMeta
import com.ralsavex.zpm.PageVisitTracker
import com.ralsavex.zpm.R
import com.ralsavex.zpm.SectionTrackConfig
import com.ralsavex.zpm.ZPMPage

/**
 * activity is used to create views and dialogs, rootView is the tree that is scanned for tags, and
 * viewGroup is the overlay container that every generated view is added to.
 */
internal class PageOverlay(
    private val activity: Activity,
    private val rootView: View,
    private val viewGroup: ViewGroup,
) {
    /**
     * These are the background colours for the page label, section views and sort views, in that
     * order.
     */
    private val backgroundColor = Color.parseColor("#20000000")
    private val sectionColor = Color.parseColor("#A0FFFF99")
    private val sortColor = Color.parseColor("#A0CCFF99")

    /**
     * The label is added with default layout params and no margins, so it sits at the container's
     * top-left. Its dialog lists only the page because section, sort and click params are passed
     * as null.
     */
    fun addPageLabel(page: ZPMPage) {

        val textView = TextView(activity).apply {
            textSize = 10f
            setTextColor(Color.BLACK)
            text = "PageId=${page.id}，level=${page.level}"
            setBackgroundColor(backgroundColor)
            setOnClickListener {
                AlertDialog.Builder(activity)
                    .setTitle("Page Click")
                    .setMessage(buildInfoText(activity, page, null, null, null))
                    .setPositiveButton("OK", null)
                    .setNegativeButton("关闭可视化") { _, _ ->
                        PageOverlay.hide(activity)
                    }
                    .create()
                    .show()
            }
        }
        viewGroup.addView(textView)
    }

    fun addSectionAndSortViews(page: ZPMPage) {
        // The walk starts at rootView with zero offsets and no enclosing section. It returns null
        // only when rootView itself is not shown.
        val visibleBlocks =
            findSectionAndSortViews(
                view = rootView,
                parentX = 0,
                parentY = 0,
                page = page,
                parentSectionBox = null,
            )
        // If no block is found, whether the result is null or empty, a single message view is
        // added and nothing else is drawn.
        if (visibleBlocks.isNullOrEmpty()) {
            val textView = TextView(activity).apply {
                textSize = 10f
                setTextColor(Color.BLACK)
                text = "没有找到 Section 信息"
            }
            viewGroup.addView(textView)
            return
        }
        "addSectionAndSortView size=${visibleBlocks.size}"

        for (block in visibleBlocks) {
            block.toString()
            // A block with no sort stands for the section's own tagged view, so its label is just
            // the section id.
            if (block.sort == null) {
                val sectionView = TextView(activity).apply {
                    textSize = 11f
                    setTextColor(Color.BLACK)
                    typeface = Typeface.DEFAULT_BOLD
                    text = block.section.sectionId
                    setBackgroundColor(sectionColor)
                    setOnClickListener {
                        AlertDialog.Builder(activity)
                            .setTitle("Section Click")
                            .setMessage(buildInfoText(activity, block.page, block.section, block.sort, block.clickCommonParams))
                            .setPositiveButton("OK", null)
                            .setNegativeButton("关闭可视化") { _, _ ->
                                PageOverlay.hide(activity)
                            }
                            .create()
                            .show()
                    }
                }
                // The rect is in rootView's coordinate space. Its size and margins place this view
                // over the tagged view, measured from the container's top-left.
                val params = FrameLayout.LayoutParams(
                    block.rect.width(),
                    block.rect.height()
                ).apply {
                    leftMargin = block.rect.left
                    topMargin = block.rect.top
                }
                sectionView.layoutParams = params
                // Appending at childCount draws later blocks on top. Because parents are collected
                // before their children, nested sort views sit above their enclosing section view.
                viewGroup.addView(sectionView, viewGroup.childCount)
            } else {
                val sortView = TextView(activity).apply {
                    textSize = 10f
                    setTextColor(Color.BLACK)
                    // The label reads as sectionId:level,pageId, taken from the section and sort
                    // objects on the block.
                    text = "${block.section.sectionId}:${block.sort?.level}," +
                            "${block.sort?.pageId}"
                    setBackgroundColor(sortColor)
                    setOnClickListener {
                        AlertDialog.Builder(activity)
                            .setTitle("Sort Click")
                            .setMessage(buildInfoText(activity, block.page, block.section, block.sort, block.clickCommonParams))
                            .setPositiveButton("OK", null)
                            .setNegativeButton("关闭可视化") { _, _ ->
                                PageOverlay.hide(activity)
                            }
                            .create()
                            .show()
                    }
                }
                val params = FrameLayout.LayoutParams(
                    block.rect.width(),
                    block.rect.height()
                ).apply {
                    leftMargin = block.rect.left
                    topMargin = block.rect.top
                }
                sortView.layoutParams = params
                viewGroup.addView(sortView, viewGroup.childCount)
            }
        }
    }

    /**
     * Returns blocks in pre-order: this view's block first, then each child subtree in child
     * order. isShown is false when the view or any ancestor is not visible, so a hidden view's
     * whole subtree is skipped. parentX and parentY add up the left and top of every ancestor. For
     * example, a container at (20,100) under a root at (0,0) holding a child at (10,5) gives the
     * child a rect starting at (30,105).
     */
    private fun findSectionAndSortViews(view: View, parentX: Int, parentY: Int, page: ZPMPage, parentSectionBox: SectionTrackConfig?): List<VisibleBlock>? {
        if (!view.isShown) {
            return null
        }
        val sectionBox = findSectionBox(view)
        val sort = findSortBox(view)
        val params = findClickCommonParams(view)
        "findSectionAndSort ViewGroup sectionId=${sectionBox?.sectionId} parentSectionId=${parentSectionBox?.sectionId} sort=${sort?.level} ${view}"
        val visibleBlocks = ArrayList<VisibleBlock>()
        // A view with its own section tag always produces a block. If the same view also carries a
        // sort tag, that sort goes into the block.
        if (sectionBox != null) {
            visibleBlocks.add(
                VisibleBlock(
                    rect = Rect(
                        parentX + view.left,
                        parentY + view.top,
                        parentX + view.right,
                        parentY + view.bottom,
                    ),
                    page = page,
                    section = sectionBox,
                    sort = sort,
                    clickCommonParams = params,
                )
            )
        } else {
            // A view with a sort tag but no section tag borrows the nearest ancestor's section. A
            // sort with no enclosing section produces no block.
            if (parentSectionBox != null && sort != null) {
                visibleBlocks.add(
                    VisibleBlock(
                        rect = Rect(
                            parentX + view.left,
                            parentY + view.top,
                            parentX + view.right,
                            parentY + view.bottom,
                        ),
                        page = page,
                        section = parentSectionBox,
                        sort = sort,
                        clickCommonParams = params,
                    )
                )
            }
        }

        // Children inherit this view's section if it has one, and otherwise the section passed
        // down from above. Their offset grows by this view's left and top.
        if (view is ViewGroup) {
            for (child in view.children) {
                val childVisibleBlocks = findSectionAndSortViews(
                    view = child,
                    parentX = parentX + view.left,
                    parentY = parentY + view.top,
                    page = page,
                    parentSectionBox = sectionBox ?: parentSectionBox,
                )
                if (childVisibleBlocks != null) {
                    visibleBlocks.addAll(childVisibleBlocks)
                }
            }
        }
        return visibleBlocks
    }

    /**
     * Each tag reader returns null when the tag is missing or holds an object of another type.
     */
    private fun findClickCommonParams(view: View): ClickCommonParams? {
        val params = view.getTag(R.id.view_click_common_params)
        if (params is ClickCommonParams) {
            return params
        }
        return null
    }

    /**
     * The text starts with a newline and appends a block only for each non-null argument. String
     * templates print "null" for missing values. So the click-params block shows sectionId=null or
     * sortId=null when the section or sort is absent.
     */
    private fun buildInfoText(activity: Activity, page: ZPMPage, section: SectionTrackConfig?, sort: PageMeta?, clickCommonParams: ClickCommonParams?): String {
        var infoText = "" +
                "\n" +
                "----- PAGE -----\n" +
                "pageId=${page.id}\n" +
                "level=${page.level}"
        if (section != null) {
            infoText += "" +
                    "\n----- SECTION -----\n" +
                    "sectionId=${section.sectionId}"
        }
        if (sort != null) {
            infoText += "" +
                    "\n----- SORT -----\n" +
                    "sortId=${sort.level}\n" +
                    "other=${sort.pageId}"
        }
        if (clickCommonParams != null) {
            infoText += "" +
                    "\n----- ZPMCLICK 参数 -----\n" +
                    "sectionId=${section?.sectionId}\n" +
                    "sortId=${sort?.level}\n" +
                    "other=${sort?.pageId}\n" +
                    "sortName=${clickCommonParams.sortName}\n" +
                    "postId=${clickCommonParams.postId}\n" +
                    "infoId=${clickCommonParams.infoId}\n" +
                    "jumpUrl=${clickCommonParams.jumpUrl}\n" +
                    "jumpPageQuery=${clickCommonParams.jumpPageQuery}\n" +
                    ""

            val extraParams = clickCommonParams.extraCustomParams
            if (extraParams != null) {
                // Each extra custom param is appended as its own key=value line, in the map's
                // iteration order.
                for ((key, value) in extraParams) {
                    infoText += "$key=$value\n"
                }
            }
        }
        return infoText
    }

    private fun findSectionBox(view: View): SectionTrackConfig? {
        val sectionBox = view.getTag(R.id.view_section_box)
        if (sectionBox is SectionTrackConfig) {
            return sectionBox
        }
        return null
    }

    private fun findSortBox(view: View): PageMeta? {
        val sort = view.getTag(R.id.view_sort_box)
        if (sort is PageMeta) {
            return sort
        }
        return null
    }

    @NBSInstrumented
    companion object {

        /**
         * show() can be called again on the same activity. The existing container is found by id
         * and reused, so no second overlay is stacked.
         */
        fun show(activity: Activity) {
            val rootView = (activity.window.decorView as FrameLayout)
            var visibleRootView = rootView.findViewById<FrameLayout>(R.id.zpm_visible_root_view)
            // 避免重复显示
            if (visibleRootView == null) {
                visibleRootView = FrameLayout(activity).apply {
                    id = R.id.zpm_visible_root_view
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                // The container is appended as the last child of the decor view, so it draws above
                // the activity content.
                rootView.addView(visibleRootView, rootView.childCount)
            } else {
                // 重复显示时，先清空
                visibleRootView.removeAllViews()
            }

            val finalRootView = visibleRootView
            // 获取 Activity 上的 pageName
            var pageAnnotation: ZPMPage? = null
            // Every top-level fragment is checked without breaking out of the loop, so the last
            // fragment that yields a page wins.
            if (activity is FragmentActivity) {
                val fragmentManager = activity.supportFragmentManager
                val fragments = fragmentManager.fragments
                for (fragment in fragments) {
                    val annotation = findPageFromFragment(fragment)
                    if (annotation != null) {
                        pageAnnotation = annotation
                    }
                }
            }
            // The activity's own page is used only when no fragment provided one.
            if (pageAnnotation == null) {
                pageAnnotation = PageVisitTracker.getPageAnnotation(activity)
            }

            // When no page is found at all, a full-size message view is shown. Tapping it opens a
            // dialog that can close the overlay.
            if (pageAnnotation == null) {
                val textView = TextView(activity)
                textView.setTextSize(10f)
                textView.setTextColor(Color.BLACK)
                textView.text = "没有找到 Page 信息"
                textView.setOnClickListener { v -> showNoPageDialog(activity, v) }
                val lp3 = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                finalRootView.addView(textView, lp3)
                return
            }

            // addPageLabel
            val pageOverlay = PageOverlay(activity, rootView, finalRootView)
            pageOverlay.addPageLabel(pageAnnotation)
            pageOverlay.addSectionAndSortViews(pageAnnotation)
        }

        /**
         * Checks run in priority order: visible child fragments, then visible fragments in the
         * same manager, then the fragment itself. Each check requires an annotation and isVisible,
         * and the first match is returned.
         */
        private fun findPageFromFragment(fragment: Fragment): ZPMPage? {

            var pageFromFragment: ZPMPage? = null
            // forEach is inline, so a return inside the lambda returns from findPageFromFragment.
            fragment.childFragmentManager.fragments.forEach {
                val pageFromFragment0 = PageVisitTracker.getPageAnnotation(it)
                if (pageFromFragment0 != null && it.isVisible) {
                    pageFromFragment = pageFromFragment0
                    return pageFromFragment
                }
            }

            fragment.parentFragmentManager.fragments.forEach {
                val pageFromFragment1 = PageVisitTracker.getPageAnnotation(it)
                if (pageFromFragment1 != null && it.isVisible) {
                    pageFromFragment = pageFromFragment1
                    return pageFromFragment
                }
            }

            val pageFromFragment2 = PageVisitTracker.getPageAnnotation(fragment)
            if (pageFromFragment2 != null && fragment.isVisible) {
                pageFromFragment = pageFromFragment2
                return pageFromFragment
            }
            return pageFromFragment
        }

        /**
         * hide() does nothing when no overlay container is present.
         */
        fun hide(activity: Activity) {
            val rootView = (activity.window.decorView as FrameLayout)
            val visibleRootView = rootView.findViewById<FrameLayout>(R.id.zpm_visible_root_view)
            val parent = visibleRootView?.parent
            if (parent is ViewGroup) {
                parent.removeView(visibleRootView)
            }
        }

        private fun showNoPageDialog(activity: Activity, v: View) {
            AlertDialog.Builder(activity)
                .setTitle("Page Click")
                .setMessage("没有找到 Page 信息")
                .setPositiveButton("OK", null)
                .setNegativeButton("关闭可视化") { dialog, which -> hide(activity) }
                .create()
                .show()
        }
    }
}
