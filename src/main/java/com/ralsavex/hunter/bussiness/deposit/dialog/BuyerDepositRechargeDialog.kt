/*
 * Shows a bottom sheet in which the buyer edits a deposit recharge amount. initViews presets the
 * field with the constructor amount clamped to 1..99999 and routes the cancel button, the confirm
 * button and the input container to onClick. A confirm click parses the typed whole number and
 * checks it against the same range. When it passes, it goes to ConfirmListener.onAmountConfirmed
 * and the dialog dismisses; otherwise the dialog stays open with a message.
 */
package com.ralsavex.hunter.bussiness.deposit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.view.figma.FigmaButton
import com.ralsavex.uilib.common.ZZEditText
import com.ralsavex.hunter.support.util.LogUtils
import app.lib.util.AppHolder

/**
 * 买家保证金充值设置弹框
 */
@NBSInstrumented
class BuyerDepositRechargeDialog(
    context: Context,
    private val amount: Long,
    private val confirmListener: ConfirmListener
) : BottomSheetDialog(context), View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 将分金额转换为整元（上取整），金额为空或非正时返回 200
         */
        fun toCeilYuan(amountFen: Long?): Long {
            val result = PatchProxy.proxy(arrayOf<Any?>(amountFen), this, changeQuickRedirect, false, 4846, arrayOf<Class<*>?>(Long::class.javaObjectType), java.lang.Long.TYPE)
            if (result.isSupported) {
                return result.result as Long
            }
            if (amountFen == null || amountFen <= 0) return 200
            // Adding 99 before integer division rounds any remainder upward: 150 gives 249/100 =
            // 2, 200 gives 299/100 = 2, and 201 gives 300/100 = 3.
            return (amountFen + 99) / 100
        }


        private fun updatePeekHeight(behavior: BottomSheetBehavior<*>, contentView: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(behavior, contentView), null, changeQuickRedirect, true, 4845, arrayOf<Class<*>?>(BottomSheetBehavior::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // This is called from the layout listener in initViews, so it sees the measured
            // height, and the collapsed sheet then shows the whole content.
            behavior.peekHeight = contentView.height
        }
    }

    // 弹框视图
    private lateinit var etAmount: ZZEditText
    private lateinit var layoutAmountInput: View // 输入框容器（用于整体点击唤起键盘）
    private lateinit var btnCancel: FigmaButton
    private lateinit var btnConfirm: FigmaButton

    private var behavior: BottomSheetBehavior<*>? = null

    interface ConfirmListener {
        /**
         * 充值点击确认
         */
        fun onAmountConfirmed(amount: Long)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 4838, arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun findBottomSheetBehavior(): BottomSheetBehavior<*>? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4840, arrayOf<Class<*>?>(), BottomSheetBehavior::class.java)
        if (result.isSupported) {
            return result.result as BottomSheetBehavior<*>?
        }
        // The cached behavior is returned when present. If the window or the design_bottom_sheet
        // view is missing, null is returned and the cache stays empty, so a later call tries
        // again.
        if (behavior != null) return behavior
        window?.let { win ->
            val bottomSheetView = win.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetView?.let {
                behavior = BottomSheetBehavior.from(it)
            }
        }
        return behavior
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4839, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        val contentView = View.inflate(context, R.layout.h2, null)
        etAmount = contentView.findViewById(R.id.sd)
        layoutAmountInput = contentView.findViewById(R.id.aa2)
        btnCancel = contentView.findViewById(R.id.h_)
        btnConfirm = contentView.findViewById(R.id.hp)

        // 设置点击事件
        btnCancel.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        layoutAmountInput.setOnClickListener(this)

        // 输入框默认预设当前金额
        val currentAmount = amount.coerceIn(1, 99999)
        etAmount.setHint(null)
        etAmount.setText(currentAmount.toString())

        etAmount.requestFocus()
        // The cursor goes after the last digit, so typing appends to the preset value.
        etAmount.setSelection(etAmount.text?.length ?: 0)

        setContentView(contentView)

        val behavior = findBottomSheetBehavior()
        // The behavior is looked up only after setContentView, once the sheet container exists.
        // The listener is never removed, so it reruns on every layout pass and keeps peekHeight
        // equal to the current content height.
        if (behavior != null) {
            // 监听布局完成，动态设置peekHeight
            contentView.viewTreeObserver.addOnGlobalLayoutListener {
                updatePeekHeight(behavior, contentView)
            }
        }

        // 设置Dialog宽度撑满
        val window = window
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width
        // and its height follows the content.
        window?.setLayout(
            -1,
            -2
        )
        //外层 也修改颜色
        val bottomSheetView = delegate.findViewById<View>(R.id.design_bottom_sheet)
        // The cast yields null for any view that is not a FrameLayout, and then the background
        // color and the width change are both skipped.
        val container: FrameLayout? = bottomSheetView as? FrameLayout
        if (container != null) {
            // 设置 bottom_sheet 容器的背景颜色
            container.setBackgroundColor(
                container.getContext().getResources().getColor(R.color.x7)
            )
            container.setLayoutParams(container.getLayoutParams()?.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT   // 设置为父容器宽度
            })
        }
    }

    /**
     * 提示信息
     */
    private fun showToast(@StringRes resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(resId), this, changeQuickRedirect, false, 4844, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Despite its name, this resolves resId through AppHolder.appContextHolder and passes the
        // text, with that holder's activity, to LogUtils.log.
        LogUtils.log(AppHolder.appContextHolder.activity, AppHolder.appContextHolder.getString(resId), 3)
    }

    /**
     * 点击确认
     */
    private fun confirmDeposit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4843, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // 默认|点击充值：取编辑器内整数金额
        val input = etAmount.text?.toString()?.trim().orEmpty()
        if (AppHolder.stringUtils.isEmpty(input)) {
            showToast(R.string.it)
            return
        }
        val finalAmount = AppHolder.numberUtils.parseLong(input, 0L)

        // Values outside 1..99999 show R.string.iu and return before the listener, leaving the
        // typed text in place. For example, 0 or 100000 is rejected while 99999 passes, and the 0L
        // fallback given to parseLong lands here too.
        if (finalAmount < 1 || finalAmount > 99999) {
            // 非法输入，保持当前值并提示
            showToast( R.string.iu)
            val invalidMessage = "保证金充值金额非法, input=$input"
            return
        }
        val confirmMessage = "确认充值保证金, amountYuan=$finalAmount"
        // The listener receives the typed number, not the constructor amount, and dismiss runs
        // only after the listener returns.
        confirmListener.onAmountConfirmed(finalAmount)
        dismiss()
    }

    /**
     * 聚焦金额输入框并弹出键盘
     */
    private fun focusAmountInput() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4842, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        etAmount.requestFocus()
        etAmount.setSelection(etAmount.text?.length ?: 0)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // If the cast fails, imm is null and no keyboard appears, though focus and cursor have
        // already moved.
        imm?.showSoftInput(etAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // When a patch handles the click, the body is skipped but the exit hook still runs to pair
        // with the enter hook.
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 4841, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // These ids match the views wired in initViews: aa2 is the input container, h_ is cancel
        // and hp is confirm. Any other id does nothing.
        when (v.id) {
            R.id.aa2 -> {
                focusAmountInput()
            }

            R.id.h_ -> {
                dismiss()
            }

            R.id.hp -> {
                confirmDeposit()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
