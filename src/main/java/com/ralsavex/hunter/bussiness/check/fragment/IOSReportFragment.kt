/*
 * Shows an iOS inspection report and runs the paid query flow around it. Route parameters supply a
 * device id, a report id and a JSON report. onViewCreated parses and binds that report, then asks
 * the view model for button config and the remaining query count. Each LiveData result has its own
 * callback, and several callbacks start the next request, so one chain runs count, protocol, pay
 * check, then query or recharge, and another runs business report, template, then level info. The
 * mutable fields needQuery, residueCount, modelId, templateId and templateVersion carry state
 * between those callbacks and the EventBus events, which arrive on the main thread.
 */
package com.ralsavex.hunter.bussiness.check.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.check.cache.ReportCodeCache
import com.ralsavex.hunter.bussiness.check.event.CheckBaseVo
import com.ralsavex.hunter.bussiness.check.event.CheckNoteVo
import com.ralsavex.hunter.bussiness.check.event.CheckToggleVo
import com.ralsavex.hunter.bussiness.check.mvvm.ReportDataViewModel
import com.ralsavex.hunter.bussiness.check.vo.BusinessReportVo
import com.ralsavex.hunter.bussiness.check.vo.ChargeInfoVo
import com.ralsavex.hunter.bussiness.check.vo.FunctionInfoVo
import com.ralsavex.hunter.bussiness.check.vo.GetLevelInfoVo
import com.ralsavex.hunter.bussiness.check.vo.IosBtnCheckVo
import com.ralsavex.hunter.bussiness.check.vo.ProtocolVo
import com.ralsavex.hunter.bussiness.check.vo.QcDataVo
import com.ralsavex.hunter.bussiness.check.vo.SkuParamVo
import com.ralsavex.hunter.bussiness.check.vo.TemplateDataVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.FragmentIosReportBinding
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.zzrouter.annotation.RouteParam
import app.json.JsonProvider
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouteParam
class IOSReportFragment : BaseMvvmFragment<FragmentIosReportBinding, ReportDataViewModel>() {

    /**
     * Filled from the route, then passed with the phone report id to startQuery.
     */
    @RouteParam(name = "iphoneUDID")
    private var iphoneUDID = ""

    @RouteParam(name = "reportId")
    private var reportId = ""

    /**
     * Raw JSON of the report; bindReportData skips parsing and binding when it is empty.
     */
    @RouteParam(name = "reportData")
    private var mReportData = ""

    /**
     * Parsed from mReportData; stays null when that string is empty, in which case startQuery
     * receives a null phone report id.
     */
    private var reportDto: IosReportDto? = null
    private lateinit var mLinearlayout: LinearLayout
    private lateinit var mNestedScrollView: NestedScrollView
    /**
     * Remaining query count from statusCode, stored only in pay mode; onProtocolResult and
     * queryReport read it to choose between starting a query and loading charge info.
     */
    private var residueCount = 0
    private var protocolDialog: DialogPage? = null
    /**
     * Set from the business report's modelId entry and used by loadTemplate, bindTemplate and
     * loadLevelInfo; stays empty until such an entry arrives.
     */
    private var modelId = ""
    private var mobileValue: String? = ""
    /**
     * platformId, brandName, categoryId and categoryName are fixed defaults sent with loadTemplate
     * or loadLevelInfo; nothing here reassigns them.
     */
    private var platformId = "10530"
    private var brandName: String? = "苹果"
    private var categoryId = "101"
    private var categoryName: String? = "手机"
    /**
     * Copied from the template result and sent with the level request in submitReport.
     */
    private var templateId = ""
    private var templateVersion = ""
    /**
     * True only after a CheckToggleVo with checked set; refreshPlatform and onResume reset it, so
     * a fresh count then only updates the display instead of starting a query.
     */
    private var needQuery = false
    private var isPhoneType = true

