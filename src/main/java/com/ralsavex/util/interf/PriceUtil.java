package com.ralsavex.util.interf;

import android.text.Spanned;

/**
 * Service behind ServiceLocator; implemented by app.common.util.PriceFormatter.
 */
public interface PriceUtil {

    String centToYuan(String price);

    String centToYuanShort(String price);

    String getShortPriceTextFromCent(String price);

    String yuanToCent(String price);

    Spanned getPriceSpannedFromCent(String price, int textSizeBig, int textSizeSmall);

    Spanned getShortPriceSpannedFromCent(String price, int textSizeBig, int textSizeSmall);

    Spanned getPriceSpanned(String price, int textSize1, int textSize2);

    Spanned getDefaultShortPriceSpannedFromCent(String price);
}
