/*
 * Shows an iPhone inspection report inside a RelativeLayout: a header with report id, model, ROM
 * and colour, then lists of base info, exception groups, an exception-detail list and a
 * check-result table. The init block inflates the layout and wires the four RecyclerViews and the
 * notice text. After that, bindReport copies an IosReportDto into those views and ends in
 * setLoading, which decides the final visibility of each section. Click handlers live in the
 * companion object and take the view as a parameter; a few of them read reportData when tapped.
 * Each method first asks PatchProxy whether a patch replaces it, and returns early if so.
 */
package com.ralsavex.hunter.bussiness.bpartner.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardevo.inspectiontools.force.vo.AggregationVo
import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.gardevo.inspectiontools.force.vo.IosReportExceptionItem
import com.gardevo.inspectiontools.force.vo.IosReportItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.bpartner.activity.BpIPhoneCheckReportActivity
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpAggregationAdapter
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpAggregationErrorInfoAdapter
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpBaseInfoAdapter
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpCheckResultAdapter
import com.ralsavex.hunter.bussiness.check.cache.StatusDrawableUtils
import com.ralsavex.hunter.bussiness.check.cache.StatusTextColor
import com.ralsavex.hunter.databinding.LayoutBpIphoneReportDetailViewBinding
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

import app.util2.UtilsRegistry

import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

