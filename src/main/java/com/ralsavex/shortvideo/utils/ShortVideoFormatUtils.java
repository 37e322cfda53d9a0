/*
 * Formatting helpers: telling a local path from a network url, printing a gap in milliseconds as
 * seconds with one decimal, and building a yuan price text whose symbol has its own size. The only
 * shared state is the static secondsFormat, and formatElapsedSeconds sets its rounding mode before
 * each use.
 */
package com.ralsavex.shortvideo.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ShortVideoFormatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DecimalFormat secondsFormat = new DecimalFormat("#0.0s");

    public static boolean isLocalPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 35919, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A local path is anything that is not a network url and contains a separator:
        // "/sdcard/a.mp4" gives true and a bare "a.mp4" gives false.
        if (ServiceLocator.urlUtil().isNetworkUrl(path)) {
            return false;
        }
        return path.contains(File.separator);
    }

    /**
     * 格式化出时间间隔
     *
     * @param endMills   结束时间
     * @param startMills 开始时间
     */
    public static String formatElapsedSeconds(long endMills, long startMills) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(endMills), new Long(startMills)}, null, changeQuickRedirect, true, 35923, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // FLOOR cuts off extra digits instead of rounding. Under DecimalFormat's default
            // half-even mode, 1,950 ms would show as "2.0s"; with FLOOR it shows "1.9s".
            secondsFormat.setRoundingMode(RoundingMode.FLOOR);
            // A scale of 3 divides the millisecond gap by 1000. With end 5,678 and start 1,234 the
            // gap is 4,444, which becomes 4.444 and prints as "4.4s".
            return secondsFormat.format(BigDecimal.valueOf(endMills - startMills, 3));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 生成带人民币符号的价格文本，符号与价格使用不同字号
     */
    public static SpannableString buildPriceSpannable(String content, int symbolFontSize, int priceFontSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(symbolFontSize), new Integer(priceFontSize)}, null, changeQuickRedirect, true, 35922, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // null shows as "¥0.00". An empty string gives just "¥", and the price span then covers
        // nothing.
        if (content == null) {
            content = "0.00";
        }
        String symbolStr = "¥";
        content = symbolStr + content;
        SpannableString spannableString = new SpannableString(content);
        // The second AbsoluteSizeSpan argument marks the sizes as dip. For "12.50", the symbol
        // span covers character 0 and the price span covers characters 1 to 6 of "¥12.50".
        spannableString.setSpan(new AbsoluteSizeSpan(symbolFontSize, true), 0, 1, 17);
        spannableString.setSpan(new AbsoluteSizeSpan(priceFontSize, true), 1, content.length(), 17);
        return spannableString;
    }
}
