/*
 * Holds one static debug flag that the three logging methods check; it stays false until
 * setDebugEnabled changes it. Each logging method first returns if PatchProxy reports a supported
 * replacement. logWithErrorCode folds the flag into that same early return, while logMessage and
 * logTrace test it afterwards.
 */
package app.log2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean debugEnabled;

    public static void logWithErrorCode(String message, int errorCode) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(errorCode)}, null, changeQuickRedirect, true, 21790, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || !debugEnabled) {
            return;
        }
        final String msgWithCode = message + ", errorCode = " + errorCode;
    }

    public static void logMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21788, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
        }
    }

    /**
     * The flag is static, so one call switches it for every caller of the logging methods.
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        LogUtil2.debugEnabled = debugEnabled;
    }

    public static void logTrace(String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorMessage}, null, changeQuickRedirect, true, 21789, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
        }
    }
}
