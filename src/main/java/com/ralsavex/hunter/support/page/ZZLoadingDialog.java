/*
 * Loading dialog that shows a text tip and can react to the back key by dismissing itself or
 * finishing its host activity, configured through its Builder. The tip is held in a field and
 * pushed into the text view whenever both exist, so a message set before creation appears once
 * onCreate inflates the layout. The Builder copies its flags straight into the dialog's private
 * fields and makes the dialog non-cancelable, which leaves back handling to dispatchKeyEvent.
 */
package com.ralsavex.hunter.support.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.ILoadingDialog;
import com.ralsavex.hunter.R;

public class ZZLoadingDialog extends ILoadingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so the back key can finish the host when it is an Activity.
     */
    private Context context;
    private TextView tipsView;
    public ZZLoadingDialog(Context context) {
        super(context, R.style.alert_no_bg);
        this.context = context;
    }
    private String tips = "正在加载";
    private boolean finishBack;
    private boolean dismissOnBack;
    private boolean finishActivityOnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15395, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_busy_progress_dialog);
        tipsView = findViewById(R.id.progress_text_view);
        // Applies any tip that was set before creation, when tipsView was still null.
        updateMessageView();
    }
    private void updateMessageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15396, new Class[0], void.class).isSupported) {
            return;
        }
        if (tipsView != null) {
            tipsView.setText(tips);
        }
    }
    public void setBusy(boolean finishBack) {
        this.finishBack = finishBack;
    }
    public void setMessage(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 15397, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.tips = tips;
        updateMessageView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15398, new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Dismissing takes precedence, so with both flags set only the dialog closes. The key
        // action is not checked, so both the down and the up back events match.
        if (dismissOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        if (finishActivityOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // When the context is not an Activity, the event falls through to default handling,
            // and the non-cancelable setting means the dialog stays open.
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private final int mode = 1;
        private String message;
        private ZZLoadingDialog dialog;
        private boolean finishActivityOnBack;
        private boolean dismissOnBack;
        private boolean transparent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageResId(int resId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 15399, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // getText throws Resources.NotFoundException for an unknown id.
            message = context.getText(resId).toString();
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDismissOnBack(boolean cancelOnBack) {
            dismissOnBack = cancelOnBack;
            return this;
        }

        /** A transparent dialog does not dim the page behind it. */
        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setFinishActivityOnBack(boolean cancel) {
            finishActivityOnBack = cancel;
            return this;
        }

        public ZZLoadingDialog build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15400, new Class[0], ZZLoadingDialog.class);
            if (result.isSupported) {
                return (ZZLoadingDialog) result.result;
            }
            // Each build creates a new dialog, so one Builder can produce several dialogs with the
            // same settings.
            dialog = new ZZLoadingDialog(context);
            dialog.setCancelable(false);
            dialog.dismissOnBack = dismissOnBack;
            // A null message keeps the dialog's built-in default tip.
            if (message != null) {
                dialog.setMessage(message);
            }
            dialog.finishActivityOnBack = finishActivityOnBack;
            // Dimming is turned off only when transparency was requested and a window exists;
            // otherwise the theme's dim stays.
            if (transparent && dialog.getWindow() != null) {
                dialog.getWindow().setDimAmount(0f);
            }
            return dialog;
        }

    }
}
