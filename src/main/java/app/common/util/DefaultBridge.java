/*
 * Empty BridgeUtil implementation whose only member is the changeQuickRedirect hook.
 */
package app.common.util;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class DefaultBridge implements com.ralsavex.util.interf.BridgeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
}
