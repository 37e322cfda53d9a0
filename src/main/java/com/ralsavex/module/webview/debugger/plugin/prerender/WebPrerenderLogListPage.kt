/*
 * Shows the shared PrerenderLogger entries in a list, filtered to a minimum level chosen with four
 * buttons. bindData rebuilds the whole list from PrerenderLogger.filterLogs and highlights the
 * active button. onLog is registered as a listener in initView and removed in onDestroy, and it
 * appends live entries that pass the same level test. logLevel is the state both paths read, so a
 * new level applies to live entries at once and to existing ones through the rebind it triggers.
 */
package com.ralsavex.module.webview.debugger.plugin.prerender

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.base.WebDebuggerBaseActivity
import com.ralsavex.module.webview.prerender.PrerenderLogger

/**
 * 预渲染日志列表页面
 *
 */
internal class WebPrerenderLogListPage : WebDebuggerBaseActivity(), PrerenderLogger.Listener {

    private lateinit var recyclerView: RecyclerView
    private val adapter = PrerenderLogAdapter()
    /**
     * This is the minimum level shown, DEBUG by default, so DEBUG through ERROR appear and VERBOSE
     * is left out.
     */
    private var logLevel = Log.DEBUG

    override fun getLayoutId(): Int {
        return R.layout.web_debugger_activity_prerender_log_list
    }

    override fun initView() {
        // 关闭按钮
        findViewById<View>(R.id.page_close).setOnClickListener {
            finish()
        }

        recyclerView = findViewById(R.id.page_content)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // 监听日志变化
        PrerenderLogger.addListener(this)

        // 清空日志按钮
        findViewById<TextView>(R.id.clear_log).setOnClickListener {
            // Clears the logger's own store, not just the adapter, then rebinds so the list
            // matches what the store now holds.
            PrerenderLogger.clearLogs()
            bindData()
        }

        // 日志级别按钮
        findViewById<TextView>(R.id.log_level_debug).setOnClickListener {
            logLevel = Log.DEBUG
            bindData()
        }

        findViewById<TextView>(R.id.log_level_info).setOnClickListener {
            logLevel = Log.INFO
            bindData()
        }
        findViewById<TextView>(R.id.log_level_warn).setOnClickListener {
            logLevel = Log.WARN
            bindData()
        }
        findViewById<TextView>(R.id.log_level_error).setOnClickListener {
            logLevel = Log.ERROR
            bindData()
        }

        bindData()
    }

    private fun bindData() {
        updateLevelButtons()
        // Keeps entries at or above logLevel in Android's level order. With WARN (5) selected,
        // DEBUG (3) and INFO (4) are dropped, and WARN and ERROR (6) remain.
        adapter.setLogs(
            PrerenderLogger.filterLogs { it.level >= logLevel }
        )
    }

    private fun updateLevelButtons() {
        findViewById<TextView>(R.id.log_level_debug).isSelected = logLevel == Log.DEBUG
        findViewById<TextView>(R.id.log_level_info).isSelected = logLevel == Log.INFO
        findViewById<TextView>(R.id.log_level_warn).isSelected = logLevel == Log.WARN
        findViewById<TextView>(R.id.log_level_error).isSelected = logLevel == Log.ERROR
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除监听器
        PrerenderLogger.removeListener(this)
    }

    override fun onLog(log: PrerenderLogger.LogInfo) {
        // 根据日志级别过滤
        if (log.level < logLevel)
            return
        adapter.addLog(log)
    }

    companion object {
        /**
         * 启动预渲染日志列表页面
         *
         * @param context 上下文
         */
        fun start(context: Context) {
            val intent = Intent(context, WebPrerenderLogListPage::class.java)
            context.startActivity(intent)
        }
    }
}
