/*
 * Asks the user to confirm leaving a process before running a caller-supplied exit action. When
 * both title and content are reported empty, the action runs at once and no dialog appears.
 * Otherwise a two-item dialog is shown, and the action runs only from that dialog's callback.
 */
package com.ralsavex.hunter.login.dialog

import androidx.fragment.app.FragmentManager
import app.util2.UtilsRegistry
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

internal object ExitConfirmDialog {

    @JvmStatic
    fun showExitConfirm(manager: FragmentManager?, title: String?, content: String?, onConfirmExit: Runnable) {
        // The double negation reduces to one test: are both title and content empty according to
        // StringUtils2.isEmptyOrNullLiteral. Title and content are used only for this test,
        // because the dialog's title comes from a string resource.
        if (!(!StringUtils2.isEmptyOrNullLiteral(title) || !StringUtils2.isEmptyOrNullLiteral(content))) {
            onConfirmExit.run()
            return
        }

        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(
                        DialogParams<Any>()
                                .setTitle(UtilsRegistry.resourceUtils.getString(R.string.sure_quit_bind_process))
                                .setItems(
                                        arrayOf(
                                                UtilsRegistry.resourceUtils.getString(
                                                        R.string.cancel
                                                ), "确定"
                                        )
                                )
                )
                .setSettings(DialogLayoutConfig().setGravity(0))
                .setCallbacks(object : DialogCallbacks<Any>() {
                    override fun onEvent(entity: DialogEvent) {
                        // Only event code 1002 runs onConfirmExit. Every other code is ignored, so
                        // the exit action does not run for it.
                        if (entity.code == 1002) {
                            onConfirmExit.run()
                        }
                    }
                })
                .show(manager)
    }
}
