/*
 * Shows a bottom-sheet dialog for entering an auction offer price, with a custom number keyboard,
 * start and reference prices, an optional bid-result banner and an optional service-cost link. The
 * caller stores the tips, auction flag and preset price through showWithTips, then calls show().
 * onCreate fills the views from that state through bindData and positions the two price labels by
 * their measured text width. The confirm button validates the input and passes it to
 * OfferPriceController.onPriceSubmit. Both showing the dialog and submitting are traced to
 * AnalyticsTracker under the auction or default page, depending on the flag.
 */
package auction.offerprice

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import auction.track.AuctionTrackAction
import auction.track.AuctionTrackPage
import auction.vo.AuctionOfferTipsVo

import com.ralsavex.hunter.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.common.util.PriceUtils
import com.ralsavex.hunter.common.util.TextStyleUtils
import com.ralsavex.uilib.common.ZZEditText
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.hunter.support.util.KeyboardHelper
import lib.common.ui.toast.ToastUtil
import com.ralsavex.hunter.trace.log.AnalyticsTracker

import app.lib.util.AppHolder
import framework.core.page.router.RouterBuilder

@NBSInstrumented
class OfferPriceDialog(context: Context, private val offerPriceController: OfferPriceController) : BottomSheetDialog(context), View.OnClickListener {
    /**
     * Shared by the live text watcher, which only warns, and by submitPrice, which refuses values
     * above it.
     */
    val maxPrice: Int = 20000 // 最大输入价格
    /**
     * Cached by getBottomSheetBehavior and read with !! by updatePeekHeight, so it must be
     * resolved before the first layout pass.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * The next three fields are written by showWithTips and read by bindData and the click
     * handlers; they stay null until showWithTips runs.
     */
    private var tipVo: AuctionOfferTipsVo? = null
    private var auctionFlag: Boolean? = null
    private var presetPrice: String? = null

