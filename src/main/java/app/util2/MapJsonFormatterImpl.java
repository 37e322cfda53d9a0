/*
 * Turns a String-to-String map into a flat JSON-style object string made of quoted keys and quoted
 * values.
 */
package app.util2;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.QueryStringBuilder;

import java.util.Map;
import java.util.Set;

public final class MapJsonFormatterImpl implements QueryStringBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    MapJsonFormatterImpl() {
    }

    @Override
    public String mapToJson(Map<String, String> queryParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{queryParams}, this, changeQuickRedirect, false, 21294,
                new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isMapEmpty(queryParams)) {
            // A null or empty map returns the four-character text "null", not a Java null.
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{");

        Set<Map.Entry<String, String>> keys = queryParams.entrySet();
        // Entries are written in the map's own iteration order. A null key or value is appended as
        // the text null inside the quotes.
        for (Map.Entry<String, String> key : keys) {
            sb.append("\"");
            sb.append(key.getKey());
            sb.append("\":\"");
            sb.append(key.getValue());
            sb.append("\",");
        }

        String querString = sb.toString();
        // Drops the trailing comma left by the loop. The map is known to be non-empty here, so a
        // comma is always present. Example: {a=1, b=2} gives {"a":"1","b":"2"}.
        return querString.substring(0, querString.length() - 1) + "}";
    }

    public <K, V> boolean isMapEmpty(@Nullable Map<K, V> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 21295,
                new Class[]{Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return map == null || map.isEmpty();
    }
}
