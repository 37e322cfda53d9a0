/*
 * Handles a share button tap: it logs the click, then either reports success to an OnShareListener
 * or shows a failure toast. share is the entry point, and showShareFailToast is its failure path
 * that can also be called alone. Each method first consults PatchProxy.proxy and skips its own
 * body when that reports the call as supported.
 */
package app.share.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.base.share.model.ShareInfoHandler;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

public final class ShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new ShareHelper on each call; no instance is cached, and instances hold no state
     * of their own.
     */
    public static ShareHelper getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        Class cls = ShareHelper.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3100, clsArr, cls);
        if (proxy.isSupported) {
            return (ShareHelper) proxy.result;
        }
        return new ShareHelper();
    }

    /**
     * Looks up the poster failure string through the resource utility and shows it as an
     * alert-style toast; no listener is told.
     */
    public static void showShareFailToast() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3108, clsArr, cls).isSupported) {
            ToastBuilder.make(ServiceLocator.getResUtil().getString(R.string.zz_generate_share_poster_fail), CroutonStyle.ALERT).show();
        }
    }

    /**
     * Logs a click event only when shareType is non-empty. With z true, onSuccess is called and
     * shareInfoProxy is never read, so it may be null in that case. With z false, onSuccess is
     * called when the proxy holds a QZone holder. shareCallback must then be non-null.
     */
    public void share(ShareInfoProxy shareInfoProxy, ShareInfoHandler shareInfoHandler, String shareType, OnShareListener shareCallback, boolean z) {
        Object[] objArr = {shareInfoProxy, shareInfoHandler, shareType, shareCallback, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {ShareInfoProxy.class, ShareInfoHandler.class, String.class, OnShareListener.class, Boolean.TYPE};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3102, clsArr, cls).isSupported) {
            // The click is logged on the homepage page with shareType as the type value; types the
            // string utility treats as empty skip only the logging, not the rest of the method.
            if (!ServiceLocator.getStringUtil().isEmpty(shareType)) {
                LegoLog.logEvent(UtilsRegistry.ResourceUtils.getContext(), "pagehomepage", "SHARELISTBUTTONCLICK", "type", shareType);
            }
            if (z) {
                shareCallback.onSuccess();
                return;
            }
            // A proxy without a QZone holder gets the failure toast and the listener is not
            // called, so callers receive no callback on this path.
            if (shareInfoProxy.qZoneHolder != null) {
                shareCallback.onSuccess();
                return;
            }
            showShareFailToast();
        }
    }

    /**
     * Notified only on success; failure is shown to the user as a toast and has no callback.
     */
    public interface OnShareListener {
        void onSuccess();
    }
}
