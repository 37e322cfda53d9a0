package lib.core.base.span.price;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

/** Formats a price as "¥" plus the amount, each part in its own text size (dp). */
public final class PriceFormatter {

    public static final PriceFormatter DEFAULT = new PriceFormatter("¥");

    private final String symbol;

    private PriceFormatter(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The symbol in symbolSizeDp, the integer part in amountSizeDp and any decimals in
     * symbolSizeDp. An empty price gives an empty text.
     */
    public CharSequence format(String price, int symbolSizeDp, int amountSizeDp) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        String text = symbol + price;
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        int amountEnd = dot < 0 ? text.length() : dot;
        span.setSpan(new AbsoluteSizeSpan(symbolSizeDp, true), 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(amountSizeDp, true), symbol.length(), amountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (amountEnd < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(symbolSizeDp, true), amountEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
