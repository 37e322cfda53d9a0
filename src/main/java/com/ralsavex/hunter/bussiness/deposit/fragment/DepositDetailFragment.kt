/*
 * Shows one deposit record: a large signed amount, a label under it, and a list of label/value
 * rows built from a view-model result. initData picks one of two loads from the route parameters,
 * and the two LiveData observers registered in bindViewModelData pass each result through the
 * companion handlers to showDetail or showPendingDeductionDetail. Both display paths clear the row
 * container, fill an insertion-ordered map, and turn each entry into an inflated row through
 * createDetailRow. Nearly every method first calls PatchProxy.proxy and, when the returned result
 * reports isSupported, returns that result in place of running its own body.
 */
package com.ralsavex.hunter.bussiness.deposit.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.deposit.viewmodel.DepositDetailViewModel
import com.ralsavex.hunter.bussiness.deposit.vo.DepositDetailVo
import com.ralsavex.hunter.bussiness.deposit.vo.PendingDeductionDetailVo
import com.ralsavex.hunter.common.util.FontUtils
import com.ralsavex.hunter.databinding.DepositDetailFragmentBinding
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment
import com.ralsavex.zzrouter.annotation.RouteParam
import app.util2.UtilsRegistry
import app.price.impl.PriceModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

/**
 * Route parameters fill the fields below. A deposit record's own operType takes precedence over
 * the routed one wherever resolveOperType is used.
 */
@NBSInstrumented
@RouteParam
class DepositDetailFragment : BaseMvvmFragment<DepositDetailFragmentBinding, DepositDetailViewModel>() {
    /**
     * Maps pay-method codes to display names. Both "15" and "12" give the same name, and any other
     * code gives null, which is then shown as an empty value in the row.
     */
    private val payMethodNames: Map<String, String> = mapOf(
            "0" to "微信",
            "2" to "支付宝",
            "15" to "银行卡",
            "12" to "银行卡"
    )

    /**
     * Labels for operation codes 1, 2 and 3. The pending-deduction path always reads key "3",
     * while the deposit path uses the resolved operType.
     */
    private val operTypeNames: Map<String, String> = mapOf(
            "1" to "支付",
            "2" to "退款",
            "3" to "扣除"
    )

    @RouteParam(name = "punishId")
    private var punishId: String? = ""

    @RouteParam(name = "busType")
    private var busType: String? = ""

    @RouteParam(name = "operType")
    private var operType: String? = ""

    @RouteParam(name = "isBuyer")
    private var isBuyer: Boolean? = true

    /**
     * When this is non-empty, initData loads the pending-deduction detail and the other route ids
     * are not used for loading.
     */
    @RouteParam(name = "pendingDeductionId")
    private var pendingDeductionId: String? = ""

