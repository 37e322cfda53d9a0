/*
 * Shows a privacy-update dialog whose text items come from the PrivacyUpdateDialogVo config, with
 * links inside them opened outside the dialog. All setup happens in bindView, and initViews does
 * nothing. bindView caps the text height and wires the two buttons to events. It then passes the
 * non-null text items to TextViewKtUtil, which reports link taps back to openUrl.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog

import android.content.Intent
import android.content.res.Resources
import android.view.View
import androidx.core.net.toUri
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.model.PrivacyUpdateDialogVo
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.databinding.DialogPrivacyUpdateBinding
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import app.router.core.RouteHelper
import app.util2.UtilsRegistry

@DialogDataType(name = "privacyUpdate")
class PrivacyUpdateDialog : BaseDialog<PrivacyUpdateDialogVo>() {
    private var binding: DialogPrivacyUpdateBinding? = null
    private fun getBinding(): DialogPrivacyUpdateBinding {
        return binding!!
    }

    override fun initViews() {
    }

    override fun bindView(dialog: BaseDialog<PrivacyUpdateDialogVo>?, view: View) {
        // Read before the binding is created. A missing dialog, config, data object or texts list
        // all leave this null.
        val texts = dialog?.config?.data?.texts
        binding = DialogPrivacyUpdateBinding.bind(view)
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // Caps the text view at 60% of the system display height, e.g. 2400px gives 1440px.
        getBinding().firstText.maxHeight = (screenHeight * 0.6f).toInt()
        // Each button raises its own event (1002 or 1001) and then closes the dialog.
        getBinding().thirdText.setOnClickListener {
            notifyEvent(1002)
            dismissDialog()
        }
        getBinding().secondText.setOnClickListener {
            notifyEvent(1001)
            dismissDialog()
        }
        // With no text items, the dialog closes right after its listeners are set and the text
        // view is never filled.
        if (texts.isNullOrEmpty()) {
            dismissDialog()
            return
        }
        TextViewKtUtil.setPrivacyTexts(
            getBinding().firstText,
            texts.filterNotNull(),
            object : TextViewKtUtil.OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    openUrl(link)
                }
            })
    }

    /**
     * Asks the current activity to start any activity that handles ACTION_VIEW for the URL. If
     * that throws, e.g. when no app handles the URI, the URL is routed to the core module's web
     * page instead.
     */
    private fun openUrl(url: String) {
        try {
            // 创建Intent
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            UtilsRegistry.ResourceUtils.getCurrentActivity().startActivity(intent)
        } catch (e: Exception) {
            RouteHelper.newJumpBus()
                .module("core")
                .page("web")
                .action("jump")
                .setParam("url", url)
                .navigate(UtilsRegistry.ResourceUtils.getCurrentActivity())
        }
    }

    override fun getLayoutId() = R.layout.hn
}