    override fun getLayoutId(): Int {
        return R.layout.jf
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<ReportDataViewModel> {
        return ReportDataViewModel::class.java
    }

    /**
     * initView runs first because it assigns the lateinit views that onBusinessReport reads;
     * registering with EventBus here pairs with unregistering in onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        initView()
        bindCloseListener()
        bindReportData()
        loadInitialData()
        refreshPlatform()
    }

    private fun initView() {
        // 设置标题距离顶部距离
        val statusBarHeight = UtilsRegistry.statusBarUtils.getStatusBarHeight()
        (binding.titleBar.contentLayout.layoutParams as LinearLayout.LayoutParams).topMargin = statusBarHeight

        // Both views sit inside reportInfo; onBusinessReport toggles the bottom bar and adjusts
        // the scroll view's margin to match.
        mNestedScrollView = binding.reportInfo.findViewById(R.id.nestedscrollvew)
        mLinearlayout = binding.reportInfo.findViewById(R.id.report_bottom)
    }

    private fun bindReportData() {
        binding.titleBar.titleText.text = "验机报告"
        if (UtilsRegistry.stringUtils.isEmpty(mReportData, true)) {
            return
        }
        // 铺报告内容
        isPhoneType = true
        // The parsed DTO supplies the mobile value sent with level requests and the phone report
        // id used for mapping and queries.
        reportDto = JsonProvider.gsonConverter.fromJson2(mReportData, IosReportDto::class.java)
        binding.reportInfo.bindReport(reportDto, false)
        mobileValue = reportDto?.mobelItem?.value
        // An absent phone report id is sent as an empty string.
        viewModel.mapReport(reportDto?.phoneReportId ?: "", false)
        binding.reportInfo.setType(isPhoneType)
    }

    private fun bindCloseListener() {
        binding.titleBar.imageView.setOnClickListener { onCloseClick() }
    }

    private fun onCloseClick() {
        activity?.finish()
    }

    private fun loadInitialData() {
        viewModel.loadIosButtonConfig()
    }

    /**
     * Clears the query intent before asking for the status, so the resulting count is only
     * displayed.
     */
    private fun refreshPlatform() {
        needQuery = false
        viewModel.loadSystemStatus("IOS")
    }

    override fun bindViewModelData() {
        // A null or false result both hide loading and show the same failure toast; only true
        // closes the protocol dialog and continues to queryReport.
        viewModel.payCheckResult.observe(this) {
            if (it == null) {
                binding.reportInfo.hideLoading()
                ToastBuilder.makeText("签署失败 请联系客服", CroutonStyle.ALERT).show()
            } else {
                if (it) {
                    protocolDialog?.close()
                    queryReport()
                } else {
                    binding.reportInfo.hideLoading()
                    ToastBuilder.makeText("签署失败 请联系客服", CroutonStyle.ALERT).show()
                }
            }
        }

        viewModel.chargeInfo.observe(this) {
            onChargeInfoResult(it)
        }

        viewModel.levelInfo.observe(this) {
            onLevelInfoResult(it)
        }

        viewModel.iosBtnCheck.observe(this) {
            onPaChongBtnResult(it)
        }

        viewModel.statusCode.observe(this) {
            onPachongCount(it)
        }

        viewModel.templateData.observe(this) {
            onTemplateResult(it)
        }

        viewModel.businessReport.observe(this) {
            onBusinessReport(it)
        }

        viewModel.protocol.observe(this) {
            onProtocolResult(it)
        }
    }

    private fun onBusinessReport(it: BusinessReportVo?) {
        if (it == null) {
            // 未查询到业务报告
            LegoTracer.traceParams("iphone_report", "get_business_report_failed", "type", "iOS")
            // Without a business report the bottom bar is hidden and the bottom margin removed, so
            // the content fills the space.
            mLinearlayout.visibility = View.GONE
            var layoutParams = mNestedScrollView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = 0
            mNestedScrollView.layoutParams = layoutParams
        } else {
            // 查询到业务报告
            LegoTracer.traceParams("iphone_report", "get_business_report_success", "type", "iOS")
            mLinearlayout.visibility = View.VISIBLE
            val layoutParams = mNestedScrollView.layoutParams as RelativeLayout.LayoutParams
            // Reserves 80dp at the bottom for the now visible bar.
            layoutParams.bottomMargin = UtilsRegistry.densityUtil.dp2px(80f)
            mNestedScrollView.layoutParams = layoutParams
            if (!it.reportInfo.isEmpty()) {
                for (item in it.reportInfo) {
                    // An entry such as modelId_123 yields modelId 123, the text after the first
                    // underscore; with no underscore indexOf gives -1, so the whole string is
                    // kept.
                    if (item.result.startsWith("modelId")) {
                        modelId =
                            item.result.substring(item.result.indexOf("_") + 1, item.result.length)
                    } else {
                        ReportCodeCache.getInstance().parseReportInfo(it)
                    }
                }
            }
            // Runs even when no modelId entry was found, in which case the previous modelId, empty
            // at first, is sent.
            viewModel.loadTemplate(categoryId, platformId, modelId, type = "2")
        }
    }

    /**
     * Only the values of the sku and qc maps are collected, in each map's iteration order; the
     * result comes back through levelInfo.
     */
    private fun submitReport() {
        val skuMap = binding.reportInfo.getSkuMap()
        val qcParam = binding.reportInfo.getQcParam()
        val skuParamVos: ArrayList<SkuParamVo> = arrayListOf()
        val qcDataVos: ArrayList<QcDataVo> = arrayListOf()
        skuMap.forEach {
            val key: Int = it.key
            val value: SkuParamVo = it.value
            skuParamVos.add(value)
        }
        qcParam.forEach {
            val key: Int = it.key
            val value: QcDataVo = it.value
            qcDataVos.add(value)
        }
        // Uses the same type "2" as the template request.
        viewModel.loadLevelInfo(
            categoryId,
            categoryName,
            platformId,
            brandName,
            modelId,
            mobileValue,
            templateId,
            templateVersion,
            "2",
            binding.reportInfo.getIMEINum(),
            binding.reportInfo.getReportId(),
            skuParamVos,
            qcDataVos
        )
    }

    /**
     * A null result ends the chain with no feedback. Otherwise a required signature shows the
     * protocol dialog, whose acceptance triggers checkPayStatus; with no signature needed, a
     * positive count plus needQuery starts the query, and anything else loads charge info for the
     * recharge dialog.
     */
    private fun onProtocolResult(it: ProtocolVo?) {
        if (it == null) {
            // 查询协议失败
        } else {
            // 成功，判断是否需签协议
            if (it.needSignProtocol) {
                showProtocolDialog(it)
            } else {
                if (residueCount > 0 && needQuery) {
                    (UtilsRegistry.ResourceUtils.getTopActivity() as BaseActivity).setOnBusyWithString(true, "查询中，请稍后...")
                    binding.reportInfo.startQuery(iphoneUDID, reportDto?.phoneReportId)
                } else {
                    viewModel.loadChargeInfo()
                }
            }
        }
    }

    private fun onChargeInfoResult(it: ChargeInfoVo?) {
        if (it == null) {
            ToastBuilder.makeText("网络异常，请稍后重试～", CroutonStyle.ALERT).show()
        } else {
            showRechargeDialog(it)
        }
    }

    private fun onLevelInfoResult(it: GetLevelInfoVo?) {
        if (it == null) {
            ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
        } else {
            binding.reportInfo.setLevelData(it)
        }
    }

    private fun onPaChongBtnResult(it: IosBtnCheckVo?) {
        binding.reportInfo.setPaChongBtnVisible(it)
    }

    /**
     * Handles the count from loadSystemStatus. In pay mode, when a query was requested, a count of
     * zero or more goes on to loadProtocol; otherwise the count is only shown. Outside pay mode, a
     * requested query starts directly on a positive count, and zero or less shows the daily limit
     * toast. A negative count in pay mode is stored but triggers nothing else.
     */
    private fun onPachongCount(it: Int?) {
        if (viewModel.isShowCheckPay()) {
            if (it == null) {
                // 出错
                binding.reportInfo.hideLoading()
                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                // Errors are traced with a count of 0.
                LegoTracer.traceParams("iphone_report", "pachonog_count", "count", "0")
            } else {
                LegoTracer.traceParams(
                    "iphone_report",
                    "pachonog_count",
                    "count",
                    it.toString()
                )
                residueCount = it
                if (it == 0) {
                    // 需要签协议
                    binding.reportInfo.hideLoading()
                    if (!needQuery) {
                        binding.reportInfo.setResidueCount(0)
                    } else {
                        viewModel.loadProtocol()
                    }
                } else if (it > 0) {
                    // 免费次数
                    if (!needQuery) {
                        binding.reportInfo.hideLoading()
                        binding.reportInfo.setResidueCount(it)
                    } else {
                        viewModel.loadProtocol()
                    }
                }
            }
        } else {
            if (it == null) {
                // 出错
                binding.reportInfo.hideLoading()
                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                LegoTracer.traceParams("iphone_report", "pachonog_count", "count", "0")
            } else {
                LegoTracer.traceParams(
                    "iphone_report",
                    "pachonog_count",
                    "count",
                    it.toString()
                )
                if (needQuery) {
                    if (it > 0) {
                        (UtilsRegistry.ResourceUtils.getTopActivity() as BaseActivity).setOnBusyWithString(
                            true,
                            "查询中，请稍后..."
                        )
                        binding.reportInfo.startQuery(iphoneUDID, reportDto?.phoneReportId)
                    } else {
                        binding.reportInfo.setResidueCount(0)
                        binding.reportInfo.hideLoading()
                        ToastBuilder.makeText("您今日的免费查询次数已用完 请明日再继续查询", CroutonStyle.ALERT).show()

                    }
                } else {
                    binding.reportInfo.hideLoading()
                    binding.reportInfo.setResidueCount(it)
                }
            }
        }
    }

    private fun onTemplateResult(it: TemplateDataVo?) {
        if (it == null) {
            LegoTracer.traceParams("iphone_report", "get_template_failed", "type", "iOS")
            ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
        } else {
            LegoTracer.traceParams("iphone_report", "get_template_success", "type", "iOS")
            templateId = it.templateId.toString()
            templateVersion = it.templateVersion.toString()
            binding.reportInfo.bindTemplate(it, platformId, modelId)
        }
        // Called for both outcomes, so a level request goes out even after a template failure,
        // using whatever templateId and templateVersion were stored before.
        submitReport()
    }

    /**
     * Reached after a successful pay check. Does nothing unless a query was requested; then
     * exactly zero remaining loads charge info, and any other count starts the query.
     */
    private fun queryReport() {
        if (needQuery) {
            if (residueCount == 0) {
                viewModel.loadChargeInfo()
            } else {
                (UtilsRegistry.ResourceUtils.getTopActivity() as BaseActivity).setOnBusyWithString(true, "查询中，请稍后...")
                binding.reportInfo.startQuery(iphoneUDID, reportDto?.phoneReportId)
            }
        }
    }

    private fun showRechargeDialog(chargeInfo: ChargeInfoVo) {
        DialogBuilder.create()
            .setTag("check_recharge")
            .setSettings(DialogLayoutConfig().setGravity(1).setCancelable(true))
            .setConfig(DialogParams<ChargeInfoVo>().setData(chargeInfo).setTitle("2"))
            .setCallbacks(
                RechargeDialogCallback()
            )
            .show(fragmentManager)
    }

    private fun showProtocolDialog(protocolVo: ProtocolVo) {
        // Kept in protocolDialog so that a successful pay check can close it.
        protocolDialog = DialogBuilder.create()
            .setTag("check_agreement")
            .setSettings(
                DialogLayoutConfig()
                    .setCancelable(false)
                    .setGravity(0))
            .setConfig(DialogParams<ProtocolVo>().setData(protocolVo))
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(dialogCallBackEntity: DialogEvent) {
                    // 1002：用户同意协议
                    if (dialogCallBackEntity.code == 1002) {
                        // The answer arrives through payCheckResult, handled in bindViewModelData.
                        viewModel.checkPayStatus()
                    }
                }

            })
            .show(fragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(vo: CheckBaseVo?) {
        // Any CheckBaseVo, even null, resends the level request with the current sku and qc
        // selections.
        submitReport()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckToggleVo) {
        (UtilsRegistry.ResourceUtils.getTopActivity() as? BaseActivity)?.setOnBusyWithString(
            false,
            "查询中，请稍后..."
        )
        // Clears the busy indicator first, then records whether a query is wanted and fetches the
        // count again, so onPachongCount can act on it.
        needQuery = event.checked
        viewModel.loadSystemStatus("IOS")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(vo: CheckNoteVo?) {
        if (vo != null) {
            // An empty description and malformed JSON both show the same rescan toast; a null
            // parse result is ignored.
            if (vo.description.isNullOrEmpty()) {
                ToastBuilder.makeText("解析失败，请重新扫码", CroutonStyle.NOTICE).show()
            } else {
                try {
                    val functionInfo: FunctionInfoVo? = Gson().fromJson(
                        vo.description,
                        FunctionInfoVo::class.java
                    )
                    if (functionInfo != null) {
                        // The base info goes through ReportCodeCache before refreshData redraws
                        // the report.
                        ReportCodeCache.getInstance().parseBaseInfo(functionInfo)
                        binding.reportInfo.refreshData()
                    }
                } catch (e: Exception) {
                    ToastBuilder.makeText("解析失败，请重新扫码", CroutonStyle.NOTICE).show()
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 充值弹框回调
     */
    class RechargeDialogCallback : DialogCallbacks<Any>() {
        override fun onEvent(dialogCallBackEntity: DialogEvent) {}
    }

    override fun onResume() {
        super.onResume()
        // Returning to the page clears the query intent and refreshes the count, so the count is
        // updated without starting a query.
        needQuery = false
        viewModel.loadSystemStatus("IOS")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated.
        EventBusHelper.unregister(this)
    }
}
