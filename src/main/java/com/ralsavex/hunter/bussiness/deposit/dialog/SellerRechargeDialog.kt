/*
 * Bottom sheet dialog in which a seller types a whole-number recharge amount on an in-dialog
 * numeric keyboard and, once it passes checks, hands it to the listener. initView inflates the
 * layout, routes both buttons to onClick, attaches the hide callback, keeps the peek height
 * matched to the content on every layout pass, and posts keyboard setup. submitRecharge runs its
 * checks in order and stops at the first failure, which logs a message. The behavior that
 * getBottomSheetBehavior caches is the same one updatePeekHeight resizes.
 */
package com.ralsavex.hunter.bussiness.deposit.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util2.UtilsRegistry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.util.FontUtils
import com.ralsavex.uilib.common.ZZEditText
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.hunter.support.util.KeyboardHelper
import com.ralsavex.hunter.support.util.LogUtils

@NBSInstrumented
/**
 * 卖家端充值弹窗。
 * 用于输入充值金额并提交结果。
 */
class SellerRechargeDialog(context: Context, private val confirmListener: RechargeConfirmListener) : BottomSheetDialog(context), View.OnClickListener {

    /**
     * Receives an amount in whole units, called only after every check in submitRecharge passes
     * and before the dialog dismisses.
     */
    interface RechargeConfirmListener {
        fun onRechargeConfirmed(amount: Long)
    }

    /**
     * Inclusive upper bound, so 99999 is accepted and 100000 is rejected.
     */
    private val maxRechargeAmount = 99999
    private lateinit var tvHint: TextView
    private lateinit var tvConfirm: ZZTextView
    private lateinit var etInputPrice: ZZEditText
    private lateinit var keyboardView: KeyboardView
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    // Must be initialized before initView() runs from the init block
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // After a swipe hides the sheet, the dialog is dismissed and the state is set back to
        // collapsed so the sheet is not left hidden.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    init {
        initView()
    }

    @SuppressLint("InflateParams")
    private fun initView() {
        val rootView = View.inflate(context, R.layout.ht, null)
        tvConfirm = rootView.findViewById(R.id.bk3)
        tvHint = rootView.findViewById(R.id.bs5)
        etInputPrice = rootView.findViewById(R.id.st)
        keyboardView = rootView.findViewById(R.id.a_p)

        tvConfirm.setOnClickListener(this)
        rootView.findViewById<View>(R.id.a0q).setOnClickListener(this)
        FontUtils.applyInterBold(etInputPrice)

        setContentView(rootView)

        // The behavior is looked up from the window's sheet view, so this must come after
        // setContentView has placed the content.
        getBottomSheetBehavior()?.setBottomSheetCallback(bottomSheetCallback)

        // This is the container the material bottom sheet dialog wraps around the content, so the
        // background colour is set here, not on rootView.
        val bottomSheetInternal = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        bottomSheetInternal.setBackgroundColor(context.resources.getColor(R.color.x7))
        // Peek height follows rootView's height on each layout pass, so the collapsed sheet shows
        // all of the content.
        rootView.viewTreeObserver.addOnGlobalLayoutListener { updatePeekHeight(this, rootView) }

        // Posting delays keyboard setup until the input view has been attached and laid out.
        etInputPrice.post { setupKeyboard(this) }
    }

    /**
     * If the window has no sheet view yet, this returns null without caching, so a later call
     * tries the lookup again.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<*>? {
        if (bottomSheetBehavior != null) {
            return bottomSheetBehavior
        }
        val bottomSheetInternal = window?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
        }
        return bottomSheetBehavior
    }

    /**
     * The instrumentation enter and exit calls wrap the dispatch, and ids other than the close and
     * confirm views do nothing.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        AutoTrackClick.autoTrackOnClick(v)
        when (v.id) {
            R.id.a0q -> dismiss()
            R.id.bk3 -> submitRecharge()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun submitRecharge() {
        val inputText = etInputPrice.text.toString()
        if (UtilsRegistry.stringUtils.isEmpty(inputText)) {
            LogUtils.log(UtilsRegistry.ResourceUtils.getCurrentActivity(), "\u8bf7\u8f93\u5165\u4ef7\u683c", 3)
            return
        }
        // A leading zero rejects input such as "0" or "012".
        if (inputText.startsWith("0")) {
            LogUtils.log(UtilsRegistry.ResourceUtils.getCurrentActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5145\u503c\u91d1\u989d\uff0c\u6700\u9ad8\u7cbe\u786e\u5230\u5143", 3)
            return
        }
        // Text that does not parse yields the 0L default, which the positive check below then
        // rejects.
        val amount = UtilsRegistry.NumberUtils.parseLongOrDefault(inputText, 0L)
        if (amount <= 0L) {
            LogUtils.log(UtilsRegistry.ResourceUtils.getCurrentActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5145\u503c\u91d1\u989d\uff0c\u6700\u9ad8\u7cbe\u786e\u5230\u5143", 3)
            return
        }
        if (amount > maxRechargeAmount) {
            LogUtils.log(UtilsRegistry.ResourceUtils.getCurrentActivity(), "\u6700\u591a\u5145\u503c${maxRechargeAmount}\u5143\uff5e", 3)
            return
        }
        // The listener gets the amount before the dialog closes.
        confirmListener.onRechargeConfirmed(amount)
        dismiss()
    }

    companion object {
        /**
         * The sheet's peek height is set to the anchor's height, so an anchor 480 px tall gives a
         * 480 px peek.
         */
        private fun updatePeekHeight(dialog: SellerRechargeDialog, anchorView: View) {
            val behavior = dialog.bottomSheetBehavior!!
            behavior.peekHeight = anchorView.height
        }

        /**
         * The helper ties the current activity, the input field and the keyboard view together,
         * with switching turned off and the number layout shown.
         */
        private fun setupKeyboard(dialog: SellerRechargeDialog) {
            val activity = UtilsRegistry.ResourceUtils.getCurrentActivity()
            val helper = KeyboardHelper(activity, dialog.etInputPrice, dialog.keyboardView)
            helper.setSwitchEnabled(false)
            helper.showNumberKeyboard()
            helper.show()
        }
    }
}
