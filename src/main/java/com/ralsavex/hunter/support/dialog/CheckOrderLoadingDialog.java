/*
 * Shows a dialog with one progress message that can change while the dialog is open, and can treat
 * the Back key in special ways. The Builder gathers settings, and build() copies them onto a new
 * dialog. setMessage only stores the text until onCreate has inflated the layout; after that,
 * refreshMessage puts it into the TextView. dispatchKeyEvent reads backCancelable and finishOnBack
 * to decide whether Back dismisses the dialog, finishes the owning Activity, or goes to the
 * default handling. Each patched method first asks PatchProxy, and when the call is reported as
 * supported it returns that result instead of running its own body.
 */
package com.ralsavex.hunter.support.dialog;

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

/**
 * Description:加载中对话框
 *
 */

public class CheckOrderLoadingDialog extends ILoadingDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that dispatchKeyEvent can finish it when it is an Activity.
     */
    private Context context;
    private boolean finishOnBack;

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private final int type;
        private boolean backCancelable;
        private String message;
        /**
         * Holds the dialog from the latest build(); each build() call creates a new dialog.
         */
        private CheckOrderLoadingDialog dialog;
        private boolean outsideCancelable;
        private boolean finishOnBack;

        public Builder(Context context) {
            this.context = context;
            type = 1;
        }

        public CheckOrderLoadingDialog build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15075, new Class[0], CheckOrderLoadingDialog.class);
            if (result.isSupported) {
                return (CheckOrderLoadingDialog) result.result;
            }
            dialog = new CheckOrderLoadingDialog(context);
            // Standard cancellation is turned off, so Back has an effect only through
            // backCancelable and finishOnBack in dispatchKeyEvent.
            dialog.setCancelable(false);
            dialog.backCancelable = backCancelable;
            // A null message leaves the dialog's default text in place.
            if (message != null) {
                dialog.setMessage(message);
            }
            dialog.setOutsideCancelable(outsideCancelable);
            dialog.setFinishOnBack(finishOnBack);
            return dialog;
        }

        public Builder setBackCancelable(boolean cancel) {
            this.backCancelable = cancel;
            return this;
        }

        public Builder setFinishOnBack(boolean finishOnBack) {
            this.finishOnBack = finishOnBack;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }

    private boolean outsideCancelable;


    public CheckOrderLoadingDialog(Context context) {
        // The window uses the alert_no_bg style.
        super(context, R.style.alert_no_bg);
        this.context = context;
    }

    /**
     * Default text, shown when setMessage is never called.
     */
    private String message = "正在加载";
    /**
     * Null until onCreate finds it, so before then refreshMessage does nothing.
     */
    private TextView progressTextView;
    private boolean backCancelable;

    private void refreshMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressTextView != null) {
            progressTextView.setText(message);
        }
    }

    public void setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
    }

    public void setMessage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 15072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.message = str;
        // Before onCreate this only stores the text; onCreate applies it later.
        refreshMessage();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15073, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checked first, so when both backCancelable and finishOnBack are set, Back only dismisses
        // the dialog. Only the key code is tested, not the event's action, so any Back key event
        // is consumed here.
        if (backCancelable && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        // With finishOnBack set, Back finishes the Activity the dialog was created with.
        if (finishOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK && context != null && context instanceof Activity) {
            ((Activity) context).finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setFinishOnBack(boolean finish) {
        this.finishOnBack = finish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15070, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_base_busy_progress_dialog);
        progressTextView = (TextView) findViewById(R.id.progress_text_view);
        // Applies a message that was set before the view existed, such as one passed through the
        // Builder.
        refreshMessage();
    }
}
