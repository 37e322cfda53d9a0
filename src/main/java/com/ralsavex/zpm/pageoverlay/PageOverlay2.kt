package com.ralsavex.zpm.pageoverlay

import com.ralsavex.hunter.R

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.zpm.PageVisitTracker
import com.ralsavex.zpm.ZPMPage

class PageOverlay2 {

    @NBSInstrumented
    companion object {

        fun show(activity: Activity) {
            // The overlay container hangs directly off the decor view, so it covers the whole
            // window, including the system bar areas.
            val rootView = (activity.window.decorView as FrameLayout)
            // The container is found by its fixed id, so repeated show calls reuse one overlay
            // instead of stacking new ones.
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
                // Adding at childCount puts the overlay above every existing decor child, so it
                // draws on top of the page content.
                rootView.addView(visibleRootView, rootView.childCount)
            } else {
                // 重复显示时，先清空
                visibleRootView.removeAllViews()
            }

            val finalRootView = visibleRootView
            // 获取 Activity 上的 pageName
            var pageAnnotation: ZPMPage? = null
            if (activity is FragmentActivity) {
                val fragmentManager = activity.supportFragmentManager
                val fragments = fragmentManager.fragments
                // Every top-level fragment is checked and a later match overwrites an earlier one,
                // so the last fragment that yields a page wins.
                for (fragment in fragments) {
                    val annotation = findPageFromFragment(fragment)
                    if (annotation != null) {
                        pageAnnotation = annotation
                    }
                }
            }
            // The activity's own annotation is used only when no fragment yielded a page.
            if (pageAnnotation == null) {
                pageAnnotation = PageVisitTracker.getPageAnnotation(activity)
            }

            // With no page found, a full-size label fills the overlay. Tapping it opens a dialog
            // that can switch the overlay off.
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
         * Lookup order is visible child fragments, then visible fragments in the same manager
         * (which includes this one), then this fragment. Only visible fragments with an annotation
         * count, and null means none matched.
         */
        private fun findPageFromFragment(fragment: Fragment): ZPMPage? {

            var pageFromFragment: ZPMPage? = null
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
         * If no overlay is attached, nothing happens.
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
