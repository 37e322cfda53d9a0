/*
 * Holds four popup settings, an integer page type plus picture, icon and URL strings, in private
 * fields behind open getters and setters. It is Serializable with a fixed serialVersionUID, so
 * stored instances stay readable while the field layout is unchanged. toString can be swapped by a
 * Robust patch.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.io.Serializable

/**
 * 活动页面弹窗VO
 */
@Keep
open class ActivityPopWinVo : Serializable {
    /**
     * 活动类型
     */
    private var activityTargetPage = 0

    /**
     * 弹窗背景图片链接
     */
    private var pic: String? = null

    /**
     * 关闭弹窗小图标
     */
    private var icon: String? = null

    /**
     * 弹窗跳转通用URL
     */
    private var url: String? = null

    open fun getActivityTargetPage(): Int {
        return activityTargetPage
    }

    open fun setActivityTargetPage(activityTargetPage: Int) {
        this.activityTargetPage = activityTargetPage
    }

    open fun getPic(): String? {
        return pic
    }

    open fun setPic(pic: String?) {
        this.pic = pic
    }

    open fun getIcon(): String? {
        return icon
    }

    open fun setIcon(icon: String?) {
        this.icon = icon
    }

    open fun getUrl(): String? {
        return url
    }

    open fun setUrl(url: String?) {
        this.url = url
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13646, arrayOf<Class<*>>(),
                String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "ActivityPopWinVo{" +
                "activityTargetPage='" + activityTargetPage.toString() + '\'' +
                ", pic='" + pic + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                '}'
    }

    companion object {
        @Keep
        private val serialVersionUID: Long = 4412793911719260531L

        @Keep
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
