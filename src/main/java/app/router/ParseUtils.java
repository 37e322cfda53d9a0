/*
 * Converts optional text into boxed Boolean, Long, Integer, Float or Double values, all with one
 * pattern. Null or empty input returns null at once, and a parse exception is printed, logged
 * through Logger and also yields null. Only the two floating-point parsers go further and replace
 * NaN or infinite results with zero.
 */
package app.router;

import com.dortefen.log.Logger;

/**
 * 类型转换工具类
 */
public final class ParseUtils {

    /**
     * Boolean.parseBoolean accepts any text and returns true only for "true" in any letter case,
     * so "yes" becomes false rather than null.
     */
    public static Boolean parseBoolean(String val) {
        if (val == null || val.length() <= 0) {
            return null;
        }
        try {
            return Boolean.parseBoolean(val);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("[ZZRouter] ParseUtils: " + e);
        }
        return null;
    }

    public static Long parseLong(String val) {
        if (val == null || val.length() <= 0) {
            return null;
        }
        try {
            return Long.parseLong(val);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("[ZZRouter] ParseUtils: " + e);
        }
        return null;
    }

    public static Integer parseInteger(String val) {
        if (val == null || val.length() <= 0) {
            return null;
        }
        try {
            // Text such as "12a", or "3000000000" (beyond int range), throws; the exception is
            // logged and turned into null.
            return Integer.parseInt(val);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("[ZZRouter] ParseUtils: " + e);
        }
        return null;
    }

    public static Float parseFloat(String val) {
        if (val == null || val.length() <= 0) {
            return null;
        }
        try {
            float res = Float.parseFloat(val);
            // Non-finite results become zero, e.g. "NaN", or "1e99", which overflows float to
            // infinity; both return 0f.
            if (Float.isNaN(res) || Float.isInfinite(res)) {
                return 0f;
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("[ZZRouter] ParseUtils: " + e);
        }
        return null;
    }

    public static Double parseDouble(String val) {
        if (val == null || val.length() <= 0) {
            return null;
        }
        try {
            double res = Double.parseDouble(val);
            if (Double.isNaN(res) || Double.isInfinite(res)) {
                return 0.0;
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("[ZZRouter] ParseUtils: " + e);
        }
        return null;
    }

}
