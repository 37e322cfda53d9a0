/*
 * Supplies ViewPager2 with one fragment page per debugger plugin. The activity fills plugins after
 * attaching this adapter and then refreshes it; getItemCount reports the list size, and
 * createFragment asks the plugin at the requested index to build its page.
 */
package com.ralsavex.module.webview.debugger

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.debugger.plugin.IWebDebuggerFragment

internal class WebDebuggerPluginAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * Filled by the activity in the same order as the tab strip, so a page index equals its tab
     * index; until then it is empty, giving zero pages.
     */
    val plugins: MutableList<DebuggerPlugin> = mutableListOf()

    override fun getItemCount(): Int {
        PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            31862,
            arrayOf<Class<*>?>(),
            Int::class.java
        ).let { proxy ->
            if (proxy.isSupported) {
                return proxy.result as Int
            }
        }
        return plugins.size
    }

    override fun createFragment(position: Int): IWebDebuggerFragment {
        PatchProxy.proxy(
            arrayOf<Any?>(Integer.valueOf(position)),
            this,
            changeQuickRedirect,
            false,
            31863,
            arrayOf<Class<*>?>(
                kotlin.Int::class.java
            ),
            IWebDebuggerFragment::class.java
        ).let { proxy ->
            if (proxy.isSupported) {
                return proxy.result as IWebDebuggerFragment
            }
        }
        // ViewPager2 asks only for positions in 0 until getItemCount, so position indexes plugins
        // directly, and that plugin supplies the page's fragment.
        return plugins[position].createFragment()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
