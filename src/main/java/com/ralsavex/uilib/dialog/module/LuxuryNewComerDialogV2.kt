/*
 * Shows a dialog with a title, a list of coupons, a horizontal row of products, an action button
 * and a close view, all filled from DialogParams. bindView looks up the views, makes this dialog
 * the click listener for both clickable views and builds both adapters. initViews then copies the
 * config data into the views and adapters, so bindView must run first, or the null-safe calls drop
 * the list data. The button carries its jump link in its view tag, and onClick reads it back to
 * route after dismissing.
 */
package com.ralsavex.uilib.dialog.module

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.uilib.R
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView
import app.router.core.RouteHelper

@DialogDataType(name = "luxuryNewComerDialogV2")
class LuxuryNewComerDialogV2 : BaseDialog<LuxuryNewComerDialogV2.DialogParams>() {
    /**
     * Every field is nullable and starts as null, so the code below checks each value before using
     * it.
     */
    @Keep
    class DialogParams {

        @Keep
        class CouponInfo {
            var discountText: String? = null
            var number: String? = null
            var numberType: String? = null
            var redEnvelopeName: String? = null
        }

        @Keep
        class ProductInfo {
            var img: String? = null
            var infoName: String? = null
        }

        @Keep
        class CouponCard {
            var couponList: List<CouponInfo>? = null
            var recInfoList: List<ProductInfo>? = null
        }

        var title: String? = null
        var buttonText: String? = null
        var jumpUrl: String? = null
        var couponList: List<CouponInfo>? = null
        var recInfoList: List<ProductInfo>? = null
    }

    private var titleView: ExcludeFontPaddingTextView? = null
    private var buttonView: ExcludeFontPaddingTextView? = null
    private var couponRecyclerView: RecyclerView? = null
    private var productRecyclerView: RecyclerView? = null
    private var closeView: View? = null

    /**
     * Created in initRecyclerViews and later fed by initViews; both stay null until bindView runs.
     */
    private var couponAdapter: LuxuryCouponAdapter? = null
    private var productAdapter: LuxuryProductAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.luxury_new_comer_dialog_v2
    }

    override fun bindView(dialog: BaseDialog<DialogParams>?, view: View) {
        titleView = view.findViewById(R.id.tv_luxury_title)
        buttonView = view.findViewById(R.id.tv_luxury_button)
        closeView = view.findViewById(R.id.view_close)
        couponRecyclerView = view.findViewById(R.id.rv_luxury_coupons)
        productRecyclerView = view.findViewById(R.id.rv_luxury_products)

        // Both listeners go to onClick, which tells the two views apart by id.
        buttonView?.setOnClickListener(this)
        closeView?.setOnClickListener(this)

        initRecyclerViews()
    }

    override fun initViews() {
        val config = getConfig() ?: return
        val params = config.data ?: return

        // 设置标题
        if (!params.title.isNullOrEmpty()) {
            // A missing or empty title leaves the text the layout already holds; the button text
            // below works the same way.
            titleView?.text = params.title
        }

        // 设置按钮文案
        if (!params.buttonText.isNullOrEmpty()) {
            buttonView?.text = params.buttonText
        }

        // 设置跳转链接
        if (!params.jumpUrl.isNullOrEmpty()) {
            // The link rides on the view tag so onClick can read it back; with no link the tag
            // stays unset and a button click only dismisses and reports the event.
            buttonView?.tag = params.jumpUrl
        }

        // 设置优惠券数据
        params.couponList?.let { couponList ->
            couponAdapter?.setCoupons(couponList)
        }

        // 设置商品数据
        params.recInfoList?.let { recInfoList ->
            productAdapter?.setProducts(recInfoList)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_luxury_button) {
            // The dialog is dismissed and the event reported before any routing, and routing uses
            // the clicked view's context.
            dismissDialog()
            notifyEvent(1004)
            // 处理跳转
            val jumpUrl = v.tag
            if (jumpUrl is String) {
                RouteHelper.fromUrl(jumpUrl).navigate(v.context)
            }
        } else if (v.id == R.id.view_close) {
            dismissDialog()
            notifyEvent(1000)
        }
    }

    /**
     * Each list gets its own adapter and item decoration, and the product list is also set to
     * scroll horizontally.
     */
    private fun initRecyclerViews() {
        // 初始化优惠券列表
        couponAdapter = LuxuryCouponAdapter().also { adapter ->
            couponRecyclerView?.adapter = adapter
            couponRecyclerView?.addItemDecoration(LuxuryCouponItemDecoration())
        }

        // 初始化商品列表
        productRecyclerView?.layoutManager = LinearLayoutManager(getContext2(), LinearLayoutManager.HORIZONTAL, false)
        productAdapter = LuxuryProductAdapter().also { adapter ->
            productRecyclerView?.adapter = adapter
            productRecyclerView?.addItemDecoration(LuxuryProductItemDecoration())
        }
    }
}
