/*
 * Implements NoopUtil with no behaviour of its own; only this package constructs it.
 */
package app.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.util.interf.NoopUtil;

@Deprecated
public final class NoopHelper implements NoopUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    NoopHelper() {
    }
}
