/*
 * Forwards custom errors and messages to ApmLog under category "bugly", action "customError" and
 * key "throwable", but only while enabled is true. The tag argument is not sent, and any Throwable
 * raised inside the try is caught and printed rather than passed to the caller.
 */
package f.j.e.d.report.impl;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import f.j.e.d.report.api.CustomErrorReporter;
import app.apm.ApmLog;

public final class BuglyReporter implements CustomErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so both methods send nothing until it is set within this package.
     */
    boolean enabled = false;

    BuglyReporter() {
    }

    @Override // f.j.e.d.report.api.CustomErrorReporter
    public void reportError(@NonNull String tag, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, throwable}, this, changeQuickRedirect, false, 20977, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.enabled) {
                // String.valueOf turns a null throwable into "null" instead of failing.
                ApmLog.reportInfoParams("bugly", "customError", "throwable", String.valueOf(throwable));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override // f.j.e.d.report.api.CustomErrorReporter
    public void reportMessage(@NonNull String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 20976, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.enabled) {
                ApmLog.reportInfoParams("bugly", "customError", "throwable", message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
