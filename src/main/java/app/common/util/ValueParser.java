/*
 * Converts strings, boxed values and arbitrary objects to primitives, returning a fixed or
 * caller-given default instead of throwing on null, empty or unparsable input. Several wrappers
 * delegate: parseDouble calls parseDoubleOr with 0.0, and toIntOrDefault and toLongOrDefault call
 * intOrDefault and longOrDefault with -1. Each method first lets PatchProxy supply a patched
 * result.
 */
package app.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.util.interf.ValueParseUtil;

@Deprecated
public final class ValueParser implements ValueParseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    ValueParser() {
    }

    @Override
    public double parseDouble(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 40376, new Class[]{String.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // So "abc", "" and null all give 0.0, the same result as "0".
        return parseDoubleOr(str, 0.0d);
    }

    @Override
    public int objectToInt(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 40380, new Class[]{Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = 0;
        // Only an actual Integer converts; a Long 5L, a Double or the string "5" all give 0.
        if (obj == null || !(obj instanceof Integer)) {
            return 0;
        }
        try {
            return ((Integer) obj).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return i;
        }
    }

    @Override
    public int toIntOrDefault(Integer num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 40373, new Class[]{Integer.class}, Integer.TYPE);
        // A null Integer gives -1, so -1 serves as the missing marker and cannot be told apart
        // from a real -1.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : intOrDefault(num, -1);
    }

    @Override
    public long toLongOrDefault(Long l) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 40371, new Class[]{Long.class}, Long.TYPE);
        // The same -1 rule applies to a null Long.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : longOrDefault(l, -1L);
    }

    @Override
    public boolean booleanOrDefault(Boolean bool, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bool, new Byte(defaultValue ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 40381, new Class[]{Boolean.class, Boolean.TYPE}, Boolean.TYPE);
        // A patched result wins first, then the boxed value, then defaultValue when the box is
        // null.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : bool != null ? bool.booleanValue() : defaultValue;
    }

    @Override
    public int intOrDefault(Integer num, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num, new Integer(defaultValue)}, this, changeQuickRedirect, false, 40374, new Class[]{Integer.class, Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : num != null ? num.intValue() : defaultValue;
    }

    @Override
    public long longOrDefault(Long l, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{l, new Long(defaultValue)}, this, changeQuickRedirect, false, 40372, new Class[]{Long.class, Long.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : l != null ? l.longValue() : defaultValue;
    }

    @Override
    public long parseLongOr(String str, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Long(defaultValue)}, this, changeQuickRedirect, false, 40375, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Null and empty strings skip parsing. Anything Long.parseLong rejects also returns
        // defaultValue after its stack trace is printed, including surrounding spaces, a decimal
        // point, or a value above Long.MAX_VALUE such as 9223372036854775808.
        if (str == null || str.length() == 0) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public double parseDoubleOr(String str, double defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Double(defaultValue)}, this, changeQuickRedirect, false, 40377, new Class[]{String.class, Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        if (str == null || str.length() == 0) {
            return defaultValue;
        }
        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3"
            // (1000.0). Anything it rejects returns defaultValue.
            return Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public int parseIntOr(String str, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(defaultValue)}, this, changeQuickRedirect, false, 40379, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (str == null || str.length() == 0) {
            return defaultValue;
        }
        try {
            // "2147483648" overflows int and returns defaultValue, as does "12.5".
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public int parseInt(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 40378, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = 0;
        // Follows the same rules as parseIntOr with a default of 0, so " 7" with a leading space
        // gives 0.
        if (str != null && str.length() != 0) {
            try {
                i = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }
}
