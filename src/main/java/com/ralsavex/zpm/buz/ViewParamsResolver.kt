/*
 * Reads tracking data stored as view tags and resolves which page object owns a view. The section
 * config is found by climbing the view hierarchy, while sort info and click parameters are read
 * only from the view itself. The owner is the nearest @ZPMPage Fragment, or else the Activity
 * behind the view's context.
 */
package com.ralsavex.zpm.buz

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import com.ralsavex.zpm.ClickCommonParams
import com.ralsavex.zpm.PageMeta
import com.ralsavex.zpm.SectionTrackConfig
import com.ralsavex.zpm.ZPMPage

/**
 * 参数解析指引类
 */
internal object ViewParamsResolver {
    /**
     * 查找区域配置，当前 View 没有时逐级向上查找父 View
     */
    fun getSectionBox(view: View?): SectionTrackConfig? {
        val config = view?.getTag(R.id.view_section_box) as? SectionTrackConfig
        if (config != null) return config
        // Recursion ends at the root, whose parent is not a View, and then returns null.
        return (view?.parent as? View)?.let { getSectionBox(it) }
    }
    /**
     * 查找排序信息
     */
    fun getSortBox(view: View?): PageMeta? {
        return view?.getTag(R.id.view_sort_box) as? PageMeta
    }
    /**
     * 这里的 Any 指的是真正的 Owner (Fragment 或 Activity)
     */
    fun findPageOwner(view: View): Any? {
        // 1. 优先尝试从 Fragment 维度查找
        val fragment = view.runCatching {
            // findFragment throws when the view is not inside a Fragment; runCatching turns that
            // into null so the search falls through to the Activity.
            FragmentManager.findFragment<androidx.fragment.app.Fragment>(view)
        }.getOrNull()

        var candidate: Any? = fragment

        // 2. 沿着 Fragment 树向上找，看有没有标记了 @ZPMPage 的 Fragment
        while (candidate != null) {
            val hasAnnotation = candidate.javaClass.getAnnotation(ZPMPage::class.java) != null
            if (hasAnnotation) {
                return candidate // 找到了配置在 Fragment 上的注解
            }
            // 向上寻找父 Fragment
            candidate = (candidate as? androidx.fragment.app.Fragment)?.parentFragment
        }

        // 3. 退到 Activity 维度
        return findComponentActivity(view.context)
    }
    /**
     * 从 context 中查找 ComponentActivity
     */
    fun findComponentActivity(context: Context?): ComponentActivity? {
        var ctx = context
        while (ctx != null) {
            if (ctx is ComponentActivity) {
                return ctx
            }
            // Unwraps wrapper contexts such as themed ones; a context that is not a ContextWrapper
            // ends the loop and null is returned.
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }
    /**
     * 查找点击公共参数
     */
    fun getCommonParams(view: View?): ClickCommonParams? {
        return view?.getTag(R.id.view_click_common_params) as? ClickCommonParams
    }
}
