package app.lib.util;

import com.ralsavex.module.coreutils.interf.NumberParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util2.UtilsRegistry;

/**
 * The parsing and formatting helpers the util facades hand out; text that does not parse gives
 * the default.
 */
public final class ParseKit implements NumberParser {

    public int parseInt(String text) {
        return parseInt(text, 0);
    }

    public int parseInt(String text, int defValue) {
        return UtilsRegistry.settingsReader.getIntValue(text, defValue);
    }

    /** Same as {@link #parseInt(String)}: 0 for missing or bad text. */
    public int toInt(String text) {
        return parseInt(text);
    }

    public long toLong(String text) {
        return parseLong(text, 0L);
    }

    public int parseIntOrDefault(String text, int defValue) {
        return parseInt(text, defValue);
    }

    public long parseLong(String text, long defValue) {
        return UtilsRegistry.settingsReader.getLongValue(text, defValue);
    }

    public double parseDouble(String text) {
        return UtilsRegistry.settingsReader.parseDouble(text);
    }

    public double parseDouble(String text, double defValue) {
        return UtilsRegistry.settingsReader.getDouble(text, defValue);
    }

    public double parseNumber(String text) {
        return parseDouble(text);
    }

    public long parseLongOrDefault(String text, long defValue) {
        return parseLong(text, defValue);
    }

    public int getIntOrZero(String text) {
        return UtilsRegistry.settingsReader.getIntOrZero(text);
    }

    public long longOrDefault(Long value, long defaultValue) {
        return UtilsRegistry.settingsReader.longOrDefault(value, defaultValue);
    }

    /** Compares the number in the text with the given one, as Double.compare does. */
    public int compareNumber(String text, double other) {
        return Double.compare(parseNumber(text), other);
    }

    /** -1, 0 or 1 after the sign of the number in the text. */
    public int signOf(String text) {
        return (int) Math.signum(parseNumber(text));
    }

    public long multiply(long a, long b) {
        return a * b;
    }

    /** Formats a time in milliseconds with a SimpleDateFormat pattern. */
    public String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public String toJson(Object value) {
        return new com.google.gson.Gson().toJson(value);
    }

    public String toJsonString(Object value) {
        return toJson(value);
    }

    /** Parses JSON into the class; null when the text does not parse. */
    public <T> T fromJson(String json, Class<T> cls) {
        try {
            return new com.google.gson.Gson().fromJson(json, cls);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }
}
