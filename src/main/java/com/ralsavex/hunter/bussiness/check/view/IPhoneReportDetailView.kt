/*
 * Shows one iOS device inspection report inside a RelativeLayout that inflates its own layout and
 * is filled by a single call to setReportData. The constructor sets up click listeners and four
 * RecyclerViews with their adapters before any data arrives. setReportData stores the DTO in
 * reportDto and sends its parts to the header texts, the two-column base-info grid, the horizontal
 * aggregation strip, the check-result list and the exception list. Later clicks on the copy
 * buttons, tip icons and aggregation keys read back from reportDto, so they show the last bound
 * report. The SN toggle keeps a boolean in the view and passes it to two adapters.
 */
package com.ralsavex.hunter.bussiness.check.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardevo.inspectiontools.force.vo.AggregationVo
import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.gardevo.inspectiontools.force.vo.IosReportExceptionItem
import com.gardevo.inspectiontools.force.vo.IosReportItem
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.check.activity.IosReportDetailActivity
import com.ralsavex.hunter.bussiness.check.adapter.AggregationErrorInfoAdapter
import com.ralsavex.hunter.bussiness.check.adapter.BaseInfoAdapter
import com.ralsavex.hunter.bussiness.check.adapter.CheckResultAdapter
import com.ralsavex.hunter.bussiness.check.fragment.AggregationAdapter
import com.ralsavex.hunter.bussiness.check.cache.DialogHelper
import com.ralsavex.hunter.bussiness.check.cache.ReportStatusColor
import com.ralsavex.hunter.databinding.LayoutIphoneReportDetailViewBinding
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * 苹果报告详情
 */
