/*
 * Shows a dialog with a message and one confirm button, both filled from the dialog config, plus a
 * close icon. bindView finds the three views and routes both clicks to this class's onClick.
 * initViews then writes the config text into them, so bindView has to run first. The confirm and
 * close clicks each report their own event code, and every click then dismisses the dialog.
 */
package com.ralsavex.module.im.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import com.ralsavex.hunter.R;

/**
 * 强制踢出对话框
 */
@NBSInstrumented
public class KickOutDialog extends BaseDialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZTextView contentText;

    private ZZButton confirmButton;

    private View closeView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_kick_out;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Raw DialogParams: the text comes from getContent and getItems, not from a typed data
        // object. The caller must supply at least one item, because index 0 labels the button.
        DialogParams dialogParams = getConfig();
        if (dialogParams != null) {
            contentText.setText(dialogParams.getContent());
            confirmButton.setText(dialogParams.getItems()[0]);
        }
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 25466, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        contentText = (ZZTextView) view.findViewById(R.id.tv_content);
        confirmButton = (ZZButton) view.findViewById(R.id.button);
        closeView = view.findViewById(R.id.img_close);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25468, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Confirm reports 1004 and close reports 1000; any other id reports nothing but still
        // reaches dismissDialog.
        if (view.getId() == R.id.button) {
            notifyEvent(1004);
        } else if (view.getId() == R.id.img_close) {
            notifyEvent(1000);
        }
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }
}
