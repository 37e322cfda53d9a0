/*
 * Builds a themed platform Dialog that shows an optional spinner and message. The Builder's
 * setters record flags and return the builder for chaining. build inflates the layout, applies the
 * flags to the spinner, the message and the cancel behaviour, and returns a new dialog on each
 * call. By default the dialog cannot be cancelled by the back key or by a touch outside it.
 */
package com.ralsavex.hunter.bussiness.check.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Hook read by PatchProxy.proxy in build. When a patch reports isSupported, the patch's
         * dialog is returned instead.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private String message;
        /**
         * No setter changes this, so build always sets the message text. If setMessage was never
         * called, the text is null and the view shows nothing.
         */
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean showProgress = true;
        private boolean cancelOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }


        /**
         * Create the custom dialog
         */

        public LoadingDialog build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4420, new Class[0], LoadingDialog.class);
            if (result.isSupported) {
                return (LoadingDialog) result.result;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent because the view is handed to setContentView below.
            View layout = inflater.inflate(R.layout.rc, null);

            // instantiate the dialog with the custom Theme

            final LoadingDialog dialog = new LoadingDialog(context,
                    R.style.ge);

            TextView messageTextview = (TextView) layout.findViewById(R.id.bdx);
            ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.at3);
            // The spinner is hidden with GONE rather than INVISIBLE, so it takes no space when
            // showProgress is false.
            if (showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            if (showMessage) {
                messageTextview.setText(message);

            } else {
                messageTextview.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            return dialog;
        }

    }
}
