/*
 * Shows a device inspection report from a JSON string passed in as a route parameter, then fills
 * in quotation and grade data through a chain of view-model requests. onViewCreated calls
 * loadReport, which parses the JSON and fills the header and check list, then asks the view model
 * to map the report ID. The businessReport observer pulls modelId and brandId out of the result
 * and requests a template. The templateData observer stores the template ID and version and
 * requests level info. The levelInfo observer renders the grade summary and the tagged title.
 * Every method first offers its call to PatchProxy and returns early, or returns the proxy's
 * result, when that call reports isSupported.
 */
package com.ralsavex.hunter.bussiness.check.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.gardevo.inspectiontools.force.vo.CheckItems
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.check.adapter.AndroidReportAdapter
import com.ralsavex.hunter.bussiness.check.cache.ReportCodeCache
import com.ralsavex.hunter.bussiness.check.event.CheckBaseVo
import com.ralsavex.hunter.bussiness.check.mvvm.ReportDataViewModel
import com.ralsavex.hunter.bussiness.check.vo.AndroidReportVo
import com.ralsavex.hunter.bussiness.check.vo.BusinessReportVo
import com.ralsavex.hunter.bussiness.check.vo.GetLevelInfoVo
import com.ralsavex.hunter.bussiness.check.vo.QcDataVo
import com.ralsavex.hunter.bussiness.check.vo.SkuParamVo
import com.ralsavex.hunter.bussiness.check.vo.TemplateDataVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.ui.home.GradientTagSpan
import com.ralsavex.hunter.databinding.FragmentAndroidReportBinding
import com.ralsavex.hunter.login.event.LoginToken
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment
import com.ralsavex.uilib.util.StatusBarUtils
import com.ralsavex.zzrouter.annotation.RouteParam
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import app.json.JsonProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for one inspection report; the two routed fields below are its only inputs, and the
 * remaining fields hold state that the observer callbacks fill in step by step.
 */
@RouteParam
@NBSInstrumented
class AndroidReportFragment : BaseMvvmFragment<FragmentAndroidReportBinding, ReportDataViewModel>() {

    /**
     * Raw report JSON from the route; when it is empty, loadReport hides both content containers
     * and loads nothing.
     */
    @RouteParam(name = "reportData")
    private var mReportData: String = ""

    /**
     * Passed unchanged as the IMEI argument of every level-info request in queryReport.
     */
    @RouteParam(name = "input_imei")
    private var mImei: String = ""

    /**
     * Set as a side effect of parseReport; queryReport reads its reportId, and handleLevelInfo
     * needs it non-null to rebuild the title.
     */
    private var reportVo: AndroidReportVo? = null
    /**
     * Stays null until handleLevelInfo receives a non-null result; onPriceListClick builds its
     * query from it.
     */
    private var levelInfo: GetLevelInfoVo? = null

    private val adapter: AndroidReportAdapter by lazy { AndroidReportAdapter() }
    /**
     * modelId and brandId start empty and are set only by handleBusinessReport; the template is
     * requested only once both are non-empty.
     */
    private var modelId: String = ""
    private var colorId: String? = ""
    private var brandId: String = ""
    private var brandName: String? = ""
    private var categoryId: String = "101"
    private var categoryName: String? = "手机"
    /**
     * templateId and templateVersion are set only by a successful handleTemplate; if the template
     * fails, level info is still requested with both left empty.
     */
    private var templateId: String = ""
    private var templateVersion: String = ""
    private var visible = true

