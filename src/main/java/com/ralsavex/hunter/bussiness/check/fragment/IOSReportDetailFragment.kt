/*
 * Shows a report detail screen for a report passed in as a JSON route parameter. onCreateView
 * inflates the layout and then runs three steps in order. initView finds the views and moves the
 * head bar below the status bar. bindBackClick makes the back button finish the activity. initData
 * sets the title and hands the parsed report to the detail view. This order matters because the
 * later steps use lateinit views that initView assigns. The start and resume overrides wrap the
 * superclass calls in NBS session begin and end markers.
 */
package com.ralsavex.hunter.bussiness.check.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.check.view.IPhoneReportDetailView
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.RouteParam
import app.util2.UtilsRegistry

/**
 * iPhone报告详情Fragment
 * 展示检测报告的详细信息
 */
@RouteParam
@NBSInstrumented
class IOSReportDetailFragment : CheckSupportBaseFragment() {

    private lateinit var rootView: View
    private lateinit var backButton: ZZImageView
    private lateinit var titleView: ZZTextView
    private lateinit var reportDetailView: IPhoneReportDetailView
    private lateinit var headBarLayout: ConstraintLayout

    /**
     * Set by the router from the "reportData" parameter. It stays empty when the parameter is
     * absent, and then no report is passed on.
     */
    @RouteParam(name = "reportData")
    private var mReportData: String = ""

    /**
     * 绑定返回按钮点击事件
     */
    private fun bindBackClick() {
        // The enter and exit calls bracket the real handler so the instrumentation can time each
        // click.
        backButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            onBackClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun onBackClick(view: View) {
        AutoTrackClick.autoTrackOnClick(view)
        // activity is null once the fragment is detached, and then the click does nothing.
        activity?.finish()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        titleView.text = "报告详情"
        
        // For empty input the detail view is never given data and keeps whatever its layout shows.
        if (!UtilsRegistry.StringUtil.isEmpty(mReportData, true)) {
            // 将JSON字符串转换为IosReportDto对象
            val reportData = Gson().fromJson(mReportData, IosReportDto::class.java)
            // 传递给IPhoneReportDetailView
            reportDetailView.setReportData(reportData)
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        titleView = rootView.findViewById(R.id.tv_head_bar_title)
        backButton = rootView.findViewById(R.id.img_head_bar_left)
        reportDetailView = rootView.findViewById(R.id.rl_report_detail)
        headBarLayout=rootView.findViewById(R.id.layout_head_bar)
        var margin=UtilsRegistry.statusBarController.getStatusBarHeight()
        // This cast assumes the head bar's parent in the layout is a LinearLayout; any other
        // parent type throws ClassCastException.
        var layoutParams=headBarLayout.layoutParams as LinearLayout.LayoutParams
        // The view is not attached yet, so the changed margin takes effect at its first layout
        // without a requestLayout call.
        layoutParams.topMargin=margin
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val resId = R.layout.fragment_ios_report_detail
        // Inflating with a null parent drops the root element's layout params from the XML.
        rootView = inflater.inflate(resId, null)

        initView()
        bindBackClick()
        initData()

        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

    /**
     * Returns false because initView already offsets the head bar by the status bar height.
     */
    override fun fitsSystemWindows(): Boolean = false

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }
}
