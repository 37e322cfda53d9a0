/*
 * Shows the full detail of one recorded proxied request. Launcher.start puts the record id into an
 * intent extra. initView reads that id back, fetches the record from WebNetProxyMonitor and fills
 * the URL, the overview rows, the header lists and both bodies. Every label/value row is made
 * through buildRow. A missing record or field shows "None", or time 0 for timestamps. The
 * lifecycle, touch and key overrides wrap the superclass calls in instrumentation hooks. Methods
 * guarded by PatchProxy return early when it reports a supported replacement.
 */
package com.ralsavex.module.webview.debugger.plugin.netproxy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.base.WebDebuggerBaseActivity
import com.ralsavex.module.webview.debugger.inject.TimeFormats
import com.ralsavex.module.webview.debugger.widget.LabelValueView
import com.ralsavex.module.webview.netproxy.RequestRecord
import com.ralsavex.module.webview.netproxy.WebNetProxyMonitor

@NBSInstrumented
class WebProxyRequestDetailPage : WebDebuggerBaseActivity() {
  /**
   * Set in initView and possibly null, which is why every read below is null-safe.
   */
  private var requestRecord: RequestRecord? = null

  companion object Launcher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun start(context: Context, recordId: Long) {
      val start = PatchProxy.proxy(
        arrayOf(context, recordId), this, changeQuickRedirect, false, 32085,
        arrayOf(Context::class.java, java.lang.Long.TYPE), Void.TYPE
      )
      if (start.isSupported) return

      val intent = Intent(context, WebProxyRequestDetailPage::class.java)
      // The extra key must match the one read in initView, or the lookup falls back to a default
      // id.
      intent.putExtra("requestRecordUniqueId", recordId)
      context.startActivity(intent)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.web_debugger_activity_request_detail
  }

  override fun initView() {
    val initView = PatchProxy.proxy(
      arrayOf(), this, changeQuickRedirect, false, 32081,
      arrayOf(), Void.TYPE
    )
    if (initView.isSupported) return
    // A -1 id is used only when the intent has no extras at all. When extras exist but lack the
    // key, getLong yields 0.
    requestRecord = WebNetProxyMonitor.getRequestRecord(
      intent.extras?.getLong("requestRecordUniqueId") ?: -1
    )

    // 关闭按钮
    findViewById<View>(R.id.page_close).setOnClickListener { view ->
      NBSActionInstrumentation.onClickEventEnter(view)
      // When the replacement is supported, the exit hook still runs before returning, so each
      // onClickEventEnter stays paired with an exit.
      if (PatchProxy.proxy(
          arrayOf(this, view), null, changeQuickRedirect, true, 32084,
          arrayOf(WebProxyRequestDetailPage::class.java, View::class.java), Void.TYPE
        ).isSupported
      ) {
        NBSActionInstrumentation.onClickEventExit()
        return@setOnClickListener
      }
      AutoTrackClick.autoTrackOnClick(view)
      finish()
      NBSActionInstrumentation.onClickEventExit()
    }

    // 加载URL
    findViewById<TextView>(R.id.url).text = requestRecord?.url ?: "None"

    // 加载基础信息
    findViewById<LinearLayout>(R.id.overview_content).apply {
      // 请求方法
      addView(
        buildRow("Method", requestRecord?.method ?: "None")
      )
      // 状态码
      addView(
        buildRow("StatusCode", requestRecord?.responseCode?.toString() ?: "None")
      )
      // 状态信息
      addView(
        buildRow("StatusMessage", requestRecord?.responseMessage ?: "None")
      )
      // 开始时间
      addView(
        buildRow("StartTime", TimeFormats.format(requestRecord?.startTime ?: 0L))
      )
      // 结束时间
      addView(
        buildRow("EndTime", TimeFormats.format(requestRecord?.endTime ?: 0L))
      )
      // 总共耗时
      requestRecord?.run {
        // The TotalCost row is added only for endTime > 0. For example, start 1000 and end 1250
        // give "250ms", while endTime 0 skips the row. The StartTime and EndTime rows above are
        // always added.
        if (endTime > 0) {
          addView(
            buildRow("TotalCost", "${endTime - startTime}ms")
          )
        }
      }
    }

    // 加载请求头
    findViewById<LinearLayout>(R.id.request_headers_content).apply {
      requestRecord?.requestHeaders?.forEach {
        // Each header gets one row, and its values are joined with newlines. A header with two
        // values shows them on two lines. A null header map adds no rows.
        addView(buildRow(it.key, it.value.joinToString("\n")))
      }
    }

    // 加载请求Body
    findViewById<TextView>(R.id.request_body_value).text =
      requestRecord?.requestBody ?: "None"

    // 加载响应头
    findViewById<LinearLayout>(R.id.response_headers_content).apply {
      // Response headers use the same one-row-per-header, newline-joined layout as request
      // headers.
      requestRecord?.responseHeaders?.forEach {
        addView(buildRow(it.key, it.value.joinToString("\n")))
      }
    }

    // 加载响应Body
    findViewById<TextView>(R.id.response_body_value).text =
      requestRecord?.responseBody ?: "None"
  }

  /**
   * Builds one label/value row bound to this activity. The key becomes the label, and onClick is
   * passed through so a row can react to taps.
   */
  private fun buildRow(
    key: String,
    value: String,
    isScrollable: Boolean = false,
    onClick: (() -> Unit)? = null
  ): LabelValueView {
    val create = PatchProxy.proxy(
      arrayOf(key, value, isScrollable, onClick), this, changeQuickRedirect, false, 32082,
      arrayOf(String::class.java, String::class.java, java.lang.Boolean.TYPE, Function0::class.java),
      LabelValueView::class.java
    )
    if (create.isSupported) return create.result as LabelValueView

    return LabelValueView.createView(this, key, value, onClick = onClick)
  }

  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    // The gesture hook sees every touch event before normal dispatch and does not change the
    // returned result.
    NBSGestureInstrument.dispatchTouchEvent(event)
    return super.dispatchTouchEvent(event)
  }

  public override fun onCreate(bundle: Bundle?) {
    // The begin and end hooks bracket super.onCreate, so the instrumentation covers the base
    // activity's creation work.
    NBSAppInstrumentation.activityCreateBeginIns(this)
    super.onCreate(bundle)
    NBSAppInstrumentation.activityCreateEndIns()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    NBSActionInstrumentation.onKeyDownAction(keyCode)
    return super.onKeyDown(keyCode, event)
  }

  public override fun onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this)
    super.onRestart()
    NBSAppInstrumentation.activityRestartEndIns()
  }

  public override fun onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this)
    super.onResume()
    NBSAppInstrumentation.activityResumeEndIns()
  }

  public override fun onStart() {
    NBSAppInstrumentation.activityStartBeginIns(this)
    super.onStart()
    NBSAppInstrumentation.activityStartEndIns()
  }

  public override fun onStop() {
    // Unlike the other lifecycle overrides, stop has a single hook, called before the superclass.
    NBSAppInstrumentation.activityStop(this)
    super.onStop()
  }

}
