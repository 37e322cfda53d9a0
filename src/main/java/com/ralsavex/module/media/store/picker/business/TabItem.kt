/*
 * Pairs an integer tab type with a fragment class and an optional ready-made fragment, and
 * supplies the fragment for that tab.
 */
package com.ralsavex.module.media.store.picker.business

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.base.page.BaseFragment

/**
 * tab 内容项
 *
 */
internal class TabItem(
    /**
     * tab 类型值
     */
    val tabType: Int,

    /**
     * 该 tab 对应的 fragment 类
     */
    private val fragmentClazz: Class<out BaseFragment>,

    /**
     * 对应的 Fragment 实例
     */
    private var fragment: BaseFragment? = null
) {

    /**
     * Returns the stored fragment if one was given. Otherwise it builds one through the class's
     * no-argument constructor, and because that instance is not stored, each such call yields a
     * new one.
     */
    fun getFragment(): Fragment {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27534, arrayOf<Class<*>>(), Fragment::class.java)
        if (result.isSupported) {
            return result.result as Fragment
        }
        return fragment ?: fragmentClazz.newInstance() as Fragment
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
