/*
 * Answers whether a map holds no entries, counting null as empty, after first letting PatchProxy
 * supply a patched result. Only code in this package can construct it.
 */
package app.common.util;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.util.interf.CollectionUtil;

import java.util.Map;

@Deprecated
public final class CollectionHelper implements CollectionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    CollectionHelper() {
    }

    @Override
    public <K, V> boolean isMapEmpty(@Nullable Map<K, V> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 40365, new Class[]{Map.class}, Boolean.TYPE);
        // A null map and a map with zero entries both give true.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : map == null || map.isEmpty();
    }
}
