/*
 * Input filter that strips characters matching one of two fixed regexes from text entered into an
 * EditText. The constructor picks the regex by type, and attachTo appends this filter after any
 * filters the field already has. The framework then calls filter for each edit. Only the inserted
 * source range is checked; the existing text in dest is never changed.
 */
package com.ralsavex.hunter.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharacterFilter implements InputFilter {

    static public ChangeQuickRedirect changeQuickRedirect;
    private Pattern pattern;
    /**
     * Keeps the last matcher between calls; it is set back to null when nothing matched.
     */
    private Matcher matcher;

    /**
     * 构造正则表达式的过滤器
     *
     * @param type 特殊字符1，空格2
     */
    public CharacterFilter(int type) {
        switch (type) {
            case 1:
                // Negated character class: any character outside the listed letters, digits, CJK
                // ideographs and ASCII and full-width punctuation matches and is removed.
                pattern = Pattern
                        .compile("[^a-zA-Z_0-9\\u4e00-\\u9fa5~!@#$%^&*:;“”'‘’\"()-_=+,.`·，。、！？~…—：；／￥‘’“”/|【】\\{}|]",
                                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                break;
            case 2:
                // Matches any whitespace, so spaces, tabs and newlines are all stripped.
                pattern = Pattern.compile("\\s", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                break;
            default:
                // Any other type fails at construction, so pattern is never null once an instance
                // exists.
                throw new RuntimeException("ZZInputFilter unknown type");
        }
    }

    public void attachTo(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 10366, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        InputFilter[] oldFilters = editText.getFilters();
        // A null filter array counts as empty. The new array is one longer and puts this filter
        // last, so the existing filters run before it.
        int oldSize = oldFilters == null ? 0 : oldFilters.length;
        InputFilter[] newFilters = new InputFilter[oldSize + 1];
        if (oldSize > 0) {
            System.arraycopy(oldFilters, 0, newFilters, 0, oldSize);
        }
        newFilters[oldSize] = this;
        editText.setFilters(newFilters);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 10367, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }

        // Empty or null input, such as a pure deletion, is passed straight back.
        if (source == null || source.length() == 0) {
            return source;
        }
        // Only source[start, end) is matched, and the stripped string replaces that range. For
        // example, with type 2, typing "a b" inserts "ab".
        matcher = pattern.matcher(source.subSequence(start, end));
        if (matcher.find()) {
            return matcher.replaceAll("");
        } else {
            matcher = null;
        }
        return source;
    }
}
