/*
 * Wraps an android.inputmethodservice.KeyboardView as a layout root, returned by getKeyboard and,
 * unless a patch handles the call, by getRoot.
 */
package com.ralsavex.hunter.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ContentKeyboardBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private KeyboardView keyboard;

    @NonNull
    public KeyboardView getKeyboard() {
        return keyboard;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The keyboard is the root itself, so getRoot and getKeyboard hand back the same object
        // when no patch result is supported.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return keyboard;
    }
}
