/*
 * Implements ErrorReportUtil by forwarding throwables or stack strings to ApmLog under
 * "bugly"/"customError", gated by the enabled flag. The key argument is not included in either
 * report.
 */
package app.common.util;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

import app.apm.ApmLog;

/**
 * Desc: 上传异常到BUGLY
 *
 */

@Deprecated
public final class BuglyErrorReporter implements com.ralsavex.util.interf.ErrorReportUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    BuglyErrorReporter() {
    }

    /**
     * Starts false; while it stays false, both report methods return without sending anything.
     */
    boolean enabled = false;

    @Override
    public void reportThrowable(@NonNull String key, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{key, throwable}, this, changeQuickRedirect, false, 40114, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (enabled) {
                ApmLog.reportErrorParams("bugly", "customError", "throwable", String.valueOf(throwable));
            }
        } catch (Throwable e) {
            // Failures while reporting are logged as warnings and swallowed, so error reporting
            // never throws into the caller.
            Logger.w("postCatchException", e);
        }
    }

    @Override
    public void reportStack(@NonNull String key, String stack) {
        if (PatchProxy.proxy(new Object[]{key, stack}, this, changeQuickRedirect, false, 40113, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (enabled) {
                // The stack string is sent under the same "throwable" parameter name that
                // reportThrowable uses.
                ApmLog.reportErrorParams("bugly", "customError", "throwable", stack);
            }
        } catch (Throwable e) {
            Logger.w("postCatchException", e);
        }
    }
}
