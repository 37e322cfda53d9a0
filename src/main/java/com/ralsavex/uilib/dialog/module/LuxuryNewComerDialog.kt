/*
 * Shows a newcomer dialog with one image, an action button and a close view, filled from a
 * DialogParams payload. bindView finds the three views and makes the dialog the click listener for
 * the button and the close view. initViews then loads the image, sets the button text and stores
 * the jump URL on the button's tag. It fills only the views bindView has found, because each call
 * through a view reference is null-checked. onClick dismisses the dialog and sends an event code
 * to notifyEvent. For the button only, it also opens the stored URL.
 */
package com.ralsavex.uilib.dialog.module

import android.view.View
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FrescoImageUtils
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView
import lib.base.res.R
import app.router.core.RouteHelper

@DialogDataType(name = "luxuryNewComerDialog")
@NBSInstrumented
internal class LuxuryNewComerDialog : BaseDialog<LuxuryNewComerDialog.DialogParams>() {

    /**
     * These stay null until bindView runs.
     */
    private var imageView: ZZSimpleDraweeView? = null
    private var buttonView: ExcludeFontPaddingTextView? = null
    private var closeView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.luxury_new_comer_dialog
    }

    override fun initViews() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                37659,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // With no config or no data, nothing is filled and the layout's defaults remain.
        val config = config ?: return

        val data = config.data ?: return

        // 设置图片
        if (!data.imageUrl.isNullOrEmpty()) {
            // A null or empty imageUrl leaves the image view untouched.
            FrescoImageUtils.setImageUrlNoAutoPlay(
                imageView,
                FrescoImageUtils.resizeUrl(data.imageUrl, 0)
            )
        }

        // 设置按钮文案
        if (!data.buttonText.isNullOrEmpty()) {
            // The button keeps its layout text when buttonText is null or empty.
            buttonView?.text = data.buttonText
        }

        // 保存跳转链接到按钮的 tag
        if (!data.jumpUrl.isNullOrEmpty()) {
            // The URL is kept on the view tag so onClick can read it from the clicked view.
            // Without a URL, no tag is set here and a button click only dismisses the dialog.
            buttonView?.tag = data.jumpUrl
        }
    }

    override fun bindView(baseDialog: BaseDialog<DialogParams>?, view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(baseDialog, view),
                this,
                changeQuickRedirect,
                false,
                37658,
                arrayOf<Class<*>>(BaseDialog::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        imageView = view.findViewById(R.id.sdv_luxury_main_image)
        buttonView = view.findViewById(R.id.tv_luxury_button)
        closeView = view.findViewById(R.id.view_close)

        // The dialog itself is the click listener, so onClick tells the two views apart by id.
        buttonView?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Enter and exit must pair on every path, which is why exit is also called before the
        // early return.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(
                arrayOf<Any?>(v),
                this,
                changeQuickRedirect,
                false,
                37660,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
            return
        }
        when (v.id) {
            R.id.tv_luxury_button -> {
                // The dialog is dismissed before routing. notifyEvent gets 1004 for the button and
                // 1000 for the close view.
                dismissDialog()
                notifyEvent(1004)
                val jumpUrl = v.tag as? String
                if (jumpUrl != null) {
                    // When the tag is missing or not a String, there is no navigation. Otherwise
                    // RouteHelper opens the URL with the button's context.
                    RouteHelper.fromUrl(jumpUrl).navigate(v.context)
                }
            }
            R.id.view_close -> {
                dismissDialog()
                notifyEvent(1000)
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Keep
    class DialogParams {

        /**
         * 图片链接
         */
        var imageUrl: String? = null

        /**
         * 按钮文案
         */
        var buttonText: String? = null

        /**
         * 跳转链接
         */
        var jumpUrl: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