    companion object Factory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun newInstance(): DepositDetailFragment {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4940,
                    arrayOf<Class<*>>(), DepositDetailFragment::class.java)
            if (result.isSupported) return result.result as DepositDetailFragment
            return DepositDetailFragment()
        }

        /**
         * Called from the detailLiveData observer, so each new deposit detail rebuilds the whole
         * screen.
         */
        fun handleDetail(fragment: DepositDetailFragment, vo: DepositDetailVo) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, vo), null, changeQuickRedirect, true, 4938,
                            arrayOf<Class<*>>(DepositDetailFragment::class.java, DepositDetailVo::class.java),
                            Void.TYPE).isSupported) return
            fragment.showDetail(vo)
        }

        fun handlePendingDetail(fragment: DepositDetailFragment, vo: PendingDeductionDetailVo) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, vo), null, changeQuickRedirect, true, 4939,
                            arrayOf<Class<*>>(DepositDetailFragment::class.java, PendingDeductionDetailVo::class.java),
                            Void.TYPE).isSupported) return
            fragment.showPendingDeductionDetail(vo)
        }

        /**
         * Each exit path calls onClickEventExit to close the onClickEventEnter bracket, including
         * the early return, so the instrumentation enter/exit calls stay paired.
         */
        @JvmStatic
        private fun onCloseClicked(fragment: DepositDetailFragment, it: View) {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, it), null, changeQuickRedirect, true, 4935,
                            arrayOf<Class<*>>(DepositDetailFragment::class.java, View::class.java),
                            Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(it)
            // Finishes the hosting activity, which closes the whole screen rather than just this
            // fragment; when mActivity is null, nothing happens.
            fragment.mActivity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Runs after layout because lineCount is only known once the text has been measured. A
         * value that wraps is aligned from the start, and a one-line value stays right-aligned at
         * the end.
         */
        private fun alignValueText(valueView: TextView) {
            if (PatchProxy.proxy(arrayOf<Any?>(valueView), null, changeQuickRedirect, true, 4936,
                            arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) return
            valueView.gravity = if (valueView.lineCount > 1) {
                Gravity.START or Gravity.TOP
            } else {
                Gravity.END or Gravity.TOP
            }
        }

        private fun onOrderLinkClicked(fragment: DepositDetailFragment, orderId: String?, it: View) {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, orderId, it), null, changeQuickRedirect, true, 4937,
                            arrayOf<Class<*>>(DepositDetailFragment::class.java, String::class.java, View::class.java),
                            Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(it)
            // Passes the row's order id and the routed isBuyer flag to the view model, which
            // decides what happens next.
            fragment.viewModel.queryOrderType(orderId, fragment.isBuyer)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Whole days are counted with integer division, so 12 days 23 hours gives 12 and returns true,
     * while exactly 13 days returns false. When parsing fails, parseTimeMillis returns the current
     * time, giving a difference of 0 and a result of true.
     */
    private fun isWithinThirteenDays(creTm: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(creTm), this, changeQuickRedirect, false, 4920,
                arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean

        val payTime = parseTimeMillis(creTm, "yyyyMMddHHmmss")
        val now = Date()
        val daysDiff: Long = (now.time - payTime) / 1000 / (60 * 60 * 24)
        return daysDiff < 13
    }

    override fun getLayoutId(): Int {
        return R.layout.gg
    }

    override fun getVariableId(): Int {
        return 4
    }

    override fun getViewModelClass(): Class<DepositDetailViewModel> {
        return DepositDetailViewModel::class.java
    }

    override fun bindViewModelData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4915,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) return

        // The same fragment observes both streams. Whichever load initData started is the one that
        // fires, and each emission re-renders the container from scratch.
        viewModel.detailLiveData.observe(this, Observer { handleDetail(this, it) })
        viewModel.pendingDeductionLiveData.observe(this, Observer { handlePendingDetail(this, it) })
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4917,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.initData()
        // The pending-deduction id takes priority. Only when it is empty are punishId, busType and
        // operType sent to the deposit detail load.
        if (!UtilsRegistry.STRING.isEmptyText(pendingDeductionId)) {
            val message = "进入暗拍待扣除详情, pendingDeductionId=${pendingDeductionId}"
            viewModel.loadPendingDeductionDetail(pendingDeductionId)
        } else {
            viewModel.loadDepositDetail(punishId, busType, operType)
        }
    }

    override fun initView(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 4916,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        super.initView(view)
        // The title icon is wired to onCloseClicked, which finishes the activity.
        binding.titleLayout.title.text = "保证金详情"
        FontUtils.applyInterBold(binding.textOne)
        binding.titleLayout.icon.setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    /**
     * Uses the fixed deduction code "3" for both the minus prefix and the label, instead of
     * calling resolveOperType. The order id is converted to a string once, then used both as a row
     * value and as the link target passed to every row.
     */
    private fun showPendingDeductionDetail(vo: PendingDeductionDetailVo) {
        if (PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4926,
                        arrayOf<Class<*>>(PendingDeductionDetailVo::class.java), Void.TYPE).isSupported) return
        val orderInfo = vo.zzOrderId?.toString()
        binding.textOne.text = buildSpannableAmount(getAmountPrefix("3"),
                PriceModule.priceFormatter.normalizePrice(vo.operMoney))
        binding.textTwo.text = "${operTypeNames["3"].orEmpty()}金额"
        binding.container.removeAllViews()

        // LinkedHashMap keeps insertion order, which is the on-screen row order. The empty key
        // produces the divider row in createDetailRow.
        val details = LinkedHashMap<String, String?>(6).apply {
            this["类型"] = vo.type
            this["扣除原因"] = vo.remark
            this[""] = ""
            this["当前状态"] = vo.status
            this["订单信息"] = orderInfo
            this["扣除流水号"] = vo.punishId
        }

        // orderInfo is handed to every row, but only the row labelled with the order-info key uses
        // it, to attach the click link.
        details.keys.forEach { key ->
            binding.container.addView(createDetailRow(key, details[key], orderInfo))
        }
    }

    private fun showDetail(vo: DepositDetailVo) {
        if (PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4925,
                        arrayOf<Class<*>>(DepositDetailVo::class.java), Void.TYPE).isSupported) return
        binding.textOne.text = buildAmountText(vo)
        binding.textTwo.text = buildAmountLabel(vo)
        // Removing the old rows first keeps a repeated emission from stacking a second set of rows
        // under the first.
        binding.container.removeAllViews()

        val details = buildDetailMap(vo)
        details.keys.forEach { key ->
            binding.container.addView(createDetailRow(key, details[key], vo.zzOrderId))
        }
    }

    /**
     * Rows depend on the resolved operType. 1 gives payment rows, 2 gives refund rows, and 3 gives
     * deduction rows. Any other value, including null, leaves only the type row. Each branch puts
     * exactly one empty key, so exactly one divider appears.
     */
    private fun buildDetailMap(vo: DepositDetailVo): LinkedHashMap<String, String?> {
        val result = PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4918,
                arrayOf<Class<*>>(DepositDetailVo::class.java), LinkedHashMap::class.java)
        if (result.isSupported)
            return result.result as LinkedHashMap<String, String?>

        return LinkedHashMap<String, String?>(5).apply {
            // This local busType holds the resolved operType and shadows the field of the same
            // name; the field is not read here.
            val busType = resolveOperType(vo)
            this["类型"] = "保证金"
            val payMethod = payMethodNames[vo.payMethod]

            when (busType) {
                "1" -> {
                    this["支付方式"] = payMethod
                    this[""] = ""
                    this["当前状态"] = buildStatusText(vo)
                    this["支付时间"] = formatTime(vo.creTm)
                    this["支付流水号"] = vo.punishId
                }

                "2" -> {
                    // An explicit refundType wins. Otherwise the receive-method code is looked up
                    // in the same table used for pay methods.
                    this["退款方式"] = vo.refundType ?: payMethodNames[vo.reciveMethod]
                    this[""] = ""
                    this["当前状态"] = buildStatusText(vo)
                    // The refund-time row is added only when withdrawTime is non-empty, so that
                    // row may be absent.
                    formatWithdrawTime(vo.withdrawTime)?.let { this["退款时间"] = it }
                    this["提现流水号"] = vo.punishId
                }

                "3" -> {
                    this["扣除原因"] = vo.remark
                    this[""] = ""
                    this["当前状态"] = buildStatusText(vo)
                    this["订单信息"] = vo.zzOrderId
                    this["扣除流水号"] = vo.punishId
                }
            }
        }
    }

    private fun buildAmountText(vo: DepositDetailVo): SpannableString {
        val result = PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4927,
                arrayOf<Class<*>>(DepositDetailVo::class.java), SpannableString::class.java)
        if (result.isSupported)
            return result.result as SpannableString

        val prefix = getAmountPrefix(resolveOperType(vo))
        return buildSpannableAmount(prefix, PriceModule.priceFormatter.normalizePrice(vo.operMoney))
    }

    private fun buildAmountLabel(vo: DepositDetailVo): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4924,
                arrayOf<Class<*>>(DepositDetailVo::class.java), String::class.java)
        if (result.isSupported)
            return result.result as String

        return "${getOperTypeName(vo)}金额"
    }

    /**
     * The prefix is drawn at 14dp and the amount at 30dp, both as density-independent sizes. For
     * example, with prefix "+ ¥ " (4 chars) and amount "100", total has length 7: characters 0–4
     * are small and 4–7 are large.
     */
    private fun buildSpannableAmount(prefix: String, amount: String): SpannableString {
        val result = PatchProxy.proxy(arrayOf<Any?>(prefix, amount), this, changeQuickRedirect, false, 4928,
                arrayOf<Class<*>>(String::class.java, String::class.java), SpannableString::class.java)
        if (result.isSupported)
            return result.result as SpannableString

        val total = "$prefix$amount"
        return SpannableString(total).apply {
            setSpan(AbsoluteSizeSpan(14, true), 0, prefix.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(AbsoluteSizeSpan(30, true), prefix.length, total.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    private fun createDetailRow(label: String, value: String?, orderId: String?): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(label, value, orderId), this, changeQuickRedirect, false, 4932,
                arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), View::class.java)
        if (result.isSupported)
            return result.result as View

        // Each call inflates a fresh row with no parent. The caller adds it to the container, so
        // layout params come from that addView call.
        val view: View = LayoutInflater.from(mActivity).inflate(R.layout.no, null)
        val labelView = view.findViewById<TextView>(R.id.bmx)
        val valueView = view.findViewById<TextView>(R.id.bvo)
        val valueContainer = view.findViewById<RelativeLayout>(R.id.a_z)
        val dividerView = view.findViewById<View>(R.id.bz_)
        val stringUtils = UtilsRegistry.STRING

        // 空标签显示为分隔线
        if (stringUtils.isEmptyText(label)) {
            valueContainer.visibility = View.GONE
            dividerView.visibility = View.VISIBLE
        } else {
            labelView.text = label
            valueView.text = value
            valueContainer.visibility = View.VISIBLE
            dividerView.visibility = View.GONE
        }

        // Only the status row gets multi-line handling, since status text such as the refund
        // notice can be long.
        if (stringUtils.isEqual(label, "当前状态"))
            adjustValueLayout(labelView, valueView)

        // Only the order-info row becomes clickable, and it receives the orderId passed in by the
        // caller rather than the row's displayed value.
        if (stringUtils.isEqual(label, "订单信息"))
            bindOrderLink(view, valueView, orderId)

        return view
    }

    /**
     * Removes vertical centering from both views so a wrapped status stays top-aligned with its
     * label. Line limits and ellipsizing are cleared so all of the text shows.
     */
    private fun adjustValueLayout(labelView: TextView, valueView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any?>(labelView, valueView), this, changeQuickRedirect, false, 4933,
                        arrayOf<Class<*>>(TextView::class.java, TextView::class.java), Void.TYPE).isSupported) return

        (labelView.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
            labelView.layoutParams = params
        }

        (valueView.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
            valueView.layoutParams = params
        }

        valueView.maxLines = Int.MAX_VALUE
        valueView.ellipsize = null
        // Posting defers alignment until after the next layout pass; called synchronously,
        // lineCount would not yet reflect the new maxLines.
        valueView.post { alignValueText(valueView) }
    }

    private fun bindOrderLink(view: View, valueView: TextView, orderId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, valueView, orderId), this, changeQuickRedirect, false, 4934,
                        arrayOf<Class<*>>(View::class.java, TextView::class.java, String::class.java),
                        Void.TYPE).isSupported) return

        // Adds an end-side arrow with 10dp padding and makes the whole row, not just the text,
        // respond to taps.
        val arrow = UtilsRegistry.RESOURCES.getDrawable(R.drawable.adp)
        valueView.compoundDrawablePadding = UtilsRegistry.DENSITY.dp2px(10f)
        valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
        view.setOnClickListener {
            onOrderLinkClicked(this, orderId, it)
        }
    }

    /**
     * Operation 1 gets a plus sign, operations 2 and 3 get a minus, and null or unknown codes get
     * only the currency sign.
     */
    private fun getAmountPrefix(operType: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(operType), this, changeQuickRedirect, false, 4929,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported)
            return result.result as String

        return when (operType) {
            "1" -> "+ \u00a5 "
            "2", "3" -> "- \u00a5 "
            else -> "\u00a5 "
        }
    }

    private fun getOperTypeName(vo: DepositDetailVo): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4931,
                arrayOf<Class<*>>(DepositDetailVo::class.java), String::class.java)
        if (result.isSupported)
            return result.result as String

        return operTypeNames[resolveOperType(vo)].orEmpty()
    }

    /**
     * The record's own operType is used when non-null. Otherwise the fragment's routed operType is
     * used, which may itself be null or empty.
     */
    private fun resolveOperType(vo: DepositDetailVo): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4930,
                arrayOf<Class<*>>(DepositDetailVo::class.java), String::class.java)
        if (result.isSupported)
            return result.result as String?

        return vo.operType.takeIf { it != null } ?: operType
    }

    /**
     * For refunds (resolved type "2"), a non-empty statusDesc is shown as is. Otherwise, within 13
     * days of creTm a fixed pending notice is shown, and after that a string resource. Any other
     * type joins the type name with success when status is "1" and failure otherwise; for example,
     * type "3" with status "0" gives the deduction label followed by the failure word.
     */
    private fun buildStatusText(vo: DepositDetailVo): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 4919,
                arrayOf<Class<*>>(DepositDetailVo::class.java), String::class.java)
        if (result.isSupported)
            return result.result as String

        val operTypeName = getOperTypeName(vo)
        return when (resolveOperType(vo)) {
            "2" -> when {
                !UtilsRegistry.STRING.isEmptyText(vo.statusDesc) -> vo.statusDesc.orEmpty()
                isWithinThirteenDays(vo.creTm) -> "申请成功，10个工作日审核通过后到账"
                else -> getString(R.string.a7o)
            }

            else -> "$operTypeName${if (vo.status == "1") "成功" else "失败"}"
        }
    }

    /**
     * Converts a compact yyyyMMddHHmmss timestamp to a dashed, colon-separated form. An unparsable
     * or null input shows the current time, because parseTimeMillis falls back to it.
     */
    private fun formatTime(creTm: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(creTm), this, changeQuickRedirect, false, 4922,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported)
            return result.result as String
        val time = parseTimeMillis(creTm, "yyyyMMddHHmmss")
        return UtilsRegistry.DATE.getFormattedDate(time, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Returns null for an empty input so buildDetailMap can leave the refund-time row out instead
     * of showing the current time.
     */
    private fun formatWithdrawTime(withdrawTime: String?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(withdrawTime), this, changeQuickRedirect, false, 4923,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported)
            return result.result as String?

        return withdrawTime
            .takeIf { !UtilsRegistry.STRING.isEmptyText(it) }
            ?.let { formatTime(it) }
    }

    /**
     * A new SimpleDateFormat is created on each call with the default locale. date starts as now,
     * so any parse failure, including the exception from a null raw, is printed and the current
     * time in milliseconds is returned.
     */
    private fun parseTimeMillis(raw: String?, pattern: String): Long {
        val result = PatchProxy.proxy(arrayOf<Any?>(raw, pattern), this, changeQuickRedirect, false, 4921,
                arrayOf<Class<*>>(String::class.java, String::class.java), Long::class.javaPrimitiveType)
        if (result.isSupported)
            return result.result as Long

        val format = SimpleDateFormat(pattern)
        var date = Date()
        try {
            date = format.parse(raw)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return date.time
    }
}
