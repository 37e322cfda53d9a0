package com.ralsavex.uilib.dialog.module

import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router.core.RouteHelper
import com.ralsavex.uilib.R
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FrescoImageUtils

/**
 * New-media dialog for B2C goods: a background, title and subtitle, a horizontal row of goods
 * cards and one button. Tapping a card or the button opens its link.
 */
@DialogDataType(name = "b2cNewMediaDialogV2")
open class B2CNewMediaDialogV2 : BaseDialog<B2CNewMediaDialogV2.DialogParams>() {

    private var backgroundView: ZZSimpleDraweeView? = null
    private var titleView: ZZTextView? = null
    private var subTitleView: ZZTextView? = null
    private var goodsListView: RecyclerView? = null
    private var buttonView: ZZTextView? = null
    private var closeView: ImageView? = null

    override fun getLayoutId(): Int = R.layout.b2c_new_media_dialog_v2

    override fun bindView(dialog: BaseDialog<DialogParams>?, view: View) {
        backgroundView = view.findViewById(R.id.sdv_b2c_new_media_bg)
        titleView = view.findViewById(R.id.tv_b2c_new_media_title)
        subTitleView = view.findViewById(R.id.tv_b2c_new_media_subtitle)
        goodsListView = view.findViewById(R.id.rv_b2c_new_media_goods)
        buttonView = view.findViewById(R.id.tv_b2c_new_media_btn)
        closeView = view.findViewById(R.id.iv_b2c_new_media_close)
        buttonView?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
    }

    override fun initViews() {
        // Without data nothing is bound and the views keep their layout content.
        val params = getConfig()?.data ?: return
        FrescoImageUtils.setImageUrlNoAutoPlay(backgroundView, FrescoImageUtils.resizeUrl(params.backgroundUrl, 0))
        titleView?.text = params.title
        subTitleView?.text = params.subTitle
        goodsListView?.let { list ->
            list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
            list.adapter = NewMediaDialogGoodsCardAdapter(params.goodsList, params.contentBgImg).apply {
                setOnGoodsClickListener { view, _, vo -> onGoodsClick(view, vo) }
            }
        }
        // The jump URL travels on the button's tag for onClick.
        params.buttonInfo?.let {
            buttonView?.text = it.buttonText
            buttonView?.tag = it.jumpUrl
        }
    }

    private fun onGoodsClick(view: View, vo: DialogParams.GoodsInfoVo?) {
        dismissDialog()
        notifyEventWithData(1005, vo)
        vo?.jumpUrl?.takeIf { it.isNotEmpty() }?.let { RouteHelper.fromUrl(it).start(view.context) }
        closeDialog()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_b2c_new_media_btn) {
            dismissDialog()
            notifyEvent(1004)
            (v.tag as? String)?.let { RouteHelper.fromUrl(it).start(v.context) }
        } else if (v.id == R.id.iv_b2c_new_media_close) {
            dismissDialog()
            notifyEvent(1000)
        }
    }

    @Keep
    open class DialogParams {
        var backgroundUrl: String? = null
        var title: String? = null
        var subTitle: String? = null
        /** Background image of every goods card. */
        var contentBgImg: String? = null
        var goodsList: List<GoodsInfoVo>? = null
        var buttonInfo: HitNewMediaDialog.DialogParams.ButtonVo? = null

        /** One goods card: picture, model name, price and daily (instalment) price, and its link. */
        @Keep
        class GoodsInfoVo {
            var modelPic: String? = null
            var modelName: String? = null
            var price: String? = null
            var dailyPrice: String? = null
            var jumpUrl: String? = null
        }
    }
}
