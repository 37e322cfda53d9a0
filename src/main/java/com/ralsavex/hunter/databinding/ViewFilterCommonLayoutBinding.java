/*
 * Presents a ConstraintLayout root through the ViewBinding interface. getRoot first passes the
 * call to PatchProxy with the static changeQuickRedirect hook and returns the patched value when
 * the result reports isSupported. Otherwise it returns the field through getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewFilterCommonLayoutBinding
    implements ViewBinding {

    @NonNull
    private ConstraintLayout rootLayout;

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The call takes no arguments, so both arrays are empty; false marks it as an instance
        // call on this.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12448, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