@NBSInstrumented
class BpIPhoneReportDetailView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * The report from the last bindReport call. setLoading reads it and so do the tip-icon click
     * handlers, so these see the latest report and not the one bound when the listener was set.
     */
    private var reportData: IosReportDto? = null
    /**
     * Filled in by initBaseInfoList during init, so it is non-null once construction has finished.
     */
    private var baseInfoAdapter: BpBaseInfoAdapter? = null
    /**
     * Created in initAggregationList; its item-click listener opens the aggregation dialog.
     */
    private var aggregationAdapter: BpAggregationAdapter? = null
    /**
     * Created in initErrorInfoList; bindReport gives it only the exception groups that have items.
     */
    private var errorInfoAdapter: BpAggregationErrorInfoAdapter? = null

    /**
     * SN filter flag flipped by onSnToggleClick. It starts false, and each flip is passed to both
     * the base-info and the check-result adapters.
     */
    private var showSn = false

    /**
     * Stays null until setOnNextStepClickedListener is called; while null, tapping the next-step
     * button does nothing beyond tracking.
     */
    private var onNextStepClickedListener: OnNextStepClickedListener? = null
    /**
     * Builds the check-result adapter once, on first access. It has to be initialised before the
     * init block runs, because initCheckResultList reads it through checkResultAdapter, and Kotlin
     * runs property initialisers and init blocks in the order they are declared.
     */
    private val checkResultAdapterLazy: Lazy<BpCheckResultAdapter> =
        lazy { BpCheckResultAdapter(context) }
    /**
     * Assigned in the init block before any other method uses it. Every init* helper and click
     * handler reaches its views through it.
     */
    private var binding: LayoutBpIphoneReportDetailViewBinding
    /**
     * Sets up a vertical list of exception groups that bindReport fills.
     */
    private fun initErrorInfoList() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 4193, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The layout manager is built with the application context from UtilsRegistry, not the
        // view's own context.
        binding.errorInfoRecycler.setLayoutManager(LinearLayoutManager(UtilsRegistry.app.getContext()))
        errorInfoAdapter = BpAggregationErrorInfoAdapter()
        binding.errorInfoRecycler.setAdapter(errorInfoAdapter)
    }

    /**
     * Getter for the check-result adapter: a patch may return its own adapter, and otherwise the
     * shared lazy instance is used, so every caller gets the same object.
     */
    private val checkResultAdapter: BpCheckResultAdapter
        private get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4190,
                arrayOf<Class<*>>(),
                BpCheckResultAdapter::class.java
            )
            return if (result.isSupported) {
                result.result as BpCheckResultAdapter
            } else checkResultAdapterLazy.value
        }

    /**
     * Sets up the horizontal strip of exception summaries shown at the top of the report.
     */
    private fun initAggregationList() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 4195, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        binding.aggregationRecycler.setLayoutManager(
            LinearLayoutManager(
                UtilsRegistry.app.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        aggregationAdapter = BpAggregationAdapter()
        binding.aggregationRecycler.setAdapter(aggregationAdapter)
        // Tapping any summary opens one dialog. The tapped item is passed along, but the dialog's
        // content comes from buildAggregationList and covers every exception.
        aggregationAdapter?.setListener { item ->
            showAggregationDialog(this, item)
        }
    }

    /**
     * Base info is laid out as a vertical grid two cells wide.
     */
    private fun initBaseInfoList() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 4197, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        binding.baseInfoRecycler.setLayoutManager(
            GridLayoutManager(
                UtilsRegistry.app.getContext(),
                2,
                RecyclerView.VERTICAL,
                false
            )
        )
        baseInfoAdapter = BpBaseInfoAdapter()
        binding.baseInfoRecycler.setAdapter(baseInfoAdapter)
    }

    /**
     * Connects the check-result list to the lazily built adapter so that later setItems calls show
     * up here.
     */
    private fun initCheckResultList() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 4194, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        binding.checkResultRecycler.setLayoutManager(LinearLayoutManager(UtilsRegistry.app.getContext()))
        binding.checkResultRecycler.setAdapter(checkResultAdapter)
    }

    /**
     * Makes one part of the notice line tappable and highlighted; tapping it closes the report
     * screen.
     */
    private fun setupNoticeText() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect,
                false, 4198, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The span's own changeQuickRedirect field is separate from the outer class's, so patching
        // the outer view does not affect this click handler.
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(widget: View) {
                // Every exit from onClick has to pair this enter with onClickEventExit, including
                // the patched early return.
                NBSActionInstrumentation.onClickEventEnter(widget)
                if (PatchProxy.proxy(
                        arrayOf<Any?>(widget),
                        this,
                        changeQuickRedirect,
                        false,
                        4212,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // The activity is closed only when the view's context really is
                // BpIPhoneCheckReportActivity; in any other host the tap does nothing.
                if (getContext() != null && getContext() is BpIPhoneCheckReportActivity) {
                    (getContext() as BpIPhoneCheckReportActivity).finish()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        }
        val builder = SpannableStringBuilder()
        builder.append("注意：对结果不满意，返回检测页面，拔掉数据线重新插入即可")
        // Span bounds come from the lengths of prefix strings. The first prefix is 10 characters
        // and the longer one is 16, so the clickable range is [10, 16), which covers the six
        // characters that follow the first comma.
        builder.setSpan(
            clickSpan,
            "注意：对结果不满意，".length,
            "注意：对结果不满意，返回检测页面".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.noticeText.setText(builder)
        // The colour span covers exactly the same range as the clickable span, so the highlighted
        // text and the tappable text stay the same.
        builder.setSpan(
            ForegroundColorSpan(UtilsRegistry.app.getColor(R.color.notice_highlight)),
            "注意：对结果不满意，".length,
            "注意：对结果不满意，返回检测页面".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        binding.noticeText.setMovementMethod(LinkMovementMethod.getInstance())
        binding.noticeText.setText(builder)
    }

    /**
     * Fills the single test-result block. A null item hides the whole block and returns before any
     * text is touched.
     */
    private fun setCheckResult(item: IosReportItem?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(item),
                this,
                changeQuickRedirect,
                false,
                4192,
                arrayOf<Class<*>>(IosReportItem::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        binding.checkResultLayout.setVisibility(if (item == null) View.GONE else View.VISIBLE)
        if (item == null) return
        // A non-empty message adds a status icon at the end of the value text, makes the value
        // tappable to show the message as a toast, and shows the message line. An empty message
        // removes the icon and hides the message line.
        if (!UtilsRegistry.stringUtils.isEmptyText(item.message)) {
            val drawable: Drawable? = StatusDrawableUtils.getStatusDrawable(item)
            binding.checkResultValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            binding.checkResultValueText.setCompoundDrawablePadding(8)
            binding.checkResultValueText.setOnClickListener { view ->
                onCopyItemClick(item, view)
            }
            binding.checkResultMessageText.setVisibility(VISIBLE)
            binding.checkResultMessageText.setText(item.message)
        } else {
            binding.checkResultValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.checkResultMessageText.setVisibility(GONE)
        }
        // Text colour and icon both come from the item's status, using the helper classes in the
        // check cache package.
        binding.checkResultValueText.setTextColor(StatusTextColor.getStatusTextColor(item))
        // The name gets a trailing colon, so a name of "Battery" is shown as "Battery:".
        binding.checkResultNameText.setText(item.name + ":")
        binding.checkResultValueText.setText(item.value)
    }

    /**
     * Sets the final visibility of every section. bindReport calls it last, so it overrides the
     * visibility that setCheckResult set for the result block.
     */
    private fun setLoading(isShowLoading: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isShowLoading) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                4200,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The two branches are mirror images: loading shows the spinner and tip, and hides the
        // report, bottom bar, result block and test time. Not loading does the reverse, except
        // that the result block is shown only when the report has a test result item.
        if (isShowLoading) {
            binding.loadingLayout.setVisibility(VISIBLE)
            binding.reportInfoLayout.setVisibility(GONE)
            binding.bottomLayout.setVisibility(GONE)
            binding.checkResultLayout.setVisibility(GONE)
            binding.testTimeText.setVisibility(GONE)
            binding.loadingTipView.setVisibility(VISIBLE)
        } else {
            binding.loadingLayout.setVisibility(GONE)
            binding.reportInfoLayout.setVisibility(VISIBLE)
            binding.bottomLayout.setVisibility(VISIBLE)
            binding.testTimeText.setVisibility(VISIBLE)
            // Reads reportData, so bindReport has to store the report before calling this.
            binding.checkResultLayout.setVisibility(if (reportData?.testResultItem == null) GONE else VISIBLE)
            binding.loadingTipView.setVisibility(GONE)
        }
    }

    /*聚合弹窗展示的异常项列表*/
    private fun buildAggregationList(): List<AggregationVo> {
        // Turns each iosReportException into an AggregationVo that holds its name and message, in
        // the same order. A missing report, exceptionInfo or list gives an empty list, not null;
        // two exceptions give two entries.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect,
            false, 4196, arrayOf<Class<*>>(), List::class.java
        )
        if (result.isSupported) {
            return result.result as List<AggregationVo>
        }
        val voList: MutableList<AggregationVo> = ArrayList()
        val reportExceptions = reportData?.exceptionInfo?.iosReportException
        if (reportExceptions != null) {
            for (item in reportExceptions) {
                voList.add(AggregationVo(item.name, item.message))
            }
        }
        return voList
    }

    /**
     * Binds one report. If phoneReportId is null or empty, only setLoading(false) runs: the report
     * area becomes visible, isShowLoading is ignored and every field keeps the content it had
     * before.
     */
    fun bindReport(data: IosReportDto, isShowLoading: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data, (if (isShowLoading) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                4191,
                arrayOf<Class<*>>(
                    IosReportDto::class.java, java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Stored first, because setLoading and the tip-icon handlers read this field rather than
        // the parameter.
        reportData = data
        if (data.phoneReportId.isNullOrEmpty()) {
            setLoading(false)
        } else {
            binding.reportIdText.setText(reportData?.phoneReportId)
            binding.modelText.setText(reportData?.mobelItem?.value + " ")
            var message: String? = reportData?.mobelItem?.message
            // Each tip icon is shown only when its item's message passes the isEmptyOrNullLiteral
            // check, and the same rule holds for model, ROM and colour.
            if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(message, true)) {
                binding.modelTipIcon.setVisibility(VISIBLE)
                binding.modelTipIcon.setOnClickListener { view ->
                    onMobelItemClick(this, view)
                }
            } else {
                binding.modelTipIcon.setVisibility(GONE)
            }
            binding.romText.setText(reportData?.romItem?.value)
            message = reportData?.romItem?.message
            if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(message, true)) {
                binding.romTipIcon.setVisibility(VISIBLE)
                binding.romTipIcon.setOnClickListener { view ->
                    onRomItemClick(this, view)
                }
            } else {
                binding.romTipIcon.setVisibility(GONE)
            }
            binding.colorText.setText(reportData?.colorItem?.value)
            message = reportData?.colorItem?.message
            if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(message, true)) {
                binding.colorTipIcon.setVisibility(VISIBLE)
                binding.colorTipIcon.setOnClickListener { view ->
                    onColorItemClick(this, view)
                }
            } else {
                binding.colorTipIcon.setVisibility(GONE)
            }
            val msgBI: String = "reportData?.baseInfoL:" + reportData?.baseInfoL?.size
            // Progress is turned off as soon as the items are set, so the base-info grid never
            // stays in its progress state after a bind.
            baseInfoAdapter?.setItems(reportData?.baseInfoL)
            baseInfoAdapter?.setShowProgress(false)
            val msg: String =
                "reportData?.exceptionInfo?.iosReportException:" + reportData?.exceptionInfo
                    ?.iosReportException?.size
            aggregationAdapter?.setItems(reportData?.exceptionInfo?.iosReportException)
            setCheckResult(data.testResultItem)
            // The check-result list is hidden when checkItem is null or empty. It is filled
            // further down, only when checkItem is not null.
            binding.checkResultRecycler.setVisibility(if (UtilsRegistry.collectionUtils.isCollectionEmpty(reportData?.checkItem)) View.GONE else View.VISIBLE)
            val exceptionItemList: List<IosReportExceptionItem>? =
                reportData?.exceptionInfo?.exceptionList
            var ex: ArrayList<IosReportExceptionItem>? = null
            // Only exception groups with at least one exceptionItem are kept. For example, groups
            // with 0, 2 and 1 items give a list of two groups. If exceptionList is null, the
            // adapter is not called and keeps its earlier items.
            if (exceptionItemList != null) {
                ex = ArrayList()
                for (exceptionItem in exceptionItemList) {
                    if (UtilsRegistry.collectionUtils.sizeOf(exceptionItem.exceptionItem) > 0) {
                        ex.add(exceptionItem)
                    }
                }
            }
            if (ex != null) {
                errorInfoAdapter?.setExceptionItems(ex)
            }
            if (reportData != null && reportData?.checkItem != null) {
                // 检测结果列表的表头
                val headerItem = IosReportItem()
                headerItem.isTitle = true
                headerItem.value = "检测项目"
                headerItem.factoryValue = "原厂值"
                headerItem.loadValue = "读取值"
                // The header row is put into the report's own checkItem list. It is added only
                // when the first row is not already a title, so binding the same report again does
                // not add a second header. An empty list does get the header.
                if (reportData?.checkItem?.firstOrNull()?.isTitle != true) {
                    reportData?.checkItem?.add(0, headerItem)
                }
                // The adapter receives the list that reportData holds, header included, so the
                // table's first row shows the column titles.
                checkResultAdapter.setItems(reportData?.checkItem)
            }
            binding.testTimeText.setText("检测时间：" + reportData?.testTime)
            // Called last so that the loading flag decides the final visibility of every section
            // this method filled.
            setLoading(isShowLoading)
        }
    }

    /**
     * The order matters: binding has to exist before the init* helpers use it, and the notice text
     * is set up after the lists.
     */
    init {
        binding = LayoutBpIphoneReportDetailViewBinding.bind(
            View.inflate(
                context, R.layout.layout_bp_iphone_report_detail_view,
                this
            )
        )
        // The extra-info section is hidden here and nothing else in this class shows it again.
        binding.extraInfoLayout.setVisibility(View.GONE)
        binding.nextStepButton.setOnClickListener { view ->
            onNextStepClick(
                this,
                view
            )
        }
        binding.copyReportIdButton.setOnClickListener { view ->
            onCopyPhoneReportIdClick(
                this,
                view
            )
        }
        binding.snCheckLayout.setOnClickListener { view ->
            onSnToggleClick(
                this,
                view
            )
        }
        // Each init* helper creates one adapter and attaches it. bindReport checks only
        // baseInfoAdapter, aggregationAdapter and errorInfoAdapter for null before using them, so
        // it relies on construction having run all four.
        initBaseInfoList()
        initAggregationList()
        initErrorInfoList()
        initCheckResultList()
        setupNoticeText()
    }

    /**
     * Replaces any listener set before; only one listener is kept.
     */
    fun setOnNextStepClickedListener(listener: OnNextStepClickedListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                4199,
                arrayOf<Class<*>>(OnNextStepClickedListener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onNextStepClickedListener = listener
    }

    /**
     * Callback for the next-step button, called with no arguments and only while a listener is
     * registered.
     */
    interface OnNextStepClickedListener {
        fun onNextStep()
    }

    /**
     * onEvent only reads the event code and discards the result.
     */
    internal class DismissCallback : DialogCallbacks<Any?>() {
        override fun onEvent(event: DialogEvent) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(event), this, changeQuickRedirect,
                    false, 4211, arrayOf<Class<*>>(DialogEvent::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            event.getCode()
        }

        /**
         * Static patch hook belonging to this nested callback, separate from the one on the outer
         * view.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Holds the patch hook for the outer view's methods and the static click handlers. These
     * handlers pass null as the target and true as the static flag to PatchProxy, and receive the
     * view explicitly.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Flips the SN flag and swaps the checkbox icon. It then passes the new state to the
         * base-info adapter under the key "SN" and to the check-result adapter under
         * "INSPECTIONSN", so both lists change together.
         */
        private fun onSnToggleClick(view: BpIPhoneReportDetailView, v: View) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view, v),
                    null,
                    changeQuickRedirect,
                    true,
                    4207,
                    arrayOf<Class<*>>(
                        BpIPhoneReportDetailView::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            view.showSn = !view.showSn
            if (view.showSn) {
                view.binding.snCheckIcon.setBackgroundResource(R.drawable.ic_sn_checked)
            } else {
                view.binding.snCheckIcon.setBackgroundResource(R.drawable.ic_sn_unchecked)
            }
            view.baseInfoAdapter?.setFilter("SN", view.showSn)
            view.checkResultAdapter.setFilter("INSPECTIONSN", view.showSn)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Passes the tap on to the registered listener, if any, after click tracking.
         */
        private fun onNextStepClick(
            view: BpIPhoneReportDetailView,
            v: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view, v),
                    null,
                    changeQuickRedirect,
                    true,
                    4205,
                    arrayOf<Class<*>>(
                        BpIPhoneReportDetailView::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            view.onNextStepClickedListener?.onNextStep()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Copies the text currently shown in the report-id view, not reportData. Before any bind
         * this is whatever the layout shows. A success toast is shown after the copy.
         */
        private fun onCopyPhoneReportIdClick(
            view: BpIPhoneReportDetailView,
            v: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view, v),
                    null,
                    changeQuickRedirect,
                    true,
                    4206,
                    arrayOf<Class<*>>(
                        BpIPhoneReportDetailView::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            UtilsRegistry.clipboardUtils.copyText(view.binding.reportIdText.getText().toString())
            ToastBuilder.makeText(UtilsRegistry.app.getAppContext(), "复制成功", CroutonStyle.SUCCESS).show()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Shows the exception list in a centred, cancelable dialog with a translucent status bar.
         * The host context has to be BpIPhoneCheckReportActivity, because the cast used to get the
         * fragment manager throws for any other context.
         */
        private fun showAggregationDialog(
            view: BpIPhoneReportDetailView,
            item: String?
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view, item),
                    null,
                    changeQuickRedirect,
                    true,
                    4208,
                    arrayOf<Class<*>>(
                        BpIPhoneReportDetailView::class.java, String::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return
            // The dialog data is built when the tap happens, so it reflects the report from the
            // latest bind.
            DialogBuilder.create()
                .setTag("show_aggregation_dialog")
                .setConfig(
                    DialogParams<List<AggregationVo>>().setData(view.buildAggregationList())
                )
                .setSettings(
                    DialogLayoutConfig()
                        .setCancelable(true)
                        .setTranslucentStatusBar(true)
                        .setContainerClickable(false)
                        .setGravity(Gravity.CENTER_HORIZONTAL)
                )
                .setCallbacks(DismissCallback())
                .show((view.getContext() as BpIPhoneCheckReportActivity).getSupportFragmentManager())
        }

        /**
         * Shows the test-result item's message as an alert toast. It is reached only from
         * setCheckResult when the message is not empty.
         */
        private fun onCopyItemClick(
            item: IosReportItem,
            v: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(item, v),
                    null,
                    changeQuickRedirect,
                    true,
                    4204,
                    arrayOf<Class<*>>(
                        IosReportItem::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            ToastBuilder.make(item.message, CroutonStyle.ALERT).show()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Reads the model message from reportData when tapped and shows it as an alert toast.
         */
        private fun onMobelItemClick(
            view: BpIPhoneReportDetailView,
            v: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view, v),
                    null,
                    changeQuickRedirect,
                    true,
                    4201,
                    arrayOf<Class<*>>(
                        BpIPhoneReportDetailView::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            val msg: String? = view.reportData?.mobelItem?.message
            ToastBuilder.make(msg, CroutonStyle.ALERT).show()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Same as the model handler, but reads the ROM item's message.
         */
        private fun onRomItemClick(
            view: BpIPhoneReportDetailView,
            v: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view, v),
                    null,
                    changeQuickRedirect,
                    true,
                    4202,
                    arrayOf<Class<*>>(
                        BpIPhoneReportDetailView::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            val msg: String? = view.reportData?.romItem?.message
            ToastBuilder.make(msg, CroutonStyle.ALERT).show()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Same as the model handler, but reads the colour item's message.
         */
        private fun onColorItemClick(
            view: BpIPhoneReportDetailView,
            v: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view, v),
                    null,
                    changeQuickRedirect,
                    true,
                    4203,
                    arrayOf<Class<*>>(
                        BpIPhoneReportDetailView::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            val msg: String? = view.reportData?.colorItem?.message
            ToastBuilder.make(msg, CroutonStyle.ALERT).show()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
