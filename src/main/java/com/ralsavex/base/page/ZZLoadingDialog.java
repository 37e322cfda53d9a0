/*
 * A loading dialog that shows a message line and is configured through the nested Builder.
 * Builder.build creates the dialog and copies the message, the cancel flag and the finish-on-back
 * flag into it. On first show, onCreate picks one of two layouts by the busy flag, finds the text
 * view and writes the stored message into it. dispatchKeyEvent uses the two flags to decide what
 * Back does. Several methods first let PatchProxy handle the call and return its result if it
 * does.
 */
package com.ralsavex.base.page;

import com.ralsavex.hunter.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZZLoadingDialog extends ILoadingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView progressText;

    private Context context;
    /**
     * Shown when setMessage is never called; build replaces it only when a non-null message was
     * given.
     */
    private String message = "正在加载";
    /**
     * Read only by dispatchKeyEvent, separately from Dialog's own cancelable state, which build
     * switches off.
     */
    private boolean cancelable;
    private boolean finishOnBack;
    /**
     * Only onCreate reads this to choose a layout, so setBusy must run before the dialog is first
     * shown.
     */
    private boolean busy;

    public ZZLoadingDialog(final Context context) {
        super(context, R.style.alert_no_bg);
        this.context = context;
    }

    /**
     * progressText is null until onCreate runs, so a message set before then is stored here and
     * written by onCreate's own call.
     */
    private void updateMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressText != null) {
            progressText.setText(message);
        }
    }

    public void setBusy(boolean isBusy) {
        this.busy = isBusy;
    }

    public void setMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1433, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.message = message;
        updateMessage();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1434, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // cancelable takes precedence over finishOnBack; returning true consumes the key so the
        // base class never sees it.
        if (cancelable && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else if (finishOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK && context != null && context instanceof Activity) {
            ((Activity) context).finish();
            return true;
        } else {
            // Reached for keys other than Back, when neither flag is set, or when finishOnBack is
            // set but context is not an Activity.
            return super.dispatchKeyEvent(event);
        }
    }

    public void setFinishOnBack(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1431, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // If the chosen layout lacks progress_text_view, progressText stays null and the message
        // is never drawn.
        if (busy) {
            setContentView(R.layout.support_busy_progress_dialog);
        } else {
            setContentView(R.layout.check_base_busy_progress_dialog);
        }
        progressText = findViewById(R.id.progress_text_view);
        updateMessage();
    }

    /**
     * Collects settings and applies them all at once in build.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private ZZLoadingDialog dialog;
        private String message;
        private boolean cancelable;
        private boolean finishOnBack;
        private final int initialValue = 1;

        public Builder(Context activity) {
            context = activity;
        }

        public ZZLoadingDialog build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1436, new Class[0], ZZLoadingDialog.class);
            if (proxyResult.isSupported) {
                return (ZZLoadingDialog) proxyResult.result;
            }
            // Each call creates a fresh dialog and overwrites the stored reference.
            dialog = new ZZLoadingDialog(context);
            // Disables Dialog's built-in cancelling, so Back acts only through the flags in
            // dispatchKeyEvent.
            dialog.setCancelable(false);
            // Set directly on the field, because Dialog.setCancelable would re-enable the built-in
            // cancel just turned off.
            dialog.cancelable = cancelable;
            if (message != null) {
                dialog.setMessage(message);
            }
            dialog.setFinishOnBack(finishOnBack);
            return dialog;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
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


}