    private lateinit var tvConfirm: ZZTextView
    private lateinit var tvAuctionDate: TextView
    private lateinit var tvAuctionResult: TextView
    private lateinit var tvStartPrice: TextView
    private lateinit var tvReferPrice: TextView
    private lateinit var etInputPrice: ZZEditText
    private lateinit var tvServiceCost: TextView
    private lateinit var tvPriceDesc: TextView
    private lateinit var keyboardView: KeyboardView
    private lateinit var llTopTip: LinearLayout
    private lateinit var topTipView: View
    private lateinit var llStartLayout: LinearLayout
    private lateinit var llReferLayout: LinearLayout

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }

        // A hidden sheet dismisses the dialog and is reset to collapsed, so it does not stay in
        // the hidden state the next time it is shown.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    init {
        initViews()
    }

    private fun initViews() {
        val layout = View.inflate(context, R.layout.dialog_auction_offer_price, null)
        tvConfirm = layout.findViewById(R.id.bk6)
        tvAuctionDate = layout.findViewById(R.id.bi7)
        tvAuctionResult = layout.findViewById(R.id.bi8)
        tvStartPrice = layout.findViewById(R.id.bvj)
        tvReferPrice = layout.findViewById(R.id.btr)
        tvPriceDesc = layout.findViewById(R.id.bsn)
        etInputPrice = layout.findViewById(R.id.sf)
        tvServiceCost = layout.findViewById<ZZTextView>(R.id.buv)
        keyboardView = layout.findViewById(R.id.a_u)
        llTopTip = layout.findViewById(R.id.agh)
        topTipView = layout.findViewById(R.id.a07)
        llReferLayout = layout.findViewById(R.id.afs)
        llStartLayout = layout.findViewById(R.id.ag9)

        tvConfirm.setOnClickListener(this)
        tvServiceCost.setOnClickListener(this)
        layout.findViewById<View>(R.id.a01).setOnClickListener(this)

        TextStyleUtils.applyPriceFont(tvStartPrice)
        TextStyleUtils.applyPriceFont(tvReferPrice)
        TextStyleUtils.applyPriceFont(etInputPrice)

        setContentView(layout)

        // Resolving the behavior here fills the cache that the layout listener below relies on.
        val bottomSheetBehavior = getBottomSheetBehavior()
        bottomSheetBehavior?.setBottomSheetCallback(this.bottomSheetCallback)

        val bottomSheet = delegate.findViewById<FrameLayout>(com.android.volley.R.id.design_bottom_sheet)
        bottomSheet!!.setBackgroundColor(context.resources.getColor(R.color.tc))
        // Fires on every layout pass, so the peek height keeps matching the inflated content's
        // current height.
        layout.viewTreeObserver.addOnGlobalLayoutListener { updatePeekHeight(this, layout) }

        // Posted so the keyboard is set up after the current initialization has finished.
        etInputPrice.post { setupKeyboard(this) }

        etInputPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only warns and leaves the text as typed. "20001" shows the toast, "20000" does
                // not, and text that cannot be parsed counts as 0.
                if (!AppHolder.string.isEmpty(s.toString())) {
                    val price = AppHolder.parse.parseIntOrDefault(s.toString(), 0)
                    if (price > maxPrice) {
                        ToastUtil.show(AppHolder.app.topActivity(), "价格不能超过${maxPrice}", 3)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // bindData must run before updateLayoutMargins, because the margins are measured from the
        // price text that bindData sets.
        bindData()
        updateLayoutMargins()
    }

    private fun updateLayoutMargins() {
        // Widths are measured at a fixed 40px text size, not at the views' own font size.
        val textSize = 40f
        val textPaint = TextPaint().apply { this.textSize = textSize }
        val rTextLength = textPaint.measureText(tvReferPrice.text.toString())
        val sTextLength = textPaint.measureText(tvStartPrice.text.toString())
        val ts = AppHolder.dimen.dp2px(5f)
        val dm = AppHolder.device
        (llReferLayout.layoutParams as RelativeLayout.LayoutParams).let {
            // Centres the label on a fraction of the screen width. With screenWidth 1080 and
            // rTextLength 80: 0.344*1080 = 371.52, minus 40 gives 331.52, truncated to 331, plus
            // the 5dp offset.
            it.rightMargin = (0.344 * dm.screenWidth - rTextLength / 2).toInt() + ts
            llReferLayout.layoutParams = it
        }
        (llStartLayout.layoutParams as RelativeLayout.LayoutParams).let {
            it.leftMargin = (0.248 * dm.screenWidth - sTextLength / 2).toInt() + ts
            llStartLayout.layoutParams = it
        }
    }

    private fun bindData() {
        tipVo?.let {
            // Two zeros are appended to the value before formatting, so a minPrice of 150 is
            // passed as "15000".
            val startPrice = SpannableStringBuilder().append(PriceUtils.formatPrice("${it.minPrice}00", 12, 21))
            val referPrice = SpannableStringBuilder().append(PriceUtils.formatPrice("${it.maxPrice}00", 12, 21))
            tvStartPrice.text = startPrice
            tvReferPrice.text = referPrice
            tvPriceDesc.text = it.tips

             val hasBidTip = it.bidTips != null && !AppHolder.string.isEmpty(it.bidTips?.tips)
             // A status of exactly 1 selects the success state; any other status, including null,
             // shows the failure text.
             val sold = it.bidTips != null && it.bidTips?.status == 1

            if (hasBidTip) {
                llTopTip.visibility = View.VISIBLE
                tvAuctionDate.text = it.bidTips?.tips
                topTipView.isSelected = sold
                tvAuctionResult.isSelected = sold
                if (sold) {
                    tvAuctionResult.text = "竞拍成功"
                } else {
                    tvAuctionResult.text = "竞拍失败"
                }
            } else {
                // INVISIBLE keeps the banner's space in the layout, whereas the service-cost link
                // below uses GONE.
                llTopTip.visibility = View.INVISIBLE
            }

            // The service cost link is shown only when isShow is 1. Any other value hides
            // it with GONE.
            if (it.commerceConfig != null && it.commerceConfig?.isShow == 1) {
                val commerceConfig = it.commerceConfig
                tvServiceCost.text = commerceConfig?.text
                tvServiceCost.visibility = View.VISIBLE
            } else {
                tvServiceCost.visibility = View.GONE
            }
        }

        if (!AppHolder.string.isEmpty(presetPrice)) {
            etInputPrice.setText(presetPrice)
            // Places the cursor after the preset text, so typing continues from its end.
            presetPrice?.let { etInputPrice.setSelection(it.length) }
        }
    }

    /**
     * State is stored before show() because bindData reads it from onCreate, which the dialog runs
     * when it is first shown.
     */
    fun showWithTips(tipVo: AuctionOfferTipsVo, auctionFlag: Boolean, presetPrice: String?) {
        this.tipVo = tipVo
        this.auctionFlag = auctionFlag
        this.presetPrice = presetPrice
        val pageTag: String?
        if (auctionFlag) {
            pageTag = AuctionTrackPage.Companion.auctionPage()
        } else {
            pageTag = AuctionTrackPage.Companion.defaultPage()
        }
        AnalyticsTracker.trace(pageTag, AuctionTrackAction.Companion.dialogShowAction())
        show()
    }

    /**
     * 获取BottomSheetBehavior
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<*>? {
        // Looks up the behavior from the window's design_bottom_sheet view only while the cache is
        // empty. If the view is not found, it returns null and tries again on the next call.
        return behavior ?: run {
            var bottomSheetInternal: View? = this.window?.findViewById(com.android.volley.R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                behavior = BottomSheetBehavior.from(it)
            }
            behavior
        }
    }

    private fun submitPrice() {
        val text = etInputPrice.text.toString()

        // Only empty input and values above maxPrice are rejected here.
        if (AppHolder.string.isEmpty(text)) {
            ToastUtil.show(AppHolder.app.topActivity(), "请输入价格", 3)
            return
        }

        val price = AppHolder.parse.parseInt(text)
        if (price > maxPrice) {
            ToastUtil.show(AppHolder.app.topActivity(), "价格不能超过最大${maxPrice}", 3)
            return
        }
        // The parsed number is converted back to text, so input such as "0050" is submitted as
        // "50".
        offerPriceController.onPriceSubmit(price.toString())
        AnalyticsTracker
            .trace(if (auctionFlag == true) AuctionTrackPage.Companion.auctionPage() else AuctionTrackPage.Companion.defaultPage(),
                AuctionTrackAction.Companion.submitClickAction())
    }

    override fun onClick(v: View) {
        // The enter and exit calls bracket every click, including ids that match no branch.
        NBSActionInstrumentation.onClickEventEnter(v)
        when (v.id) {
            R.id.bk6 -> submitPrice()
            // Routes to the service-cost URL from the current tips; this view is only visible when
            // bindData showed it.
            R.id.buv -> RouterBuilder.fromUrl(tipVo?.commerceConfig?.url).navigate(context)
            R.id.a01 -> dismiss()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {
        private fun updatePeekHeight(dialog: OfferPriceDialog, layout: View) {
            dialog.behavior!!.peekHeight = layout.height
        }

        private fun setupKeyboard(dialog: OfferPriceDialog) {
            // The helper ties the system keyboard view to the price field, and showNumberKeyboard
            // is called before show.
            val editText = KeyboardHelper(AppHolder.app.topActivity(), dialog.etInputPrice, dialog.keyboardView)
            editText.showNumberKeyboard()
            editText.show()
        }
    }
}
