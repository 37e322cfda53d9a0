/*
 * Turns a raw price string into price text and then into a Spanned with two text sizes:
 * formatPrice normalizes with normalizePrice and passes the result to buildSpannablePrice.
 * normalizePrice drops a trailing "00" or falls back to centsToYuan, which puts a decimal point
 * before the last two characters. Each method first offers the call to PatchProxy and returns the
 * patch result when it reports isSupported.
 */
package app.price.impl;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import app.price.api.PriceFormatter;
import app.util2.UtilsRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PriceFormatterImpl implements PriceFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances come only from this package, such as the shared field in
     * PriceModule.
     */
    PriceFormatterImpl() {
    }

    @Override
    public Spanned formatPrice(String rawPrice, int integerSize, int decimalSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawPrice, integerSize, decimalSize}, this, changeQuickRedirect, false, 32854, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }
        // Example: "1250" normalizes to "12.50", which becomes "¥12.50"; null or empty input
        // normalizes to "" and so returns null.
        return buildSpannablePrice(normalizePrice(rawPrice), integerSize, decimalSize);
    }

    @Override
    public String centsToYuan(String cents) {
        String price = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cents}, this, changeQuickRedirect, false, 32858, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isNullOrEmpty(cents)) {
            return "";
        }
        int len = cents.length();
        // Up to two characters become a fraction: "5" gives "0.05" and "45" gives "0.45".
        if (len <= 2) {
            StringBuilder append = new StringBuilder().append("0.");
            if (cents.length() != 2) {
                price = "0" + cents;
            } else {
                price = cents;
            }
            return append.append(price).toString();
        }
        // Longer input splits before the last two characters: "1234" gives "12.34".
        String yuan = cents.substring(0, len - 2);
        String jiao = cents.substring(len - 2);
        return yuan + "." + jiao;
    }

    @Override
    public Spanned buildSpannablePrice(String formatPrice, int integerSize, int decimalSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formatPrice, integerSize, decimalSize}, this, changeQuickRedirect, false, 32850, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }
        if (TextUtils.isEmpty(formatPrice)) {
            // Empty input yields null rather than an empty Spanned, so callers must handle null.
            return null;
        }
        if (!formatPrice.startsWith("¥")) {
            formatPrice = "¥" + formatPrice;
        }
        // Negative sizes fall back to 12 and 16 before pixel conversion; zero is kept as given.
        if (integerSize < 0) {
            integerSize = 12;
        }
        if (decimalSize < 0) {
            decimalSize = 16;
        }
        SpannableString ss = new SpannableString(formatPrice);
        // The integerSize span covers only index 0, which is always the ¥ sign after the prefix
        // step; the decimalSize span covers the rest, so in "¥12.50" all of "12.50" gets
        // decimalSize.
        ss.setSpan(new AbsoluteSizeSpan(UtilsRegistry.valueConverter.toPixels(integerSize)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(UtilsRegistry.valueConverter.toPixels(decimalSize)), 1, formatPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public String normalizePrice(String context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32859, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isNullOrEmpty(context)) {
            return "";
        }
        // A lone "0" is returned as is; passed on to centsToYuan it would become "0.00".
        if ("0".equals(context)) {
            return context;
        }
        // Whole amounts lose their last two characters: "1200" gives "12" and "100" gives "1";
        // exactly "00" gives an empty string.
        if (context.endsWith("00")) {
            return context.substring(0, context.length() - 2);
        }
        return centsToYuan(context);
    }

    private boolean isNullOrEmpty(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 32862, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return str == null || "".equals(str);
    }
}
