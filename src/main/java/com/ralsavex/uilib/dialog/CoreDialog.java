/*
 * Dialog base whose back key only notifies a finish callback, given at construction, instead of
 * closing the dialog.
 */
package com.ralsavex.uilib.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Business:核心的dialog，dialog基类，包含一个onfinish的callback
 **/
public class CoreDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;//热更新全局变量

    /**
     * May be null, in which case back presses do nothing at all.
     */
    private DialogFinishCallback callback;

    public CoreDialog(@NonNull Context context, @StyleRes int themeResId, DialogFinishCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    @Override
    public void onBackPressed() {
        // When PatchProxy reports the call as supported, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is never called, so the back key alone does not close this dialog.
        if (callback != null) {
            callback.onFinish();
        }
    }
}
