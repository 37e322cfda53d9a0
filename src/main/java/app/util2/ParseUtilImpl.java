/*
 * Turns strings and objects into longs, doubles, ints and colour ints. Each parser falls back to a
 * caller-given default or to zero instead of throwing. Parse failures are printed or logged, and
 * the value held before the failed parse is returned. The PatchProxy-guarded methods run their
 * bodies only when no patch result is supported.
 */
package app.util2;

import android.graphics.Color;

import com.dortefen.log.Logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.SettingsReader;

/**
 * 字符串、数字与颜色的解析工具
 */
public final class ParseUtilImpl implements SettingsReader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in app.util2 can create instances.
     */
    ParseUtilImpl() {
    }

    @Override
    public long longOrDefault(Long currentVal, long defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentVal, new Long(defaultVal)}, this,
                changeQuickRedirect, false, 21315, new Class[]{Long.class, long.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Unboxes currentVal when it is present; a null currentVal gives defaultVal.
        return null != currentVal ? currentVal : defaultVal;
    }

    /**
     * 获取Long
     *
     * @param value        value值
     * @param defaultValue 解析失败时的默认值
     * @return long
     */
    @Override
    public long getLongValue(String value, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, new Long(defaultValue)}, this,
                changeQuickRedirect, false, 21318, new Class[]{String.class, long.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long l = defaultValue;
        // Null or empty input skips parsing and keeps defaultValue.
        if (value != null && value.length() != 0) {
            try {
                // Leading or trailing spaces, stray letters or an out-of-range number throw
                // NumberFormatException, so l keeps defaultValue: "12a" gives the default.
                l = Long.parseLong(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return l;
    }

    /**
     * 获取Double
     *
     * @param value        value
     * @param defaultValue defaultValue
     * @return double
     */
    @Override
    public double getDouble(String value, double defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, new Double(defaultValue)}, this,
                changeQuickRedirect, false, 21320, new Class[]{String.class, double.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double d = defaultValue;
        if (value != null && value.length() != 0) {
            try {
                // Double.parseDouble trims surrounding whitespace, so " 1.5 " gives 1.5, while
                // "abc" throws and keeps defaultValue.
                d = Double.parseDouble(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return d;
    }

    @Override
    public double parseDouble(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 21319,
                new Class[]{String.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Same parse with 0.0 as the fallback, so null, empty or bad text gives 0.0.
        return getDouble(value, 0d);
    }

    /*********************************int相关************************************/

    /**
     * int转化
     *
     * @param obj obj对象
     * @return int
     */
    @Override
    public int toInt(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21323,
                new Class[]{Object.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only a boxed Integer passes; a Long 5L or the String "5" both give 0.
        if (obj instanceof Integer) {
            int value = 0;
            try {
                value = (int) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
        return 0;
    }

    /**
     * 获取int
     *
     * @param value        值
     * @param defaultValue 解析失败时的默认值
     * @return int
     */
    @Override
    public int getIntValue(String value, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, new Integer(defaultValue)}, this,
                changeQuickRedirect, false, 21322, new Class[]{String.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int i = defaultValue;
        if (value != null && value.length() != 0) {
            try {
                // Input such as "3.0", or anything beyond the int range, throws and leaves i at
                // defaultValue.
                i = Integer.parseInt(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return i;
    }

    @Override
    public int getIntOrZero(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 21321,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same rules as getIntValue with a default of 0.
        int value = 0;
        if (str != null && str.length() != 0) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return value;
    }

    /*********************************Color相关************************************/

    @Override
    public int getColorValue(String value, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, new Integer(defaultValue)}, this,
                changeQuickRedirect, false, 21325, new Class[]{String.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int color = defaultValue;
        try {
            // A null value throws here; the catch block logs the error and returns defaultValue.
            if (value.startsWith("#")) {
                color = Color.parseColor(value);
            } else {
                // Adds the missing '#', so "ff0000" is parsed as "#ff0000". Text that
                // Color.parseColor rejects throws, is logged, and leaves defaultValue.
                color = Color.parseColor("#" + value);
            }
        } catch (Exception e) {
            Logger.logError("ParseUtilImpl --> parseColorException:" + value, e);
        }
        return color;
    }

    @Override
    public ColorTagParser getColorTagParser() {
        // Returns the shared ColorTagParser.INSTANCE on every call, with no PatchProxy check.
        return ColorTagParser.INSTANCE;
    }
}
