package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator; implemented by app.common.util.ValueParser.
 */
public interface ValueParseUtil {

    double parseDouble(String str);

    int objectToInt(Object obj);

    int toIntOrDefault(Integer num);

    long toLongOrDefault(Long l);

    boolean booleanOrDefault(Boolean bool, boolean defaultValue);

    int intOrDefault(Integer num, int defaultValue);

    long longOrDefault(Long l, long defaultValue);

    long parseLongOr(String str, long defaultValue);

    double parseDoubleOr(String str, double defaultValue);

    int parseIntOr(String str, int defaultValue);

    int parseInt(String str);
}
