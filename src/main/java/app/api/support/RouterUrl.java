/*
 * Builds the action URL that ApiRouter uses as its lookup key.
 */
package app.api.support;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class RouterUrl {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String build(String module, String controller, String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{module, controller, action}, null, changeQuickRedirect, true, 33410, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "marketapp://" + module + "/" + controller + "/" + action;
    }
}
