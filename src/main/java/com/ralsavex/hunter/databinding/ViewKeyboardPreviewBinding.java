/*
 * Binds a layout whose root is a single TextView. getRoot hands the call to PatchProxy first, and
 * otherwise returns that TextView through getRootView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewKeyboardPreviewBinding
    implements ViewBinding {

    @NonNull
    private TextView rootView;

    /**
     * Unlike the sibling bindings, this accessor is named getRootView; getRoot calls it in its
     * fallback branch.
     */
    @NonNull
    public TextView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12472, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootView();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
