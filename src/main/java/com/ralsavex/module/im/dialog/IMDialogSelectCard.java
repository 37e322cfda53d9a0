/*
 * Shows a chooser with WeChat, phone and QQ rows. Each row sends its own event code to the caller
 * (1, 2 and 3 respectively) and then dismisses the dialog. The cancel text calls closeDialog and
 * sends no code. No config data is read, so all wiring happens in bindView and initViews stays
 * empty.
 */
package com.ralsavex.module.im.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

/**
 * 描述： 选择添加联系方式弹窗
 */
public class IMDialogSelectCard extends BaseDialog<String> {

    /**
     * Static Robust redirect checked by PatchProxy.proxy; each anonymous listener carries its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.im_dialog_select_card;
    }

    @Override
    public void bindView(BaseDialog<String> mDialog, @NonNull View view) {
        // When the redirect reports the call as handled, none of the four click listeners are
        // attached.
        if (PatchProxy.proxy(new Object[]{mDialog, view}, this, changeQuickRedirect, false, 25444, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.view_weixin).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25448, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Exit is also called on this early return, so the instrumentation's enter and
                    // exit calls stay paired.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Code 1 identifies the row with id view_weixin; the caller's listener branches on
                // these codes.
                notifyEvent(1);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.view_phone).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25449, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Code 2 identifies the view_phone row.
                notifyEvent(2);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.view_qq).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Code 3 identifies the view_qq row.
                notifyEvent(3);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25451, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Cancel is the only action that uses closeDialog instead of dismissDialog, and it
                // sends no event code.
                closeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Empty because the dialog needs no data; everything is wired in bindView.
     */
    @Override
    public void initViews() {

    }
}
