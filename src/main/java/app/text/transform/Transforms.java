/*
 * Applies the globally set TransformHolder.transformer to text and returns the input unchanged
 * when none is set; a Robust patch can take over the call.
 */
package app.text.transform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Transforms {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Char transform
     *
     * @param raw Raw text
     * @return Text after transformer
     */
    public static String transform(String raw) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{raw}, null, changeQuickRedirect, true, 3218, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The field is read once into a local, so if another thread resets it to null between the
        // check and the call, no NullPointerException follows.
        Transformer transform = TransformHolder.transformer;
        if (transform == null) {
            // With no transformer, raw passes straight through, null included.
            return raw;
        }
        return transform.transform(raw);
    }
}
