/*
 * Returns the text after the last dot of a class name, or an empty string, unless the patch proxy
 * supplies a result first.
 */
package app.naming;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClassNameUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static String simpleNameOf(String clsName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clsName}, null, changeQuickRedirect, true, 40680, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (clsName == null || clsName.length() == 0) {
            return "";
        } else {
            int dot = clsName.lastIndexOf(".");
            // For "a.b.C" dot is 3 and "C" is returned; "C" alone, with no dot, gives "" rather
            // than the whole name.
            return dot != -1 ? clsName.substring(dot + 1) : "";
        }
    }
}
