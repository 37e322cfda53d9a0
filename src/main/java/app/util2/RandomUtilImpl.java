/*
 * Provides a rounded random int within a range and converts dp to pixels through DpConverter.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.ValueConverter;

import app.resources.dimen.DpConverter;

public final class RandomUtilImpl implements ValueConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in app.util2 can create instances.
     */
    RandomUtilImpl() {
    }

    @Override
    public int randomInt(int beginSize, int endSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beginSize), new Integer(endSize)}, this,
                changeQuickRedirect, false, 21298, new Class[]{int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adds 0.5 before truncating, which rounds to the nearest int, and endSize can be
        // returned. Example with 1 and 3: the value lies in [1.5, 3.5), so 1 and 3 each come up
        // with chance 1/4 and 2 with chance 1/2.
        return (int) (Math.random() * (endSize - beginSize) + beginSize + 0.5);
    }

    @Override
    public int toPixels(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 21299,
                new Class[]{float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hands the conversion to DpConverter.dpToPx and returns its result unchanged.
        return DpConverter.dpToPx(dp);
    }
}
