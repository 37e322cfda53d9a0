/*
 * Converts between dp and pixels using the display density of the context from
 * ServiceLocator.appUtil(), and draws random integers. Each method first lets PatchProxy supply a
 * patched result.
 */
package app.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.util.interf.DisplayUtil;

@Deprecated
public final class DisplayHelper2 implements DisplayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    DisplayHelper2() {
    }

    @Override
    public int randomInt(int min, int max) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(min), new Integer(max)}, this, changeQuickRedirect, false, 40368, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        // Adding 0.5 before the truncating cast rounds, so for min 2 and max 5 the value falls in
        // [2.5, 5.5) and the result is 2 to 5 inclusive, with 2 and 5 each half as likely as 3 or
        // 4.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) (Math.random() * ((double) (max - min)) + ((double) min) + 0.5d);
    }

    @Override
    public int dpToPx(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 40369, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Rounds to the nearest pixel: 16 dp at density 2.75 is 44.0, plus 0.5 gives 44.5, which
        // truncates to 44.
        return (int) ((f * ServiceLocator.appUtil().getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public float pxToDp(int px) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(px)}, this, changeQuickRedirect, false, 40370, new Class[]{Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // The int cast rounds to whole dp before the value widens to float: 100 px at density 3 is
        // 33.33, plus 0.5 gives 33.83, returned as 33.0.
        return (int) ((((float) px) / (ServiceLocator.appUtil().getContext().getResources().getDisplayMetrics().density * 1.0f)) + 0.5f);
    }
}
