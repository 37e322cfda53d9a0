/*
 * Declares operations that turn a raw price string into plain text or into Spanned text sized by
 * two integer arguments.
 */
package app.price.api;

import android.text.Spanned;

public interface PriceFormatter {

    String normalizePrice(String rawPrice);

    String centsToYuan(String cents);

    Spanned buildSpannablePrice(String price, int integerSize, int decimalSize);

    Spanned formatPrice(String rawPrice, int integerSize, int decimalSize);
}
