/*
 * Hosts a set of web-container debugging plugins inside a dialog-styled panel. On creation it
 * reads a container id from the intent, looks up that container's layout and builds a sorted
 * plugin list for it. Each plugin is then shown as a horizontal tab paired with a ViewPager2 page.
 * Tab taps, selectPlugin requests and page swipes all funnel into currentPosition, which keeps the
 * tab highlight, tab scroll and visible page in step. Closing happens in two stages: finish and
 * the close button only dismiss the dialog layout, and its onDismiss callback does the real
 * finish. Every method first asks PatchProxy.proxy, with the shared changeQuickRedirect, whether
 * it supplies a result, and if so returns without running its own body.
 */
package com.ralsavex.module.webview.debugger

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.dialog_style_layout.DialogStyle
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.plugin.DebuggerPlugin
import com.ralsavex.module.webview.debugger.plugin.PluginHost
import com.ralsavex.module.webview.debugger.plugin.SummaryPlugin
import com.ralsavex.module.webview.debugger.plugin.WebResourceDebugger
import com.ralsavex.module.webview.debugger.plugin.WebSharedImageCachePlugin
import com.ralsavex.module.webview.debugger.plugin.invokelog.InvokeLogPlugin
import com.ralsavex.module.webview.debugger.plugin.nativestorage.NativeStoragePlugin
import com.ralsavex.module.webview.debugger.plugin.netproxy.NetProxyPlugin
import com.ralsavex.module.webview.debugger.plugin.prefetch.WebPrefetchPlugin
import com.ralsavex.module.webview.debugger.plugin.prerender.PrerenderDebuggerPlugin

