/*
 * Turns price strings into display text that starts with a yen sign. Each formatter except
 * formatPriceText strips any yen signs already in the text and asks the number utilities whether
 * the value qualifies. It then returns either "¥---" or the sign followed by the price module's
 * normalized value. The span variants pass that string through style, which sizes the sign and the
 * rest separately. formatPriceText only normalizes the text, with no sign and no spans.
 */
package com.ralsavex.hunter.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;
import app.price.impl.PriceModule;

/**
 * Description:通用价钱计算类
 */
public class PriceFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatPrice(String price) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10501, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (price != null) {
            // Stripping first avoids a doubled sign, e.g. "¥12" becoming "¥¥12", once the sign is
            // prepended below.
            price = price.replace("\u00A5", "");
        }
        // This method checks with compareNumber against -1, while the span variants use signOf, so
        // the cut-off for the placeholder differs between them.
        if (UtilsRegistry.numberUtils.compareNumber(price, -1) < 0) {
            return "\u00A5---";
        } else {
            return "\u00A5" + PriceModule.priceFormatter.normalizePrice(
                    price);
        }
    }

    public static CharSequence formatPriceSpan(String text, int symbolSizeSp, int sizeSp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, symbolSizeSp, sizeSp}, null, changeQuickRedirect, true, 10502, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        if (text != null) {
            text = text.replace("\u00A5", "");
        }
        // A result of zero or less selects the placeholder, which is still passed through style so
        // its sign gets the symbol size.
        if (UtilsRegistry.numberUtils.signOf(text) <= 0) {
            return style("\u00A5---", symbolSizeSp, sizeSp);
        } else {
            return style("\u00A5" + PriceModule.priceFormatter.normalizePrice(text),
                    symbolSizeSp, sizeSp);
        }
    }

    public static CharSequence formatPriceStyled(String text, int symbolSizeSp, int sizeSp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, symbolSizeSp, sizeSp}, null, changeQuickRedirect, true, 10503, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        if (text != null) {
            text = text.replace("\u00A5", "");
        }
        // Same steps as formatPriceSpan; the two differ only in the id passed to the patch proxy.
        if (UtilsRegistry.numberUtils.signOf(text) <= 0) {
            return style("\u00A5---", symbolSizeSp, sizeSp);
        } else {
            return style("\u00A5" + PriceModule.priceFormatter.normalizePrice(text),
                    symbolSizeSp, sizeSp);
        }
    }

    public static CharSequence formatPriceText(String text, int symbolSizeSp, int sizeSp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, symbolSizeSp, sizeSp}, null, changeQuickRedirect, true, 10504, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        // Text goes straight to normalizePrice, including null and text that already has a sign;
        // no placeholder is chosen.
        return PriceModule.priceFormatter.normalizePrice(text);
    }

    /** The yen sign of text at symbolSizeSp sp, the rest at sizeSp sp. */
    private static CharSequence style(String text, int symbolSizeSp, int sizeSp) {
        // Both callers pass strings that start with the sign, so the text has at least one
        // character and index 1 is within range.
        SpannableString ss = new SpannableString(text);
        // For "¥12.50" the sign (0 to 1) gets symbolSizeSp and "12.50" (1 to 6) gets sizeSp; true
        // makes AbsoluteSizeSpan read the sizes as device-independent pixels.
        ss.setSpan(new AbsoluteSizeSpan(symbolSizeSp, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(sizeSp, true), 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }
}
