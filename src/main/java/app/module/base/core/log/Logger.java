/*
 * Static logging entry points whose bodies do nothing beyond the PatchProxy check, so messages and
 * throwables passed in are dropped unless a ChangeQuickRedirect takes the call. Being static, each
 * passes null as the proxy target and true as the static flag.
 */
package app.module.base.core.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 空实现的日志工具
 */
public class Logger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logInfo(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21480, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void logDebug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21482, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void logError(String message, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{message, throwable}, null, changeQuickRedirect, true, 21483, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
