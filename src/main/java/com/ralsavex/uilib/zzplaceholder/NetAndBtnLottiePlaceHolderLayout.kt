/*
 * Placeholder layout that builds on the parent Lottie placeholder and can show a network image and
 * a jump button in the error state. initView looks up both views after the parent has set up its
 * own, and sends button clicks to onJumpClick. updateState hides both views and lets the parent
 * apply the state. It shows them again only for ERROR with showMoveTip set and a
 * NetAndBtnLottiePlaceHolderVo carrying non-empty values. A click reaches the placeholder callback
 * only when that callback is a StateChangeListener. Each method first calls PatchProxy.proxy and
 * returns early when the result reports isSupported.
 */
package com.ralsavex.uilib.zzplaceholder

import com.ralsavex.hunter.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.common.CommonStyleButton
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FrescoImageUtils

/**
 * 显示网络状态图及按钮的占位图
 *
 */
@NBSInstrumented
class NetAndBtnLottiePlaceHolderLayout : LottiePlaceHolderLayout {
    /**
     * 网络图片
     */
    var sdvNetImg: ZZSimpleDraweeView? = null

    /**
     * 按钮跳转
     */
    var btnJump: CommonStyleButton? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun updateState(state: IPlaceHolderLayout.State?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    state
                ),
                this,
                changeQuickRedirect,
                false,
                40023,
                arrayOf<Class<*>?>(
                    IPlaceHolderLayout.State::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both views are hidden first, so every state except the qualifying ERROR case leaves them
        // hidden, even if an earlier call showed them.
        sdvNetImg?.visibility = GONE
        btnJump?.visibility = GONE
        super.updateState(state)
        //非成功状态下重置图片容器的上边距
        if (state != IPlaceHolderLayout.State.SUCCESS && rootView != null) {
            val imageLayout = imageLayoutView
            if (imageLayout != null) {
                // The cast assumes the image container sits in a ConstraintLayout; any other
                // LayoutParams type throws ClassCastException here.
                val layoutParams =
                    imageLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 0
                //设置新的布局属性
                imageLayoutView!!.layoutParams = layoutParams
            }
        }
        val vo = placeHolderVo
        if (state == IPlaceHolderLayout.State.ERROR && showMoveTip && vo is NetAndBtnLottiePlaceHolderVo) {
            //网络图片地址
            val netImgUrl = vo.buttonText
            // The vo's buttonText value serves as the image URL; only when it is non-empty does
            // sdvNetImg replace the parent's imageView.
            if (!netImgUrl.isNullOrEmpty()) {
                sdvNetImg!!.visibility = VISIBLE
                imageView!!.visibility = GONE
                FrescoImageUtils.setImageUrlNoAutoPlay(
                    sdvNetImg!!,
                    FrescoImageUtils.resizeUrl(
                        netImgUrl, 0
                    )
                )
            }

            //按钮跳转链接
            val url = vo.buttonUrl
            if (!url.isNullOrEmpty()) {
                // The button becomes visible only with a non-empty URL, and a title alone does not
                // show it; the URL goes into the tag, so a listener given btnJump can read it
                // back.
                btnJump!!.visibility = VISIBLE
                btnJump!!.tag = url
            }

            //按钮文案
            val title = vo.defaultErrorText
            if (!title.isNullOrEmpty()) {
                // An empty title leaves the button's existing text unchanged, including text set
                // by an earlier call.
                btnJump!!.text = title
            }
        }
    }

    override fun initView(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                40022,
                arrayOf<Class<*>?>(
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.initView(view)
        if (view != null) {
            sdvNetImg =
                view.findViewById(R.id.sdv_net_img)
            btnJump = view.findViewById(R.id.btn_jump)
            // The lambda passes this layout in explicitly, and onJumpClick reads the callback,
            // button and current state from that instance.
            btnJump!!.setOnClickListener { v -> onJumpClick(this@NetAndBtnLottiePlaceHolderLayout, v) }
        }
    }

    /**
     * 返回占位图对应的布局版本
     *
     * @return 布局资源
     */
    override val layoutId: Int
        get() = R.layout.layout_place_holder_lottie_net_btn

    private fun onJumpClick(layout: NetAndBtnLottiePlaceHolderLayout, view: View) {
        // Both exit paths of this method call onClickEventExit, so it stays paired with this enter
        // call.
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    layout,
                    view
                ),
                null,
                changeQuickRedirect,
                true,
                40024,
                arrayOf<Class<*>?>(
                    NetAndBtnLottiePlaceHolderLayout::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // autoTrackOnClick runs whether or not a StateChangeListener is set.
        AutoTrackClick.autoTrackOnClick(view)
        // Only a StateChangeListener callback receives the click, with the button and the
        // current state. Other listener types are ignored.
        if (null != layout.placeHolderCallback && layout.placeHolderCallback is StateChangeListener) {
            (layout.placeHolderCallback as StateChangeListener).onStateChanged(
                layout.btnJump!!,
                layout.currentState
            )
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {
        /**
         * Each PatchProxy.proxy call in this class reads this field; it stays null unless
         * something assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
