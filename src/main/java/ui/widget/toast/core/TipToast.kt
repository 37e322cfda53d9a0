package ui.widget.toast.core

import app.lib.uikit.toast.CroutonStyle
import lib.common.ui.toast.ToastUtil

/** Short tip toast. */
object TipToast {

    @JvmStatic
    fun make(message: CharSequence?, style: CroutonStyle) = ToastUtil.make(message ?: "", style)
}