@NBSInstrumented
internal class WebDebuggerActivity : FragmentActivity(), PluginHost {
    /**
     * Assigned once in onCreate before initViews reads it, ordered by getSortOrder, and empty when
     * no container layout was found. Index i in this list is both tab i and page i.
     */
    private lateinit var plugins: List<DebuggerPlugin>
    /**
     * Root view of the activity, built on first access in onCreate with this activity as context.
     * showDialog fills it with the inflated panel, and its dismissal is what finishes the
     * activity.
     */
    private val dialogStyleLayout: DialogStyleLayout by lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31853,
            arrayOf<Class<*>>(),
            DialogStyleLayout::class.java
        ).let { proxy ->
            if (proxy.isSupported) {
                return@lazy proxy.result as DialogStyleLayout
            }
        }
        DialogStyleLayout(this)
    }

    /**
     * Both containers are looked up in initViews, so they exist only after showDialog has inflated
     * the panel into dialogStyleLayout.
     */
    private lateinit var tabContainer: RecyclerView
    private lateinit var contentContainer: ViewPager2
    /**
     * Page adapter whose plugins list is filled in initViews with the same entries and order as
     * plugins, so page indices match tab indices.
     */
    private val pluginAdapter: WebDebuggerPluginAdapter by lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31858,
            arrayOf<Class<*>>(),
            WebDebuggerPluginAdapter::class.java
        ).let { proxy ->
            if (proxy.isSupported) {
                return@lazy proxy.result as WebDebuggerPluginAdapter
            }
        }
        WebDebuggerPluginAdapter(this)
    }
    /**
     * Tab strip adapter; it reports taps through OnTabSelectedListener, which initViews routes to
     * switchToPosition.
     */
    private val tabAdapter: WebDebuggerPluginTabAdapter by lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31860,
            arrayOf<Class<*>>(),
            WebDebuggerPluginTabAdapter::class.java
        ).let { proxy ->
            if (proxy.isSupported) {
                return@lazy proxy.result as WebDebuggerPluginTabAdapter
            }
        }
        WebDebuggerPluginTabAdapter()
    }
    /**
     * Selected plugin index shared by tabs and pages; it starts at 0, so the first plugin after
     * sorting is the one that opens.
     */
    private var currentPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    private fun initViews() {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31838,
            arrayOf<Class<*>>(),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                return
            }
        }
        // The close button only starts the dialog dismissal; the activity finishes later, when the
        // onDismiss callback runs.
        findViewById<View>(R.id.web_debugger_close).setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            PatchProxy.proxy(
                arrayOf<Any>(this, view),
                null,
                changeQuickRedirect,
                true,
                31846,
                arrayOf<Class<*>>(WebDebuggerActivity::class.java, View::class.java),
                Void.TYPE
            ).let { proxy ->
                if (proxy.isSupported) {
                    NBSActionInstrumentation.onClickEventExit()
                    return@setOnClickListener
                }
            }
            AutoTrackClick.autoTrackOnClick(view)
            dialogStyleLayout.dismiss()
            NBSActionInstrumentation.onClickEventExit()
        }
        tabContainer = findViewById<RecyclerView>(R.id.web_debugger_tab_container).apply {
            layoutManager = LinearLayoutManager(
                this@WebDebuggerActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        }
        tabContainer.adapter = tabAdapter
        // Tab taps go through switchToPosition, which ignores indices that are out of range or
        // already selected.
        tabAdapter.setTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                PatchProxy.proxy(
                    arrayOf<Any>(position),
                    this,
                    changeQuickRedirect,
                    false,
                    31855,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Void.TYPE
                ).let { proxy ->
                    if (proxy.isSupported) {
                        return
                    }
                }
                switchToPosition(position)
            }
        })
        // Appends every plugin to the tab list and marks currentPosition as selected before the
        // full refresh, so the first bind already shows the highlight.
        tabAdapter.getTabs() += plugins
        tabAdapter.setSelectedIndex(currentPosition)
        tabAdapter.notifyDataSetChanged()

        contentContainer = findViewById(R.id.web_debugger_content_container)
        // Registered before the adapter is set, so user swipes keep the tab strip in step. For
        // example, a swipe to page 3 sets currentPosition to 3, scrolls the strip to tab 3 and
        // highlights it. Page changes made by switchToPosition also arrive here and write the same
        // value again.
        contentContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                PatchProxy.proxy(
                    arrayOf<Any>(position),
                    this,
                    changeQuickRedirect,
                    false,
                    31856,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Void.TYPE
                ).let { proxy ->
                    if (proxy.isSupported) {
                        return
                    }
                }
                currentPosition = position
                tabContainer.smoothScrollToPosition(currentPosition)
                tabAdapter.setSelectedIndex(currentPosition)
            }
        })
        contentContainer.adapter = pluginAdapter
        // Pages get the same plugin list in the same order as the tabs; setCurrentItem without
        // animation opens the pager at currentPosition.
        pluginAdapter.plugins += plugins
        pluginAdapter.notifyDataSetChanged()
        contentContainer.setCurrentItem(currentPosition)
    }

    @SuppressLint("InflateParams")
    private fun showDialog() {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31837,
            arrayOf<Class<*>>(),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                return
            }
        }
        dialogStyleLayout.apply {
            // Inflated without a parent; setContentView below is what attaches it to
            // dialogStyleLayout.
            val contentView = LayoutInflater.from(this@WebDebuggerActivity).inflate(
                R.layout.web_debugger_activity,
                null
            )
            setContentView(contentView)
            dialogStyle = DialogStyle(
                animationStyle = 32,
                widthRatio = 0.88f
            )
            callback = object : DialogStyleLayout.Callback {
                override fun onShown() {
                }

                // The only caller of finishInternal in this class, so the activity stays open
                // until the dialog reports that it has been dismissed.
                override fun onDismiss() {
                    PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        31857,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).let { proxy ->
                        if (proxy.isSupported) {
                            return
                        }
                    }
                    finishInternal()
                }

                override fun onDismissInterrupted() {
                }

                override fun onShowInterrupted() {
                }
            }
        }
        // Show the dialog once the layout has been attached
        dialogStyleLayout.postDelayed({
            PatchProxy.proxy(
                arrayOf<Any>(this),
                null,
                changeQuickRedirect,
                true,
                31845,
                arrayOf<Class<*>>(WebDebuggerActivity::class.java),
                Void.TYPE
            ).let { proxy ->
                if (proxy.isSupported) {
                    return@postDelayed
                }
            }
            dialogStyleLayout.show()
        }, 50L)
    }

    /**
     * Overridden so that any call to finish only starts the dialog's dismissal. The activity
     * itself ends when onDismiss calls finishInternal.
     */
    override fun finish() {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31840,
            arrayOf<Class<*>>(),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                return
            }
        }
        dialogStyleLayout.dismiss()
    }

    /**
     * Performs the real finish through super.finish, bypassing the override above. Passing 0, 0 to
     * overridePendingTransition removes the window transition animation.
     */
    private fun finishInternal() {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31841,
            arrayOf<Class<*>>(),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                return
            }
        }
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Moves both tab and page selection to position. It returns without change when position is
     * outside 0 until plugins.size or is already current; with eight plugins, for example, an 8 or
     * the -1 that indexOf gives for an unknown plugin is ignored. Otherwise currentPosition is
     * updated first, then the strip scrolls, the tab is highlighted and the pager animates to that
     * page.
     */
    private fun switchToPosition(position: Int) {
        PatchProxy.proxy(
            arrayOf<Any>(position),
            this,
            changeQuickRedirect,
            false,
            31839,
            arrayOf<Class<*>>(Integer.TYPE),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                return
            }
        }
        if (position < 0 || position >= plugins.size || position == currentPosition) {
            return
        }
        currentPosition = position

        tabContainer.smoothScrollToPosition(currentPosition)
        tabAdapter.setSelectedIndex(currentPosition)
        contentContainer.setCurrentItem(currentPosition, true)
    }

    /**
     * Container id taken from the intent extras, or an empty string when the extra is absent. The
     * same id looks up the container layout in onCreate and unregisters it in onDestroy.
     */
    private lateinit var webContainerLayoutUniqueId: String

    /**
     * The order of steps matters: dialogStyleLayout becomes the content view, plugins are built
     * from the container layout, showDialog inflates the panel, and only then can initViews find
     * views inside it. The instrumentation begin call is paired with an end call on both the
     * early-return path and the normal path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        PatchProxy.proxy(
            arrayOf<Any?>(savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            31836,
            arrayOf<Class<*>?>(
                Bundle::class.java
            ),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                NBSAppInstrumentation.activityCreateEndIns()
                return
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(dialogStyleLayout)
        webContainerLayoutUniqueId = intent.extras?.getString("webContainerUniqueId") ?: ""
        plugins = buildPluginList(
            this@WebDebuggerActivity,
            WebDebugger.getContainerLayout(webContainerLayoutUniqueId)
        )
        showDialog()
        initViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31842,
            arrayOf<Class<*>>(),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                return
            }
        }
        super.onDestroy()
        // Releases the container registration under the same id used to look it up, after the
        // superclass teardown.
        WebDebugger.unregisterLayout(webContainerLayoutUniqueId)
    }

    /**
     * These overrides only forward to super, reporting each touch, key or lifecycle step to the
     * instrumentation around the call.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Lets a plugin, through the PluginHost interface, bring another plugin's tab and page to the
     * front. Matching uses indexOf, so it selects the first entry equal to plugin and does nothing
     * if there is none.
     */
    override fun selectPlugin(plugin: DebuggerPlugin) {
        PatchProxy.proxy(
            arrayOf<Any?>(plugin),
            this,
            changeQuickRedirect,
            false,
            31844,
            arrayOf<Class<*>?>(
                DebuggerPlugin::class.java
            ),
            Void.TYPE
        ).let { proxy ->
            if (proxy.isSupported) {
                return
            }
        }
        switchToPosition(plugins.indexOf(plugin))
    }

    /**
     * Exposes the same sorted list that backs the tabs and pages, so an index in this list is also
     * that plugin's tab position.
     */
    override fun getPlugins(): List<DebuggerPlugin> {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31843,
            arrayOf<Class<*>>(),
            List::class.java
        ).let { proxy ->
            if (proxy.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return proxy.result as List<DebuggerPlugin>
            }
        }
        return plugins
    }

    companion object {
        /**
         * Orders plugins by ascending getSortOrder, so a plugin with sort order 1 comes before one
         * with 3 and sits further left in the tab strip. It is used with sortWith, which is
         * stable, so plugins with equal sort orders keep the order in which they were added.
         */
        private class PluginPriorityComparator : Comparator<DebuggerPlugin> {
            override fun compare(plugin1: DebuggerPlugin, plugin2: DebuggerPlugin): Int {
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        plugin1,
                        plugin2
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    31852,
                    arrayOf<Class<*>?>(Object::class.java, Object::class.java),
                    kotlin.Int::class.java
                ).let { proxy ->
                    if (proxy.isSupported) {
                        return proxy.result as Int
                    }
                }
                return compareValues(plugin1.getSortOrder(), plugin2.getSortOrder())
            }
        }

        /**
         * Creates one instance of each of the eight plugin types for the given container layout,
         * each given host so it can switch tabs, and then sorts them. When layout is null, no
         * plugins are created and an empty list is returned, leaving the panel without tabs or
         * pages.
         */
        private fun buildPluginList(
            host: PluginHost,
            layout: WebContainerLayout?
        ): List<DebuggerPlugin> {
            PatchProxy.proxy(
                arrayOf<Any?>(
                    host,
                    layout
                ),
                this,
                changeQuickRedirect,
                false,
                31850,
                arrayOf<Class<*>?>(
                    PluginHost::class.java, WebContainerLayout::class.java
                ),
                MutableList::class.java
            ).let { proxy ->
                if (proxy.isSupported) {
                    @Suppress("UNCHECKED_CAST")
                    return proxy.result as List<DebuggerPlugin>
                }
            }
            val plugins = mutableListOf<DebuggerPlugin>()
            layout?.run {
                plugins += SummaryPlugin(host, this)
                plugins += PrerenderDebuggerPlugin(host, this)
                plugins += WebPrefetchPlugin(host, this)
                plugins += WebResourceDebugger(host, this)
                plugins += NetProxyPlugin(host, this)
                plugins += WebSharedImageCachePlugin(host, this)
                plugins += InvokeLogPlugin(host, this)
                plugins += NativeStoragePlugin(host, this)
                if (plugins.size > 1) {
                    plugins.sortWith(PluginPriorityComparator())
                }
            }
            return plugins
        }

        /**
         * Shared by every PatchProxy.proxy call in this class, including those in its anonymous
         * listeners and in the comparator.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
