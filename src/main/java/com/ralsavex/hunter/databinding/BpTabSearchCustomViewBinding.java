/*
 * Adapts a single TextView to the ViewBinding interface. getRoot answers with the view from
 * getTextView unless a patch reached through the static hook handles the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BpTabSearchCustomViewBinding implements ViewBinding {
    /**
     * Patch hook given to PatchProxy in getRoot; the method's own body runs whenever no patch
     * claims the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private TextView textView;

    public BpTabSearchCustomViewBinding() {}

    @NonNull
    public TextView getTextView() {
        return textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A supported result returns the patch's View directly and skips getTextView.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11327, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getTextView();
    }
}
