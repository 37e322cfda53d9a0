package com.ralsavex.zzkit.tool.zz.base.zpmheat

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import app.welsatix.R

object LoadingDialogHelper {
    /**
     * A single dialog built from the context passed; later calls reuse it only while given
     * the same context.
     */
    private var loadingDialog: Dialog? = null

    fun dismissDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showLoading(context: Context) {
        if (loadingDialog == null || (loadingDialog?.context as? ContextWrapper)?.baseContext !== context) {
            loadingDialog = Dialog(context)
            loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only dismissDialog hides it.
            loadingDialog?.setCancelable(false)
            loadingDialog?.setContentView(R.layout.dialog_loading)
        }
        loadingDialog?.show()
    }
}
