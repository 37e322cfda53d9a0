/*
 * Base for the writers that each turn one aspect of a message into an XML element. Subclasses
 * implement toXml with one of two helpers. formatXml fills a template and keeps every attribute,
 * while buildTag drops empty attributes. Both escape values through escapeXml. The builder uses
 * stripControlChars for the sender name.
 */
package sdk.message.xml.part;

import android.text.TextUtils;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

import java.util.Locale;

public abstract class MessagePart {

    /**
     * Returns an empty string for empty input. Newline and carriage return become numeric
     * references so they survive inside attribute values.
     */
    public static String escapeXml(final String src) {
        if (StringUtils2.isStringEmpty(src)) {
            return "";
        }

        // The ampersand must be replaced first, or the entities added afterwards would be escaped
        // again, so that < would become &amp;lt;.
        String dst = src
                .replace("&", "&amp;") // first!
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("'", "&apos;")
                .replace("\"", "&quot;")
                .replace("\n", "&#10;")
                .replace("\r", "&#13;");

        // Each call writes both the input and the escaped output to the log.
        Logger.log("escapeSymbols src: %1$s  dst: %2$s", src, dst);
        return dst;
    }

    /**
     * Returns a new array in which nulls become empty strings, strings are escaped, and other
     * objects such as numbers pass unchanged. A null or empty array is returned as is.
     */
    private Object[] escapeArgs(final Object... args) {
        if (args == null || args.length <= 0) {
            return args;
        }

        Object[] result = new Object[args.length];
        for (int i = 0; i < args.length; ++i) {
            if (args[i] == null) {
                result[i] = "";

            } else if (args[i] instanceof String) {
                result[i] = escapeXml((String) args[i]);

            } else {
                result[i] = args[i];
            }
        }

        return result;
    }

    @Deprecated
    public final String formatXml(final String format, final Object... args) {
        // A fixed locale keeps formatting independent of the device default.
        return String.format(Locale.CHINESE, format, escapeArgs(args));
    }

    /**
     * 拼接消息xml
     *
     * @param rootName  根节点名字
     * @param keyValues 属性的key和value列表
     */
    final String buildTag(final String rootName, final String... keyValues) {
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(rootName);
        // Reads key and value pairs; with an odd count the last key has no value and is ignored.
        // An attribute is written only if its key and escaped value are both non-empty, and keys
        // are not escaped. For example, buildTag("a", "x", "1", "y", null) gives <a x="1"/>. The
        // result is never empty: at least <a/>.
        for (int i = 0; i < keyValues.length - 1; i += 2) {
            String key = keyValues[i];
            String value = escapeXml(keyValues[i + 1]);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sb.append(' ').append(key).append('=').append("\"").append(value).append("\"");
            }
        }
        return sb.append("/>").toString();
    }

    public static String stripControlChars(final String src) {
        if (StringUtils2.isStringEmpty(src)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        char[] chars = src.toCharArray();
        for (char c : chars) {
            // Drops every char below 32, tab and line breaks included, so "a\nb" becomes "ab"; all
            // other chars are kept.
            if (c < 32) {
                continue;
            }
            sb.append(c);
        }

        return sb.toString();
    }

    /**
     * Implementations return null or an empty string to add nothing.
     */
    public abstract String toXml(MessageVo message);
}
