/*
 * Shows a notice dialog whose width is a fixed fraction of the screen and whose height wraps its
 * content. bindView sizes the root view and makes the R.id.qb view close the dialog; initViews
 * does nothing. No event is reported back to callers.
 */
package com.ralsavex.hunter.common.capture.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;

@DialogDataType(name = "scanQRDialogUnrecognize")
public class UnrecognizedQrDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dialogWidth;
    private View rootView2;

    @Override
    public int getLayoutId() {
        return R.layout.hp;
    }


    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{baseDialog, rootView}, this, changeQuickRedirect, false, 10086, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // dialog takes 64/75 of the screen width
        dialogWidth = UtilsRegistry.dimens.getScreenWidth() * 64 / 75;
        this.rootView2 = rootView;
        // The width is multiplied before it is divided, so integer division truncates only once. A
        // 1080 px screen gives 1080 × 64 = 69120, and 69120 / 75 = 921, with the .6 dropped.
        rootView2.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView2.findViewById(R.id.qb).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10087, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Only dismissDialog runs on this click. No callback event is sent.
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initViews() {
    }
}
