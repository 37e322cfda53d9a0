/*
 * Activity that shows the current prefetch configuration as JSON in a single text view, with a
 * close control that finishes the page. Launcher.open starts it from a given context.
 */
package com.ralsavex.module.webview.debugger.plugin.prefetch

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.base.WebDebuggerBaseActivity
import com.ralsavex.module.webview.prefetch.WebPrefetch

internal class WebPrefetchConfigDetailPage : WebDebuggerBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.web_debugger_activity_prefetch_config_detail;
    }

    override fun initView() {
        findViewById<View>(R.id.page_close).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.config_detail).apply {
            // Gson writes the configuration's fields as JSON, and a null configuration becomes the
            // text "null".
            text = Gson().toJson(WebPrefetch.getPrefetchConfig());
        }
    }

    companion object Launcher {
        fun open(context: Context) {
            context.startActivity(Intent(context, WebPrefetchConfigDetailPage::class.java))
        }
    }
}
