/*
 * Two static switches answered by UtilsRegistry.romChecker: isPrimaryEnabled forwards to
 * isMiui6OrLater and isSecondaryEnabled forwards to isFlyme4OrLater. Because they are static, they
 * pass null as the target and true as the static flag to PatchProxy before running the check.
 */
package app.config.flags;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

@Deprecated
public class FeatureFlags {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isPrimaryEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39218, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return UtilsRegistry.romChecker.isMiui6OrLater();
    }

    public static boolean isSecondaryEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39215, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return UtilsRegistry.romChecker.isFlyme4OrLater();
    }

}
