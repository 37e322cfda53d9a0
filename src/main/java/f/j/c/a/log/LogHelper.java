/*
 * Forwards tagged log lines to the shared Logger as "tag -> message", after first letting the
 * Robust patch hook replace each method. Every method asks PatchProxy.proxy first and returns a
 * supported result as-is; otherwise it logs the line and returns -1.
 */
package f.j.c.a.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.config.SDKConfig;

public class LogHelper {

    /**
     * Robust hook slot read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled = SDKConfig.isDebug();

    private static String tag = "imSDK";

    public static int logInfo(String tag, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 20327, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Logger does the formatting here, so tag "imSDK" and message "ready" log as "imSDK ->
        // ready"; the other methods build the same text with String.format first.
        Logger.log("%s -> %s", tag, message);
        return -1;
    }

    public static int logWarn(String tag, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 20331, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Logger.warn(String.format("%s -> %s", tag, message));
        return -1;
    }

    public static int logError(String tag, String message, Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, message, throwable}, null, changeQuickRedirect, true, 20332, new Class[]{String.class, String.class, Throwable.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Logger.error(String.format("%s -> %s", tag, message), throwable);
        return -1;
    }
}