class IPhoneReportDetailView : RelativeLayout {
    private val binding: LayoutIphoneReportDetailViewBinding
    /**
     * Set only by setReportData and null until then, so a copy click before binding copies an
     * empty string.
     */
    private var reportDto: IosReportDto? = null
    private var baseInfoAdapter: BaseInfoAdapter? = null
    private var aggregationAdapter: AggregationAdapter? = null
    //是否勾选了sn号
    private var snSelected: Boolean = false
    /**
     * The lazy is created in the constructor body because the adapter needs the constructor's
     * context; reading checkResultAdapter forces it.
     */
    private val checkResultAdapterLazy: Lazy<CheckResultAdapter>
    private val checkResultAdapter: CheckResultAdapter
        get() = checkResultAdapterLazy.value
    /**
     * Created on first access, which happens in initAggregationErrorRecycler during construction.
     */
    private val aggregationErrorInfoAdapter: AggregationErrorInfoAdapter by lazy { AggregationErrorInfoAdapter() }

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Must be assigned before initCheckResultRecycler runs at the end of the constructor,
        // because that method reads checkResultAdapter through this lazy.
        checkResultAdapterLazy = lazy { CheckResultAdapter(context) }
        // With this as root, View.inflate attaches the layout's children to this view and returns
        // it, so bind finds the child views here.
        binding = LayoutIphoneReportDetailViewBinding.bind(View.inflate(context,R.layout.layout_iphone_report_detail_view,this))
        binding.layoutReportInfo.extraInfoItem.visibility = View.GONE//默认不显示检测之余item
        binding.layoutReportInfo.checkResultLayout.setBackgroundResource(R.drawable.bg_check_result)
        binding.layoutReportInfo.copyReportIdButton.setOnClickListener { copyReportId() }
        binding.layoutReportInfo.imeiText.setOnClickListener { copyImei() }
        binding.layoutReportInfo.snText.setOnClickListener { copySn() }
        // 仅拦截点击
        binding.layoutReportInfo.extraInfoItem.setOnClickListener { }
        binding.snCheckLayout.setOnClickListener { onSnToggleClick(it) }
        binding.layoutReportInfo.dimmedView.alpha = 0.5f
        // All four recyclers get their adapters here, before any data is bound; setReportData
        // reaches baseInfoAdapter and aggregationAdapter through ?. and would skip them if they
        // were null.
        initBaseInfoRecycler()
        initAggregationRecycler()
        initAggregationErrorRecycler()
        initCheckResultRecycler()
    }

    /**
     * 检测报告结果
     */
    private fun initCheckResultRecycler() {
        binding.checkResultRecycler.layoutManager = LinearLayoutManager(UtilsRegistry.appUtils.context)
        binding.checkResultRecycler.adapter = checkResultAdapter
    }

    /**
     * 异常信息
     */
    private fun initAggregationErrorRecycler() {
        binding.aggregationErrorRecycler.layoutManager = LinearLayoutManager(UtilsRegistry.appUtils.context)
        binding.aggregationErrorRecycler.adapter = aggregationErrorInfoAdapter
    }

    /**
     * 基础信息
     */
    private fun initBaseInfoRecycler() {
        // Two columns, filled row by row vertically.
        binding.baseInfoRecycler.layoutManager = GridLayoutManager(UtilsRegistry.appUtils.context,2,
            GridLayoutManager.VERTICAL,false)
        baseInfoAdapter = BaseInfoAdapter()
        binding.baseInfoRecycler.adapter = baseInfoAdapter
    }

    /**
     * 检测结果
     */
    private fun setCheckResult(item: IosReportItem?){
        // A null item hides the whole block and leaves its old texts unchanged.
        binding.layoutReportInfo.checkResultLayout.visibility = if(item == null) View.GONE else  View.VISIBLE
        item?.let {
            // The message row appears only when the message is neither empty nor a null literal,
            // and its colour comes from the item's status alone.
            if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(item.message, true)) {
                binding.layoutReportInfo.checkResultMessageText.setTextColor(ReportStatusColor.getColorByStatus(item.status))
                binding.layoutReportInfo.checkResultMessageText.visibility = View.VISIBLE
                binding.layoutReportInfo.checkResultMessageText.text = item.message
            } else {
                binding.layoutReportInfo.checkResultMessageText.visibility = View.GONE
            }
            // The value colour is chosen from the whole item, separately from the message colour.
            binding.layoutReportInfo.checkResultValueText.setTextColor(ReportStatusColor.getColorByItem(item))
            binding.layoutReportInfo.checkResultNameText.text = item.name
            binding.layoutReportInfo.checkResultValueText.text = item.value
        }
    }

    /**
     * 检测之余
     */
    private fun initAggregationRecycler() {
        binding.aggregationRecycler.layoutManager = LinearLayoutManager(UtilsRegistry.appUtils.context,
            LinearLayoutManager.HORIZONTAL,false)
        aggregationAdapter = AggregationAdapter()
        binding.aggregationRecycler.adapter = aggregationAdapter
        // Every key click opens the same dialog, built from the whole report rather than from the
        // clicked key.
        aggregationAdapter?.setOnKeyClickListener {
            onAggregationItemClick(it)
        }
    }

    private fun onAggregationItemClick(it: String) {
        // The list is rebuilt from reportDto on each click, so it follows the last bound report.
        DialogHelper.showAggregationDialog(this.context as IosReportDetailActivity, getAggregationList())
    }

    /**
     * Turns exceptionInfo.iosReportException into name and message pairs in the same order; for
     * example, two exceptions give two AggregationVo entries. The result is an empty list when
     * reportDto, exceptionInfo or that list is null.
     */
    private fun getAggregationList(): List<AggregationVo> {
        val list = mutableListOf<AggregationVo>()
        val iosReportExceptionItem = reportDto?.exceptionInfo
        iosReportExceptionItem?.let {
            it.iosReportException?.let { exceptions ->
                for (itemException in exceptions) {
                    list.add(AggregationVo(itemException.name, itemException.message))
                }
            }
        }
        return list
    }

    @SuppressLint("SetTextI18n")
    fun setReportData(data: IosReportDto) {
        // Stored first because getIMEINum, getSNNum and the later steps read reportDto instead of
        // data.
        reportDto = data
        binding.layoutReportInfo.reportIdText.text = data?.phoneReportId

        // The label is followed by an empty number when base info has no entry named IMEI.
        binding.layoutReportInfo.imeiText.text = "IMEI号：${getIMEINum()}"
        binding.layoutReportInfo.snText.text = "序列号：${getSNNum()}"
        binding.layoutReportInfo.modelText.text = "${reportDto?.mobelItem?.value} "
        // The icon and its listener are set only when the message has content; the listener reads
        // the message from reportDto when it is clicked.
        if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(reportDto?.mobelItem?.message, true)) {
            binding.layoutReportInfo.modelTipIcon.visibility = View.VISIBLE
            binding.layoutReportInfo.modelTipIcon.setOnClickListener {
                onMobileTipClick(it)
            }
        } else {
            binding.layoutReportInfo.modelTipIcon.visibility = View.GONE
        }
        // ROM and colour follow the same pattern as the model: the value text, then a tip icon
        // shown only for a message that has content.
        binding.layoutReportInfo.romText.text = reportDto?.romItem?.value
        if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(reportDto?.romItem?.message, true)) {
            binding.layoutReportInfo.romTipIcon.visibility = View.VISIBLE
            binding.layoutReportInfo.romTipIcon.setOnClickListener {
                onRomTipClick(it)
            }
        } else {
            binding.layoutReportInfo.romTipIcon.visibility = View.GONE
        }
        binding.layoutReportInfo.colorText.text = reportDto?.colorItem?.value
        if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(reportDto?.colorItem?.message, true)) {
            binding.layoutReportInfo.colorTipIcon.visibility = View.VISIBLE
            binding.layoutReportInfo.colorTipIcon.setOnClickListener {
                onColorTipClick(it)
            }
        } else {
            binding.layoutReportInfo.colorTipIcon.visibility = View.GONE
        }

        // Items are passed in before the detail flag is cleared.
        baseInfoAdapter?.setItems(reportDto?.baseInfoL)
        baseInfoAdapter?.setHideDetail(false)

        //检测之余
        aggregationAdapter?.setItems(reportDto?.exceptionInfo?.iosReportException)
        // Hidden when checkItem is null or empty; the header row below is added only when the list
        // exists.
        binding.checkResultRecycler.visibility =
            if (UtilsRegistry.collectionUtils.isCollectionEmpty(reportDto?.checkItem)) View.GONE else View.VISIBLE
        reportDto?.checkItem?.let {
            // The header row reuses IosReportItem and puts the column titles into value,
            // factoryValue and loadValue.
            val item = IosReportItem()
            item.isTitle = true
            item.value = "检测项目"
            item.factoryValue = "原厂值"
            item.loadValue = "读取值"
            // The header row is inserted into the report's own checkItem list at index 0, so the
            // adapter shows it as the first row, above every real check item. A list that already
            // starts with a header, from an earlier bind of the same report, gets no second one.
            if (it.firstOrNull()?.isTitle != true) {
                reportDto?.checkItem?.add(0, item)
            }
            // The adapter receives the report's own mutable list, with the header included.
            checkResultAdapter.setItems(reportDto?.checkItem)
        }
        binding.testTimeText.text = "检测时间：${reportDto?.testTime}"
        //检测项状态
        setCheckResult(data.testResultItem)
        /**
         * 只保留含有异常项的异常信息
         */
        val exceptionItems = reportDto?.exceptionInfo?.exceptionList?.flatMap {
            if (UtilsRegistry.collectionUtils.sizeOf(it.exceptionItem) > 0) {
                listOf(it)
            } else {
                listOf()
            }
        }
        exceptionItems?.let {
            // Runs only when exceptionList is non-null; otherwise the adapter keeps what it showed
            // before.
            aggregationErrorInfoAdapter.updateExceptionItems(it as ArrayList<IosReportExceptionItem>)
        }
    }

    /**
     * 获取 imei 号
     */
    private fun getIMEINum():String {
        // Takes the first base-info entry whose name equals "IMEI" exactly, case-sensitive, and
        // returns "" when there is none or no report.
        var imei = ""
        reportDto?.baseInfoL?.find {
            it.name.equals("IMEI")
        }?.let {
            imei = it.value
        }
        return imei
    }

    /**
     * 获取 sn 号
     */
    private fun getSNNum():String{
        // Same lookup as getIMEINum but matches the serial-number entry name.
        var sn = ""
        reportDto?.baseInfoL?.find {
            it.name.equals("序列号")
        }?.let {
            sn = it.value
        }
        return sn
    }



    /**
     * 复制报告id
     */
    private fun copyReportId() {
        // Copies the text shown on screen, which is whatever setReportData last wrote.
        UtilsRegistry.clipboardUtils.copyToClipboard(binding.layoutReportInfo.reportIdText.text.toString())
        ToastBuilder.make(UtilsRegistry.appUtils.applicationContext,"复制成功",CroutonStyle.SUCCESS).show()
    }

    /**
     * 复制 Imei号
     */
    private fun copyImei(){
        // Looks the number up again instead of reading imeiText, so the label prefix is not
        // copied.
        UtilsRegistry.clipboardUtils.copyToClipboard(getIMEINum())
        ToastBuilder.make(UtilsRegistry.appUtils.applicationContext,"imei复制成功",CroutonStyle.SUCCESS).show()
    }

    /**
     * 复制 Sn
     */
    private fun copySn(){
        UtilsRegistry.clipboardUtils.copyToClipboard(getSNNum())
        ToastBuilder.make(UtilsRegistry.appUtils.applicationContext,"序列号复制成功",CroutonStyle.SUCCESS).show()
    }

    /**
     * 机型的提示
     */
    private fun onMobileTipClick(view: View) {
        // The message is read from reportDto when clicked, so it matches the report currently
        // bound.
        ToastBuilder.makeWithoutContext(
            reportDto?.mobelItem?.message,
            CroutonStyle.INFO
        ).show()
    }
    /**
     * 数据来源的提示
     */
    private fun onRomTipClick(view: View) {
        ToastBuilder.makeWithoutContext(
            reportDto?.romItem?.message,
            CroutonStyle.INFO
        ).show()
    }
    /**
     * 色号的提示
     */
    private fun onColorTipClick(view: View) {
        ToastBuilder.makeWithoutContext(
            reportDto?.colorItem?.message,
            CroutonStyle.INFO
        ).show()
    }
    /**
     * sn 辅助选中
     */
    private fun onSnToggleClick(view: View) {
        // Flips the flag, swaps the icon, then tells the base-info adapter and the check-result
        // adapter, each under its own key.
        snSelected = !snSelected
        if (snSelected) {
            binding.snCheckIcon.setBackgroundResource(R.drawable.ic_sn_checked)
        } else {
            binding.snCheckIcon.setBackgroundResource(R.drawable.ic_sn_unchecked)
        }
        baseInfoAdapter?.setCheckType("SN", snSelected)
        checkResultAdapter.setCheckMode("INSPECTIONSN", snSelected)

    }
}
