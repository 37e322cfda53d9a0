/*
 * Shows a member-upgrade dialog for the MemberUpgradeDialog data type, with its title taken from
 * the config content. bindView stores the binding, applies a loaded typeface to the title and
 * wires two click targets. initViews relies on that binding and replaces the title only when the
 * content is non-empty. A null or empty content keeps the title already in the layout.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog

import android.view.View
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.util.TypefaceUtil
import com.ralsavex.hunter.databinding.DialogMemberUpgradeBinding
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.module.ImageDialog.ImageDialogVo
import com.ralsavex.uilib.dialog.presenter.BaseDialog

@DialogDataType(name = "MemberUpgradeDialog")
class MemberUpgradeDialog : BaseDialog<ImageDialogVo>(), View.OnClickListener {
    private var binding: DialogMemberUpgradeBinding? = null
    private fun getBinding(): DialogMemberUpgradeBinding {
        return binding!!
    }

    override fun getLayoutId() = R.layout.hh

    override fun initViews() {
        val config = getConfig()
        config ?: return
        val str = config.content
        if (str?.isNotEmpty() == true) {
            getBinding().titleText.text = str
        }
    }

    override fun bindView(dialog: BaseDialog<ImageDialogVo>?, view: View) {
        binding = DialogMemberUpgradeBinding.bind(view)
        getBinding().titleText.typeface = TypefaceUtil.loadTypeface(getBinding().titleText.context)
        getBinding().actionButton.setOnClickListener(this)
        getBinding().secondImage.setOnClickListener(this)
    }

    /**
     * One id raises event 1005 without closing. The other raises event 1000 and dismisses the
     * dialog. Other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.h3 -> {
                notifyEvent(1005)
            }

            R.id.a65 -> {
                notifyEvent(1000)
                dismissDialog()
            }
        }
    }
}
