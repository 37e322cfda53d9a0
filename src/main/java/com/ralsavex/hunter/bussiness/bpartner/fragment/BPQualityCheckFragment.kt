/*
 * Runs a quality-check screen with two tabs and chains several view-model results into routing
 * decisions. A start-button click validates the typed codes, saves the tab and calls checkGoods.
 * The check-result observer then either routes to the iphone_check page or, in quick-post mode,
 * sends the code through checkImei. A passing IMEI result leads to queryReport, and the parsed
 * report routes to reQuality. Failures along the way end in toasts or in a manual-check dialog
 * that leads to the publish page. The flags iphoneMode and quickPost, and the "selected_tab"
 * preference, are shared state that decides which branch each result takes.
 */
package com.ralsavex.hunter.bussiness.bpartner.fragment

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.bpartner.view.BpCommonGetCodeView
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BPartnerViewModel
import com.ralsavex.hunter.bussiness.bpartner.vo.BpImeiCheckVo
import com.ralsavex.hunter.bussiness.check.vo.AndroidReportVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util2.NullableDispatcher
import com.ralsavex.hunter.common.util2.ThrottleUtil
import com.ralsavex.hunter.databinding.FragmentBpQualityCheckBinding
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

class BPQualityCheckFragment : BaseMvvmFragment<FragmentBpQualityCheckBinding, BPartnerViewModel>() {
    private var startTime: Long = 0
    /**
     * quickPost and iphoneMode are always set together from the tab position, so at most one of
     * them is true. A stored tab value other than 0 or 1 leaves both false.
     */
    private var quickPost = false
    private var iphoneMode = true
    private var tabTypeface: Typeface? = null
    private var reportState = 0
    override fun getLayoutId(): Int {
        return R.layout.ij
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<BPartnerViewModel> {
        return BPartnerViewModel::class.java
    }

    override fun bindViewModelData() {
        val viewModel = viewModel
        // The first lambda given to dispatchNullable does nothing. The second one shows the
        // registration-failure toast.
        viewModel.getRegisteredFlag().observe(viewLifecycleOwner) { isRegistered ->
            NullableDispatcher.dispatchNullable(isRegistered, {

            }
            ) { ToastBuilder.make("注册质检师失败，请联系客服～", CroutonStyle.ALERT).show() }
        }
        viewModel.getFirstPage().observe(viewLifecycleOwner) { vo ->
            if (vo != null) {
                // The hint follows the tab stored at the last start click, not the tab that is
                // selected now. A stored 0 picks iphoneText, and any other value picks
                // quickPostText.
                val hint =
                    if (UtilsRegistry.preferenceEditor.getInt("selected_tab", 0) == 0) vo.iphoneText else vo.quickPostText
                binding.checkCodeView.setPageInfo(vo, hint)
            }
        }
        // Every IMEI result clears the busy state first, because this result is the last step of
        // the quick-post branch that began with checkGoods.
        viewModel.getImeiResult()
            .observe(viewLifecycleOwner) { pair ->
                setOnBusy(false)
                NullableDispatcher.dispatchNullable(pair.second, { imeiCheckVo: BpImeiCheckVo ->
                    if (imeiCheckVo.passCheck) {
                        val imei = binding.checkCodeView.imei
                        // 校验 IMEI 格式，合法则查询报告
                        if (is21xImei(imei)) {
                            viewModel.queryReport(binding.checkCodeView.getImei())
                        } else {
                            showManualCheckDialog(1)
                        }
                    } else {
                        val message: String?
                        message = if (UtilsRegistry.stringUtils.isEmptyString(imeiCheckVo.checkMsg, true)) {
                            UtilsRegistry.resourceUtils.getString(R.string.cn)
                        } else {
                            imeiCheckVo.checkMsg
                        }
                        if (message != null) {
                            ToastBuilder.make(message, CroutonStyle.ALERT).show()
                        }
                    }
                }
                ) { ToastBuilder.make(pair!!.first, CroutonStyle.ALERT).show() }
            }
        // canCheck has three outcomes: true runs the mode-specific flow, false shows the
        // cannot-check toast, and the remaining dispatch branch shows vo.msg.
        viewModel.getCheckResult().observe(viewLifecycleOwner) { vo ->
            NullableDispatcher.dispatchNullable(vo.canCheck, { isEligible ->
                if (vo.canCheck == true) {
                    LegoTracer.traceParams(
                        "bpartnerPage",
                        "bpartnerCheckClick",
                        "bp_check_type",
                        UtilsRegistry.preferenceEditor.getInt("selected_tab", 0).toString(),
                        "bp_goods_code",
                        vo.goodsCode
                    )
                    // The iPhone route clears the busy state at once because nothing else is
                    // awaited. The quick-post branch below stays busy until the IMEI result
                    // observer clears it.
                    if (iphoneMode) {
                        setOnBusy(false)
                        RouteHelper.newJumpBus()
                            .setModule("core")
                            .setPage("iphone_check")
                            .setAction("jump")
                            .putString("goodsCode", binding.checkCodeView.getGoodsCode())
                            .putString("orderId", "")
                            .putString("postId", "")
                            .jumpWithContext(UtilsRegistry.resourceUtils.getContext())
                    }
                    if (quickPost) {
                        val imei = vo.imei
                        if (imei != null) {
                            // The code is sent in the first argument when it has 15 to 17 digits,
                            // and in the second otherwise. For example, "356789012345678" gives
                            // ("356789012345678", ""), and "F2LX9" gives ("", "F2LX9").
                            viewModel.checkImei(
                                if (this@BPQualityCheckFragment.is21xImei(imei)) imei else "",
                                if (this@BPQualityCheckFragment.is21xImei(imei)) "" else imei
                            )
                        }
                    }
                } else if (vo.canCheck == false) {
                    setOnBusy(false)
                    val canNotCheckTips = UtilsRegistry.resourceUtils.getString(R.string.dg)
                    ToastBuilder.make(canNotCheckTips, CroutonStyle.ALERT).show()
                }
            }
            ) {
                setOnBusy(false)
                ToastBuilder.make(vo!!.msg, CroutonStyle.ALERT).show()
            }
        }
        viewModel.getReportData().observe(viewLifecycleOwner) { s ->
            setOnBusy(false)
            NullableDispatcher.dispatchNullable(s, { data ->
                try {
                    // A null parse result and a thrown parse exception both fall back to the
                    // manual-check dialog, as does the other dispatch branch.
                    val vo = Gson().fromJson(data, AndroidReportVo::class.java)
                    if (vo != null) {
                        reportState = STATE_NONE
                        // The report id comes from the parsed JSON, while the IMEI and goods code
                        // are read again from the input view at this moment.
                        RouteHelper.newJumpBus()
                            .setModule("core")
                            .setPage("reQuality")
                            .putString("automaticReportNo", vo.reportId)
                            .putString("imei", binding.checkCodeView.getImei())
                            .putString("goodsCode", binding.checkCodeView.getGoodsCode())
                            .setAction("jump")
                            .jumpWithContext(activity)
                    } else {
                        showManualCheckDialog(STATE_NONE)
                    }
                } catch (e: Exception) {
                    showManualCheckDialog(STATE_NONE)
                }
            }
            ) { showManualCheckDialog(STATE_NONE) }
        }
    }

    override fun initView(rootView: View?) {
        initView()
    }

    private fun initView() {
        // Registration is requested before the tabs are built, and its result arrives through the
        // observer set up in bindViewModelData.
        viewModel.checkRegistered()
        startTime = System.currentTimeMillis()
        binding.imageView.setOnClickListener { v ->
            activity?.finish()
        }
        val getCodeView = binding.checkCodeView
        // The view is set up with the hidden input type first, and setType below switches it to
        // match the stored tab.
        getCodeView.setup(BpCommonGetCodeView.hiddenInputType, this)
        // 动态创建 TabLayout 的 Tab
        val tabNames = listOf(
            "苹果智能验机", "快速发布"
        )
        for (tabName in tabNames) {
            val tab = binding.tabLayout.newTab()
            // Each tab gets an inflated custom view, and updateTabStyle later finds the label
            // inside it by the same id.
            val customView = LayoutInflater.from(context)
                .inflate(R.layout.dm, null)
            val tabTextView = customView.findViewById<TextView>(R.id.bbp)
            tabTextView?.text = tabName
            tab.customView = customView
            binding.tabLayout.addTab(tab)
        }
        // The typeface is captured from the stored tab before updateTabStyle replaces it.
        tabTypeface = binding.tabLayout.getTabAt(UtilsRegistry.preferenceEditor.getInt("selected_tab", 0))
            ?.customView?.findViewById<TextView>(R.id.bbp)?.typeface
        // The tab is selected before the listener is added below, so onTabSelected does not run
        // for this first selection. This is why updateTabStyle is called explicitly afterwards.
        binding.tabLayout.getTabAt(UtilsRegistry.preferenceEditor.getInt("selected_tab", 0))?.select()
        getCodeView.setType(UtilsRegistry.preferenceEditor.getInt("selected_tab", 0))
        iphoneMode = UtilsRegistry.preferenceEditor.getInt("selected_tab", 0) == 0
        quickPost = UtilsRegistry.preferenceEditor.getInt("selected_tab", 0) == 1

        // 设置 Tab 选中样式
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Changing tabs resets both mode flags and the input type. It does not write
            // "selected_tab"; only a start click does.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
                // 根据选中的 tab 切换模式
                when (tab?.position) {
                    0 -> {
                        startTime = System.currentTimeMillis()
                        quickPost = false
                        iphoneMode = true
                        getCodeView.setType(BpCommonGetCodeView.hiddenInputType)
                    }

                    1 -> {
                        startTime = System.currentTimeMillis()
                        quickPost = true
                        iphoneMode = false
                        getCodeView.setType(BpCommonGetCodeView.quickPostType)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // This applies the selected style to the initially stored tab, which the listener missed.
        updateTabStyle(
            binding.tabLayout.getTabAt(
                UtilsRegistry.preferenceEditor.getInt(
                    "selected_tab",
                    0
                )
            ), true
        )
        binding.checkCodeView.btnStartCheck
            .setOnClickListener {
                // 防止重复点击
                if (ThrottleUtil.isWithinInterval()) {
                    return@setOnClickListener
                }
                val goodsCode = binding.checkCodeView.getGoodsCode()
                val imei = binding.checkCodeView.getImei()
                // A goods code is always required. An IMEI is required only in quick-post mode.
                if (UtilsRegistry.stringUtils.isEmptyText(goodsCode)) {
                    ToastBuilder.make(
                        this.getString(R.string.co),
                        CroutonStyle.ALERT
                    ).show()
                    return@setOnClickListener
                }
                if (quickPost && UtilsRegistry.stringUtils.isEmptyText(imei)) {
                    ToastBuilder.make(
                        this.getString(R.string.cq),
                        CroutonStyle.ALERT
                    ).show()
                    return@setOnClickListener
                }
                // Busy is turned on here and turned off by whichever observer ends the chain.
                setOnBusy(true)
                // The current tab is saved only after validation passes, so the next screen opens
                // on the tab of the last accepted click.
                UtilsRegistry.preferenceEditor.putInt(
                    "selected_tab",
                    binding.tabLayout.selectedTabPosition
                )
                viewModel.checkGoods(goodsCode, imei)
            }
        // The first-page data arrives through the getFirstPage observer, which sets the page info
        // and hint.
        viewModel.loadFirstPage()
    }

    /**
     * A selected tab gets the heavy asset font at 18dip, and an unselected one gets sans-serif
     * normal at 16dip. A null tab, custom view or label leaves everything unchanged.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        val customView = tab?.customView
        val tabTextView =
            if (tab == null) null else if (customView == null) null else customView.findViewById<TextView>(
                R.id.bbp
            )
        if (tabTextView != null) {
            if (selected) {
                // The typeface is loaded from assets again on every selection.
                tabTextView.typeface = Typeface
                    .createFromAsset(
                        requireContext().assets,
                        "Alibaba-PuHuiTi-Heavy.ttf"
                    )
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            } else {
                tabTextView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
        }
    }

    private fun jumpToPublish(isFromDialog: Boolean) {
        // The typed code is sent under the key "imei" when it has 15 to 17 digits, and under "sn"
        // otherwise.
        RouteHelper.newJumpBus()
            .setModule("core")
            .setPage("publishPage")
            .setAction("jump")
            .putBoolean("is_check_pad", false)
            .putBoolean("is_check_android", true)
            .putString(
                if (this.is21xImei(binding.checkCodeView.getImei())) "imei" else "sn",
                binding.checkCodeView.getImei()
            )
            .putString("goodsCode", binding.checkCodeView.getGoodsCode())
            .jumpWithContext(UtilsRegistry.resourceUtils.getContext())
    }

    private fun showManualCheckDialog(state: Int) {
        val items = arrayOf("手动质检")
        // The dialog offers a single manual-check item. It can be cancelled, and its container
        // does not respond to clicks.
        val dialog = DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndRightTwoBtnType")
            .setConfig(
                DialogParams<Any>()
                    .setContent("读取失败，建议您选择手动质检")
                    .setItems(items)
            )
            .setSettings(
                DialogLayoutConfig()
                    .setCancelable(true)
                    .setTranslucentStatusBar(true)
                    .setContainerClickable(false)
                    .setGravity(0)
            )
            .setCallbacks(object : DialogCallbacks<Any?>() {
                override fun onEvent(event: DialogEvent) {
                    super.onEvent(event)
                    // Only event code 1001 routes to the publish page. Every other event is passed
                    // to the base callbacks only.
                    if (event.code == 1001) {
                        jumpToPublish(true)
                    }
                }
            })
        dialog.show(activity?.supportFragmentManager)
    }

    /**
     * Returns true only when the whole string is 15 to 17 ASCII digits. For example, 14 digits
     * gives false, 16 digits gives true, and a string containing a letter gives false.
     */
    private fun is21xImei(imei: String): Boolean {
        return imei.matches(Regex("^\\d{15,17}$"))
    }

    companion object {
        private const val STATE_NONE = 0
    }
}
