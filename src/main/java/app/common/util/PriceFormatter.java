/*
 * Converts prices held as strings of whole cents into yuan text and back, and builds styled
 * Spanned text with a ¥ sign in one size and the digits in another. centToYuan puts a decimal
 * point two characters from the end, centToYuanShort drops it for whole amounts, and the span
 * builders pass either result to getPriceSpanned. The cent side works purely on text, so no
 * rounding or numeric check happens there. Every method starts with PatchProxy.proxy, which can
 * supply the result instead.
 */
package app.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.util.interf.PriceUtil;

@Deprecated
public final class PriceFormatter implements PriceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    PriceFormatter() {}

    private boolean isEmptyText(String text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 40394, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
        // Only null or the empty string count; a blank string of spaces passes through to the
        // formatters.
        return text == null || "".equals(text) ? true : false;
    }

    @Override
    public String centToYuan(String price) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 40391, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
        if (isEmptyText(price)) {
            return "";
        }
		int len = price.length();
		// Short inputs are padded into the fraction: "5" gives "0.05" and "50" gives "0.50".
		if (len <= 2) {
			StringBuilder sb = new StringBuilder();
			sb.append("0.").append(price.length() == 2 ? price : "0" + price);
			return sb.toString();
		}
		// Longer inputs split before the last two characters: "12345" gives "123.45".
		return price.substring(0, len - 2) + "." + price.substring(len - 2);
    }

    @Override
    public String centToYuanShort(String price) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 40392, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
        if (isEmptyText(price)) {
            return "";
        }
		// Zero comes back as "0" instead of the "0.00" centToYuan would give.
		if ("0".equals(price)) {
			return price;
		}
		//整元时去掉分位
		if (price.endsWith("00")) {
			// Whole amounts lose both zero digits: "1200" gives "12".
			return price.substring(0, price.length() - 2);
		}
		// A non-zero cent part keeps two decimals: "1250" gives "12.50".
		return centToYuan(price);
    }

    @Override
    public String getShortPriceTextFromCent(String price) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 40390, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
        // The ¥ sign is added even for empty input, so null or "" yields just "¥".
        return "¥" + centToYuanShort(price);
    }

    @Override
    public String yuanToCent(String price) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 40393, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
        if (isEmptyText(price)) {
            return "";
        }
        String str = "";
		try {
			// split drops trailing empty strings, so "12." yields one part and reads as 1200;
			// three or more fraction digits or a second point match no branch and leave str empty.
			String[] ss = price.split("\\.");
			if (ss.length == 1) {
				str = Long.parseLong(ss[0]) * 100 + "";
			} else if (ss.length == 2) {
				if (ss[1].length() == 2) {
					// Two fraction digits are taken as cents: "12.34" gives 12*100 + 34 = 1234.
					str = Long.parseLong(ss[0]) * 100 + Long.parseLong(ss[1]) + "";
				} else if (ss[1].length() == 1) {
					// One fraction digit counts as tens of cents by appending 0: "12.5" gives 1200
					// + 50 = 1250.
					str = Long.parseLong(ss[0]) * 100 + Long.parseLong(ss[1] + "0") + "";
				} else if (ss[1].length() == 0) {
					str = Long.parseLong(ss[0]) * 100 + "";
				}

			}
		} catch (Exception e) {
			//非数字时返回空串
		}
        return str;
    }

    @Override
    public Spanned getPriceSpannedFromCent(String price, int textSizeBig, int textSizeSmall) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price, textSizeBig, textSizeSmall}, this, changeQuickRedirect, false, 40387, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Spanned.class);
		if (result.isSupported) {
			return (Spanned) result.result;
		}
		//数字对齐处理
		return getPriceSpanned(centToYuan(price), textSizeBig, textSizeSmall);
	}

	@Override
	public Spanned getShortPriceSpannedFromCent(String price, int textSizeBig, int textSizeSmall) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price, textSizeBig, textSizeSmall}, this, changeQuickRedirect, false, 40388, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Spanned.class);
		if (result.isSupported) {
			return (Spanned) result.result;
		}
		return getPriceSpanned(centToYuanShort(price), textSizeBig, textSizeSmall);
	}


    @Override
    public Spanned getPriceSpanned(String price, int textSize1, int textSize2) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price, textSize1, textSize2}, this, changeQuickRedirect, false, 40384, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Spanned.class);
		if (result.isSupported) {
			return (Spanned) result.result;
		}
        // Null or empty text yields null, which is also what the FromCent methods return for empty
        // input because both conversions map it to "".
        if (TextUtils.isEmpty(price)) return null;
        String priceString = price;
		if (!priceString.startsWith("¥")) {
			priceString = "¥" + priceString;
		}
        // Negative sizes fall back to 12 and 16 dp, the same pair
        // getDefaultShortPriceSpannedFromCent passes explicitly.
        if (textSize1 < 0) {
            textSize1 = 12;
        }
        if (textSize2 < 0) {
            textSize2 = 16;
        }
        // The first character is always "¥" after the prefixing above and takes textSize1. The
        // digits take textSize2, and both sizes go through dpToPx.
        SpannableString spString = new SpannableString(priceString);
		spString.setSpan(
				new AbsoluteSizeSpan(ServiceLocator.getDisplayUtil()
						.dpToPx(textSize1)),
				0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		spString.setSpan(
				new AbsoluteSizeSpan(ServiceLocator.getDisplayUtil()
						.dpToPx(textSize2)),
				1, priceString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spString;
    }

    @Override
    public Spanned getDefaultShortPriceSpannedFromCent(String price) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 40386, new Class[]{String.class}, Spanned.class);
		if (result.isSupported) {
			return (Spanned) result.result;
		}
        // Matches getShortPriceSpannedFromCent with sizes 12 and 16: "1200" becomes "¥12" with the
        // sign at 12 dp and "12" at 16 dp.
        return getPriceSpanned(centToYuanShort(price), 12, 16);
    }


}
