/*
 * Shows the login privacy dialog and keeps two checkbox-like buttons in step with it.
 * showPrivacyDialog logs the trigger and seeds the dialog with the buttons' current selected
 * states. On every dialog event it writes the dialog's checked state back to the buttons, and
 * event 1003 also schedules a retry. The other public helpers report whether both boxes count as
 * checked and toggle each box, logging when it becomes selected.
 */
package com.ralsavex.hunter.login.dialog

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import app.util2.UtilsRegistry
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.uilib.common.ZZImageButton
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

/**
 * 隐私协议 / 分享名单弹窗 工具类
 */
internal object PrivacyDialogHelper {

    @JvmStatic
    fun showPrivacyDialog(
        manager: FragmentManager?,
        protocolButton: ZZImageButton?,
        sharingListButton: ZZImageButton?,
        traceAction: String,
        topText: String?,
        retryView: View,
        retryAction: Runnable
    ) {
        // The trigger is logged before the dialog is built, so every call records it whatever the
        // user does next.
        LegoLog.logEvent(
            UtilsRegistry.resourceUtils.appContext,
            "pageLoginAndRegister",
            traceAction
        )
        val params = buildDialogParam(protocolButton, sharingListButton)
        // A null or empty topText adds no extra.
        if (!TextUtils.isEmpty(topText)) {
            params.putStringExtra("keyTopText", topText)
        }

        DialogBuilder.create()
            .setTag("hunterPrivacyDialog")
            .setConfig(params)
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(entity: DialogEvent) {
                    super.onEvent(entity)
                    // This runs for every event code, so the buttons follow the dialog's choices
                    // whether or not a retry follows. Events whose data isn't a CheckedState leave
                    // the buttons unchanged.
                    restoreButtonStates(entity, protocolButton, sharingListButton)
                    if (entity.code == 1003) {
                        // The retry runs 300 ms later through retryView, after the buttons were
                        // updated above.
                        retryView.postDelayed(retryAction, 300)
                    }
                }
            })
            .show(manager)
    }

    @JvmStatic
    fun showPrivacyDialogWithRetry(
        manager: FragmentManager?,
        protocolButton: ZZImageButton?,
        sharingListButton: ZZImageButton?,
        traceAction: String,
        topText: String?,
        retryView: View
    ) {
        // The retry is a synthetic click on retryView, so it runs whatever that view's click
        // handler does, now with the restored button states.
        showPrivacyDialog(manager, protocolButton, sharingListButton, traceAction, topText, retryView, Runnable {
            performRetryClick(retryView)
        })
    }

    private fun restoreButtonStates(
        entity: DialogEvent,
        protocolButton: ZZImageButton?,
        sharingListButton: ZZImageButton?
    ) {
        val checkedState = entity.data as? LoginPrivacyDialog.CheckedState ?: return
        protocolButton?.isSelected = checkedState.privacyChecked
        sharingListButton?.isSelected = checkedState.sharingListChecked
    }

    private fun buildDialogParam(
        protocolButton: ZZImageButton?,
        sharingListButton: ZZImageButton?
    ): DialogParams<Any> {
        return DialogParams<Any>()
            .putBooleanExtra("keyPrivacyChecked", isPrivacyChecked(protocolButton))
            .putBooleanExtra("keySharingListChecked", isSharingListChecked(sharingListButton))
    }

    private fun isPrivacyChecked(button: ZZImageButton?): Boolean {
        return button != null && button.isSelected
    }

    /**
     * A missing sharing-list button counts as checked, while isPrivacyChecked counts a missing
     * protocol button as unchecked.
     */
    private fun isSharingListChecked(button: ZZImageButton?): Boolean {
        return button == null || button.isSelected
    }

    /**
     * 判断两个勾选按钮是否都已选中
     */
    @JvmStatic
    fun areButtonsSelected(protocolButton: ZZImageButton?, sharingListButton: ZZImageButton?): Boolean {
        // With no protocol button the result is true whatever the sharing button is. For example,
        // protocol selected with sharing null gives true, and protocol unselected gives false.
        if (protocolButton == null) return true
        return protocolButton.isSelected && isSharingListChecked(sharingListButton)
    }

    private fun performRetryClick(view: View) {
        view.performClick()
    }

    /**
     * 切换协议钩子按钮状态
     */
    @JvmStatic
    fun toggleProtocolButton(protocolButton: ZZImageButton) {
        toggleButton(protocolButton, "protocolButtonSelected")
    }

    /**
     * 切换分享名单按钮状态
     */
    @JvmStatic
    fun toggleSharingListButton(sharingListButton: ZZImageButton) {
        toggleButton(sharingListButton, "sharingListSelected")
    }

    private fun toggleButton(button: ZZImageButton, traceAction: String) {
        // The state is read before the flip, so only a change from unselected to selected is
        // logged, and deselecting is silent.
        if (!button.isSelected) {
            LegoLog.logEvent(
                UtilsRegistry.resourceUtils.appContext,
                "pageLoginAndRegister",
                traceAction
            )
        }
        button.isSelected = !button.isSelected
    }
}