    /**
     * Returns null instead of throwing when the JSON cannot be parsed; on success it also stores
     * the result in reportVo, so later steps can read it without receiving it as an argument.
     */
    private fun parseReport(json: String): AndroidReportVo? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(json), this, changeQuickRedirect, false, 4491, arrayOf<Class<*>>(String::class.java), AndroidReportVo::class.java)
        if (proxy.isSupported) {
            return proxy.result as AndroidReportVo?
        }
        return try {
            val report: AndroidReportVo? = JsonProvider.parser.fromJson(json, AndroidReportVo::class.java)
            reportVo = report
            report
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Collects the current selections from phoneQuotationView and asks for level info; it runs
     * after every template response and on every CheckBaseVo event.
     */
    private fun queryReport() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4501, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val skuMap = binding.phoneQuotationView.skuMap
        val qcParam = binding.phoneQuotationView.qcParam
        val skuList: ArrayList<SkuParamVo> = ArrayList<SkuParamVo>()
        val qcList: ArrayList<QcDataVo> = ArrayList<QcDataVo>()
        // Only the map values are sent, and they keep the maps' iteration order; the keys are
        // dropped.
        for (entry in skuMap.entries) {
            skuList.add(entry.value)
        }
        for (entry in qcParam.entries) {
            qcList.add(entry.value)
        }
        // The arguments mix defaults (categoryId "101"), values from the business report and
        // template, and the parsed report's ID, which is null if parsing never succeeded.
        viewModel.loadLevelInfo(categoryId, categoryName, brandId, brandName, modelId, colorId, templateId, templateVersion, "2", mImei, reportVo?.reportId, skuList, qcList)
    }

    /**
     * Starts the business-report step of the chain; its result arrives in handleBusinessReport
     * through the businessReport observer.
     */
    private fun fetchBusinessReport(report: AndroidReportVo) {
        if (PatchProxy.proxy(arrayOf<Any?>(report), this, changeQuickRedirect, false, 4495, arrayOf<Class<*>>(AndroidReportVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a reportId nothing is requested, so the template and level-info steps never run
        // for this report.
        val reportId = report.reportId ?: return
        viewModel.mapReport(reportId, true)
    }

    /**
     * Reverses hideContent; loadReport calls it before parsing, so the containers stay visible
     * even when the JSON then fails to parse.
     */
    private fun showContent() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4489, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        binding.topContainer.visibility = View.VISIBLE
        binding.bottomContainer.visibility = View.VISIBLE
        visible = true
    }

    /**
     * Fills the header title and report ID; handleLevelInfo later replaces this title with a
     * version that carries a grade tag.
     */
    private fun bindHeader(report: AndroidReportVo) {
        if (PatchProxy.proxy(arrayOf<Any?>(report), this, changeQuickRedirect, false, 4492, arrayOf<Class<*>>(AndroidReportVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Drops null or blank parts before joining; for example modelName "X", rom null and color
        // "Black" give "X Black".
        val joinToString = listOf(report.modelName, report.rom, report.color).filter { str -> !str.isNullOrBlank() }.joinToString(" ")

        binding.reportInfoTitleBar.titleText.setText(joinToString)
        val reportInfoTitleBar = binding.reportInfoTitleBar
        // The copy-to-clipboard handler reads this text back, so a missing reportId copies an
        // empty string.
        reportInfoTitleBar.detailText.setText(report.reportId ?: "")

        val productImageUrl: String? = report.productImageUrl
        // With no image URL the image is hidden and Glide is not called.
        if (productImageUrl.isNullOrBlank()) {
            binding.reportInfoTitleBar.firstImage.setVisibility(View.GONE)
            return
        }
        Glide.with(binding.reportInfoTitleBar.firstImage).load(report.productImageUrl).into(binding.reportInfoTitleBar.firstImage)
        binding.reportInfoTitleBar.firstImage.setVisibility(View.VISIBLE)
    }

    /**
     * Replaces the adapter's rows with the fixed list from buildCheckItems.
     */
    private fun bindCheckItems(report: AndroidReportVo) {
        if (PatchProxy.proxy(arrayOf<Any?>(report), this, changeQuickRedirect, false, 4493, arrayOf<Class<*>>(AndroidReportVo::class.java), Void.TYPE).isSupported) {
            return
        }
        adapter.setItems(buildCheckItems(report))
    }

    /**
     * Attaches the adapter before loadReport runs, so setItems has a visible list to update.
     */
    private fun initRecyclerView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4497, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        binding.reportRecyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.reportRecyclerView.setAdapter(adapter)
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4496, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        StatusBarUtils.getStatusBarHeight()
        val layoutParams: ViewGroup.LayoutParams = binding.titleBar.contentLayout.getLayoutParams()
        val params = layoutParams as LinearLayout.LayoutParams
    }

    /**
     * Always returns the same nine rows in a fixed order; each row holds a label, the report value
     * (which may be null) and an uppercase key. The sale-area row takes report.version.
     */
    private fun buildCheckItems(report: AndroidReportVo): List<CheckItems> {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(report), this, changeQuickRedirect, false, 4494, arrayOf<Class<*>>(AndroidReportVo::class.java), List::class.java)
        if (proxy.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return proxy.result as List<CheckItems>
        }
        return listOf(
                CheckItems("品牌", report.brandName, "BRAND"),
                CheckItems("IMEI", report.imei, "IMEI"),
                CheckItems("序列号", report.sn, "SN"),
                CheckItems("激活日期", report.activeTime, "ACTIVETIME"),
                CheckItems("保修期限", report.warrantyTime, "WARRANTYTIME"),
                CheckItems("销售地区", report.version, "SALEAREA"),
                CheckItems("网络制式", report.network, "NETWORK"),
                CheckItems("监管型号", report.subModel, "REGULATORYMODEL"),
                CheckItems("来源", report.saleSource, "SALESOURCE"),
        )
    }

    /**
     * Used only when the route gave no report data.
     */
    private fun hideContent() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4490, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        binding.topContainer.visibility = View.GONE
        binding.bottomContainer.visibility = View.GONE
    }

    /**
     * Entry point of the data chain, called last in onViewCreated after the list and click
     * listeners are set up.
     */
    private fun loadReport() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4488, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        binding.titleBar.titleText.setText("验机报告")
        // An empty payload ends here with the content hidden, so no view-model request is ever
        // made.
        if (UtilsRegistry.stringUtils.isEmpty(mReportData, true)) {
            hideContent()
            return
        }
        showContent()
        val parseReport = parseReport(mReportData)
        // On a parse failure the content stays visible but unfilled, and no business report is
        // requested.
        if (parseReport == null) {
            return
        }
        // Header and list are bound from local data before the network chain starts with
        // fetchBusinessReport.
        bindHeader(parseReport)
        bindCheckItems(parseReport)
        fetchBusinessReport(parseReport)
    }

    /**
     * Holds the click handlers and observer callbacks as static functions that receive the
     * fragment explicitly; they offer the proxy a null receiver with the static flag set to true.
     */
    companion object {
        // Hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Closes the screen by finishing the host activity, if one is attached.
         */
        private fun onCloseClick(fragment: AndroidReportFragment, view: View) {
            // Each click handler pairs onClickEventEnter with onClickEventExit on both the
            // early-return path and the normal path.
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, changeQuickRedirect, true, 4502, arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        private fun onCopyReportIdClick(fragment: AndroidReportFragment, view: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, changeQuickRedirect, true, 4503, arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            // Copies whatever the report-ID text view shows, then shows a success toast.
            UtilsRegistry.clipboardUtils.copy(fragment.binding.reportInfoTitleBar.detailText.getText().toString())
            ToastBuilder.make(UtilsRegistry.resourceUtils.getContext(), "复制成功", CroutonStyle.SUCCESS).show()
            NBSActionInstrumentation.onClickEventExit()
        }

        private fun onPriceListClick(fragment: AndroidReportFragment, view: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, changeQuickRedirect, true, 4504, arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            LegoTracer.traceParams("android_report", "select_price", "type", "Android")
            // Each value comes from levelInfo via toString(), so before handleLevelInfo has stored
            // a result every parameter is the literal text "null".
            val params: MutableMap<String, String> = HashMap<String, String>()
            params["brandId"] = fragment.levelInfo?.brandId.toString()
            params["modelId"] = fragment.levelInfo?.modelId.toString()
            params["colorIds"] = fragment.levelInfo?.colorId.toString()
            params["ramCapacityIds"] = fragment.levelInfo?.capacityId.toString()
            params["warrantyIds"] = fragment.levelInfo?.warrantyPeriod.toString()
            params["networkIds"] = fragment.levelInfo?.networkId.toString()
            params["versionIds"] = fragment.levelInfo?.versionId.toString()
            params["cateId"] = fragment.levelInfo?.cateId.toString()
            params["b2bGradeIds"] = fragment.levelInfo?.id.toString()
            params["subModel"] = fragment.levelInfo?.subModel.toString()
            // The URL is built from a fixed base plus these parameters and opened through the
            // router with the fragment's context.
            RouteHelper
                    .fromUrl(UtilsRegistry.urlUtils.buildUrl("https://m.trade.example/u/hunter-market/real-deal-price/list?needHideHead=1&source=yjx", params))
                    .navigate(fragment.context)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Handles the view model's business-report result. A null result hides the bottom bar's
         * body; otherwise it scans reportInfo for the model and brand IDs, then decides whether
         * the quotation view and template request are needed.
         */
        private fun handleBusinessReport(fragment: AndroidReportFragment, businessReportVo: BusinessReportVo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, businessReportVo), null, changeQuickRedirect, true, 4507, arrayOf<Class<*>>(AndroidReportFragment::class.java, BusinessReportVo::class.java), Void.TYPE).isSupported) {
                return
            }
            if (businessReportVo == null) {
                LegoTracer.traceParams("android_report", "get_business_report_failed")
                fragment.binding.reportBottomBar.bodyLayout.visibility = View.GONE
            } else {
                LegoTracer.traceParams("android_report", "get_business_report_success")
                fragment.binding.reportBottomBar.bodyLayout.visibility = View.VISIBLE
                if (businessReportVo.reportInfo.isNotEmpty()) {
                    for (info in businessReportVo.reportInfo) {
                        val result = info.result
                        when {
                            // The value is taken from after the first underscore: "modelId_123"
                            // gives "123". Without an underscore, indexOf returns -1, so the whole
                            // string "modelId" is kept.
                            result.startsWith("modelId") -> fragment.modelId = result.substring(result.indexOf("_") + 1, result.length)
                            result.startsWith("brandId") -> fragment.brandId = result.substring(result.indexOf("_") + 1, result.length)
                            else -> ReportCodeCache.getInstance().parseReportInfo(businessReportVo)
                        }
                    }
                }
            }

            // This check also runs on a null result, so IDs kept from an earlier response can
            // still trigger a template request.
            if (fragment.modelId.isNotEmpty() && fragment.brandId.isNotEmpty()) {
                fragment.binding.phoneQuotationView.visibility = View.VISIBLE
                // The template response comes back through handleTemplate, which continues the
                // chain.
                fragment.viewModel.loadTemplate(fragment.categoryId, fragment.brandId, fragment.modelId, "2")
            } else {
                fragment.binding.phoneQuotationView.visibility = View.GONE
            }
        }

        /**
         * Handles the level-info result. A null result shows a network-error toast and leaves the
         * earlier levelInfo in place; otherwise it stores the result, writes a summary line and
         * rebuilds the header title.
         */
        private fun handleLevelInfo(fragment: AndroidReportFragment, levelInfo: GetLevelInfoVo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, levelInfo), null, changeQuickRedirect, true, 4505, arrayOf<Class<*>>(AndroidReportFragment::class.java, GetLevelInfoVo::class.java), Void.TYPE).isSupported) {
                return
            }
            if (levelInfo == null) {
                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                return
            }

            fragment.levelInfo = levelInfo
            // Joins non-empty colour, capacity, sub-model and version names with " | " separators.
            val sb = StringBuilder()
            if (!levelInfo.colorName.isNullOrEmpty()) {
                sb.append(levelInfo.colorName)
                sb.append(" | ")
            }
            if (!levelInfo.capacityName.isNullOrEmpty()) {
                sb.append(levelInfo.capacityName)
                sb.append(" | ")
            }
            if (!levelInfo.subModelName.isNullOrEmpty()) {
                sb.append(levelInfo.subModelName)
                sb.append(" | ")
            }
            if (!levelInfo.versionName.isNullOrEmpty()) {
                sb.append(levelInfo.versionName)
            }

            // Removes the separator left after the last present part: colour "Black" and capacity
            // "128G" alone give "Black | 128G | ", which is trimmed to "Black | 128G".
            if (sb.endsWith(" | ")) {
                sb.delete(sb.length - 3, sb.length)
            }
            // The summary goes into a view looked up by ID inside bottomContainer.
            fragment.binding.bottomContainer.findViewById<TextView>(R.id.bme).text = sb.toString()

            // Runs only when both the grade name and the parsed report exist; otherwise
            // bindHeader's plain title stays.
            fragment.levelInfo?.name?.let { name ->
                fragment.reportVo?.let { report ->
                    val append = StringBuilder()
                            .append(name)
                            .append(" ")
                            .append(listOf(report.modelName, report.rom, report.color).filter { str -> !str.isNullOrBlank() }.joinToString(" "))

                    // The text is the grade name, a space, then the same joined model, rom and
                    // colour text as bindHeader; for name "A" the spans below cover only index 0
                    // to 1.
                    val spannableString = SpannableString(append)

                    // Draws the grade name as a tag: white text with two size values converted
                    // from dp and three colours all taken from R.color.ch.
                    spannableString.setSpan(
                            GradientTagSpan(
                                    Color.parseColor("#ffffff"),
                                    UtilsRegistry.densityUtil.toPixels(2f),
                                    UtilsRegistry.densityUtil.toPixels(14f),
                                    UtilsRegistry.resourceUtils.getColor(R.color.ch),
                                    UtilsRegistry.resourceUtils.getColor(R.color.ch),
                                    UtilsRegistry.resourceUtils.getColor(R.color.ch),
                                    false
                            ), 0, name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    // Sets the tag text to 11dp in normal weight so it differs from the rest of
                    // the title.
                    spannableString.setSpan(AbsoluteSizeSpan(UtilsRegistry.densityUtil.toPixels(11f)), 0, name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    fragment.binding.reportInfoTitleBar.titleText.text = spannableString
                }
            }
        }

        /**
         * Handles the template result. Success stores the template ID and version and passes the
         * template with brandId and modelId to phoneQuotationView; failure shows a toast.
         */
        private fun handleTemplate(fragment: AndroidReportFragment, templateDataVo: TemplateDataVo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, templateDataVo), null, changeQuickRedirect, true, 4506, arrayOf<Class<*>>(AndroidReportFragment::class.java, TemplateDataVo::class.java), Void.TYPE).isSupported) {
                return
            }
            if (templateDataVo == null) {
                LegoTracer.traceParams("android_report", "get_template_failed")
                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
            } else {
                LegoTracer.traceParams("android_report", "get_template_success")
                fragment.templateId = templateDataVo.templateId.toString()
                fragment.templateVersion = templateDataVo.templateVersion.toString()
                fragment.binding.phoneQuotationView.setData(templateDataVo, fragment.brandId, fragment.modelId)
            }
            // Runs on success and failure alike, so a level-info request is always made, using
            // empty template values if the template failed.
            fragment.queryReport()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginToken: LoginToken?) {
    }

    /**
     * Any CheckBaseVo posted to the event bus re-runs the level-info query with the quotation
     * view's current selections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(checkBaseVo: CheckBaseVo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(checkBaseVo), this, changeQuickRedirect, false, 4499, arrayOf<Class<*>>(CheckBaseVo::class.java), Void.TYPE).isSupported) {
            return
        }
        queryReport()
    }

    /**
     * Pairs with the register call in onViewCreated, so events stop arriving once the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4498, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Order matters: register for events, set up the list, initialise the views and attach click
     * listeners, and only then start loading the report.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, bundle), this, changeQuickRedirect, false, 4486, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, bundle)
        EventBusHelper.register(this)
        initRecyclerView()
        initView()
        bindClickListeners()
        loadReport()
    }

    /**
     * Wires the close icon, the report-ID text (tap to copy) and the bottom bar's message text
     * (opens the price list) to the static handlers.
     */
    private fun bindClickListeners() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4487, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        binding.titleBar.imageView.setOnClickListener {
            onCloseClick(this, it)
        }
        binding.reportInfoTitleBar.detailText.setOnClickListener {
            onCopyReportIdClick(this, it)
        }
        binding.reportBottomBar.messageText.setOnClickListener {
            onPriceListClick(this, it)
        }
    }

    // com.ralsavex.hunter.support.mvvm.BaseMvvmFragment
    override fun getLayoutId():  Int {
        return R.layout.ic
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getViewModelClass():  Class<ReportDataViewModel> {
        return ReportDataViewModel::class.java
    }

    /**
     * Connects the three view-model results to their handlers for this fragment's lifecycle; these
     * observers are what link the steps of the request chain together.
     */
    override fun bindViewModelData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4500, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        viewModel.levelInfo.observe(this, Observer { handleLevelInfo(this, it) })
        viewModel.templateData.observe(this, Observer { handleTemplate(this, it) })
        viewModel.businessReport.observe(this, Observer { handleBusinessReport(this, it) })
    }

}
