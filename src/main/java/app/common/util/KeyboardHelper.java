/*
 * Hides the soft keyboard through the system InputMethodManager taken from the application context
 * in ServiceLocator.appUtil(). It works either from a window token or from a view's window token.
 * Null arguments do nothing, and PatchProxy can take over each call first.
 */
package app.common.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.util.interf.KeyboardUtil;

@Deprecated
public final class KeyboardHelper implements KeyboardUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    KeyboardHelper() {
    }

    @Override
    public void hideKeyboardFromToken(IBinder iBinder) {
        if (PatchProxy.proxy(new Object[]{iBinder}, this, changeQuickRedirect, false, 40362, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Flags 0 adds no extra conditions to hideSoftInputFromWindow.
        if (iBinder != null) {
            ((InputMethodManager) ServiceLocator.appUtil().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, 0);
        }
    }

    @Override
    public void hideKeyboard(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40363, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the view's window token is used, so any view attached to the target window serves.
        if (view != null) {
            ((InputMethodManager) ServiceLocator.appUtil().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
