/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Each call fetches the
 * manager from the context held by UtilsRegistry.APP, and null arguments are ignored.
 */
package app.util2;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.coreutils.interf.InputViewHelper;

public final class InputMethodHelperImpl implements InputViewHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in app.util2 can create instances.
     */
    InputMethodHelperImpl() {
    }

    @Override
    public void hideSoftInput(IBinder iBinder) {
        if (PatchProxy.proxy(new Object[]{iBinder}, this, changeQuickRedirect, false, 21292, new Class[]{IBinder.class},
                void.class).isSupported) {
            return;
        }
        // Hides the keyboard for the window that owns this token, with flags 0.
        if (iBinder != null) {
            ((InputMethodManager) UtilsRegistry.APP.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, 0);
        }
    }

    @Override
    public void hideSoftInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21293, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Uses the view's window token, which a view only has while it is attached to a window.
        if (view != null) {
            ((InputMethodManager) UtilsRegistry.APP.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showSoftInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21291, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) UtilsRegistry.APP.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Requests the keyboard for this view with SHOW_FORCED.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            // The show request is followed by a toggle that uses SHOW_FORCED for showing and
            // HIDE_IMPLICIT_ONLY for hiding.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
