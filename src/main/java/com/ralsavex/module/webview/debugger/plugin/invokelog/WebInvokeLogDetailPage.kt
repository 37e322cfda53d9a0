/*
 * Activity that shows one recorded native invoke and the JS invocations tied to it. Launcher.start
 * packs a container id and a native log id into intent extras, and initView reads them back and
 * looks the log up in JSInvokeLogMonitor. It then inflates one card for the native call, plus one
 * card for each JS log found under that call's reqId. Each card is filled with rows from
 * createRow, and missing values are shown as 无.
 */
package com.ralsavex.module.webview.debugger.plugin.invokelog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.base.WebDebuggerBaseActivity
import com.ralsavex.module.webview.debugger.inject.TimeFormats
import com.ralsavex.module.webview.debugger.widget.LabelValueView

/**
 * Description : Web接口调用记录详情页面
 */
@NBSInstrumented
class WebInvokeLogDetailPage : WebDebuggerBaseActivity() {

    /**
     * Set in initView, and stays null when no matching native log is found.
     */
    private var invokeLog: JSInvokeLogMonitor.NativeInvokeLog? = null

    //region Layouts
    override fun getLayoutId(): Int {
        return R.layout.web_debugger_activity_invoke_log_detail
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val containerLayoutId = intent.extras?.getString(Launcher.KEY_CONTAINER_LAYOUT_ID)
        // Bundle.getLong yields 0 when the key is absent, and the whole value is null when the
        // intent has no extras.
        val invokeNativeLogId = intent.extras?.getLong(Launcher.KEY_INVOKE_NATIVE_LOG_ID)
        val invokeLog = JSInvokeLogMonitor.findNativeLog(containerLayoutId, invokeNativeLogId)
        this.invokeLog = invokeLog
        findViewById<View>(R.id.page_close).setOnClickListener {
            finish()
        }
        // The close button is wired before this exit, so a page whose log cannot be found still
        // opens empty and can be closed.
        invokeLog ?: return
        val pageContent: LinearLayout = findViewById(R.id.page_content)
        pageContent.addView(inflateLogItem(pageContent).also {
            it.findViewById<TextView>(R.id.label).text = "Invoke Native"
            val logContent: LinearLayout = it.findViewById(R.id.value)
            logContent.addView(createRow("method", invokeLog.method ?: "无"))
            logContent.addView(createRow("callback", invokeLog.callback ?: "无"))
            logContent.addView(createRow("protocolVer", invokeLog.protocolVer ?: "无"))
            logContent.addView(createRow("className", invokeLog.className ?: "无"))
            logContent.addView(createRow("timestamp", TimeFormats.format(invokeLog.startMillis)))
            // The error row appears only for a non-empty error, and it is drawn in red instead of
            // the default gray.
            if (!invokeLog.error.isNullOrEmpty()) {
                logContent.addView(createRow("error", invokeLog.error ?: "无", Color.rgb(200, 0, 0)))
            }
            logContent.addView(createRow("param", invokeLog.param ?: "无"))
        })
        // JS logs are looked up by the native log's reqId, and a null result adds no cards. Card
        // numbers start at one, so index 0 shows as #1.
        JSInvokeLogMonitor.getJsLogs(invokeLog.reqId)?.forEachIndexed { index, jsInvokeLog ->
            pageContent.addView(inflateLogItem(pageContent).also {
                it.findViewById<TextView>(R.id.label).text = "#${index + 1} Invoke JS"
                val logContent: LinearLayout = it.findViewById(R.id.value)
                logContent.addView(createRow("method", jsInvokeLog.method ?: "无"))
                logContent.addView(createRow("state", jsInvokeLog.state ?: "无"))
                logContent.addView(createRow("timestamp", TimeFormats.format(jsInvokeLog.startMillis)))
                // A non-empty response is shown in a darker red under the error label, and an
                // empty one adds no row.
                if (!jsInvokeLog.response.isNullOrEmpty()) {
                    logContent.addView(createRow("error", jsInvokeLog.response ?: "无", Color.rgb(125, 0, 0)))
                }
                logContent.addView(createRow("param", jsInvokeLog.param ?: "无"))
            })
        }
    }

    /**
     * The parent is passed only for layout parameters. Because attachToRoot is false, the caller
     * must add the view itself.
     */
    private fun inflateLogItem(parentLayout: ViewGroup): ViewGroup {
        return LayoutInflater.from(this).inflate(
            R.layout.web_debugger_view_invoke_log_item,
            parentLayout,
            false
        ) as ViewGroup
    }

    private fun createRow(
        label: String,
        value: String,
        @ColorInt color: Int = Color.rgb(51, 51, 51),
        action: (() -> Unit)? = null
    ): LabelValueView {
        val resource = resources
        // Eight density-independent pixels are converted to pixels and truncated, so a density of
        // 2.75 gives 22.
        val padding = (resource.displayMetrics.density * 8).toInt()
        return LabelValueView.createView(this, label, value, color, onClick = action).apply {
            setLabelPadding(0, padding, 0, padding)
            setLabelTypeface(Typeface.DEFAULT_BOLD)
            setValuePadding(0, padding, 0, padding)
        }
    }
    //endregion

    companion object Launcher {

        /**
         * These keys are shared only between start and initView.
         */
        private const val KEY_CONTAINER_LAYOUT_ID = "webContainerLayoutId"
        private const val KEY_INVOKE_NATIVE_LOG_ID = "invokeNativeLogId"

        fun start(context: Context, containerLayoutId: String, invokeNativeLogId: Long) {
            val intent = Intent(context, WebInvokeLogDetailPage::class.java).apply {
                putExtra(KEY_CONTAINER_LAYOUT_ID, containerLayoutId)
                putExtra(KEY_INVOKE_NATIVE_LOG_ID, invokeNativeLogId)
            }
            context.startActivity(intent)
        }
    }

}
