package app.common.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * It declares no members, so every UtilBridge method comes from the interface itself.
 */
@Deprecated
public class DefaultBridge implements com.ralsavex.util.interf.UtilBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
}
