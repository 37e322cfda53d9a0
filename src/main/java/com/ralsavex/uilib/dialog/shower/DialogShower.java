/*
 * Entry point for showing dialogs. `create` returns the default `DialogShowerImpl` unless a Robust
 * patch supplies another instance, and callers then use `show` to get a `DialogPage` handle.
 */
package com.ralsavex.uilib.dialog.shower;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

public abstract class DialogShower {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static DialogShower create(){
        Object[] params = {};
        // When a patch handles this hook, its result is returned and the default construction
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 37828, new Class[0], DialogShower.class);
        if (proxyResult.isSupported) {
            return (DialogShower) proxyResult.result;
        }
        return new DialogShowerImpl();
    }


    /**
     * Implementations may return null when the dialog cannot be built, as `DialogShowerImpl` does.
     */
    public abstract DialogPage show(FragmentManager fragmentManager, DialogLayoutConfig config, DialogParams<?> argument, String dialogType, DialogCallbacks<?> callback);
}
