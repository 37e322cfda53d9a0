/*
 * Shows a one-button notice for a fragment, and a click on that button can finish the host
 * activity. The dialog is set to be non-cancelable and not closed by back.
 */
package com.ralsavex.hunter.login.dialog

import app.util2.UtilsRegistry
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

internal object FragmentAlertDialog {

  fun showAlert(fragment: CheckSupportBaseFragment, message: String?) {
    // An empty message, as judged by the registry string check, shows nothing.
    if (UtilsRegistry.stringUtils.isEmptyOrNullOrLiteralNull(message, true)) return

    // A missing or finishing activity also means no dialog is shown.
    val activity = fragment.activity ?: return
    if (activity.isFinishing) {
      return
    }

    DialogBuilder.create()
        .setTag("HunterTitleContentLeftAndRightTwoBtnType")
        .setConfig(
            DialogParams<Any>()
                .setTitle("提示")
                .setContent(message)
                .setItems(arrayOf("我知道了"))
        )
        .setSettings(
            DialogLayoutConfig()
                .setCancelable(false)
                .setCloseOnBack(false)
                .setGravity(0)
        )
        .setCallbacks(object : DialogCallbacks<Any>() {
          override fun onEvent(entity: DialogEvent) {
            // The activity is read again at event time with a safe call, because the fragment may
            // have lost it after the dialog was shown. Only code 1001 finishes it.
            if (entity.code == 1001) {
              fragment.activity?.finish()
            }
          }
        })
        .show(fragment.fragmentManager)
  }
}
