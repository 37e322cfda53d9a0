/*
 * Maps a pay-type string to a PayLauncher. It has two separate code tables: createPayMethod and
 * createPayMethodV2 give different meanings to the same strings. Any unmatched value, including
 * null, falls back to BasePayMethod, so the unpatched body never returns null.
 */
package com.ralsavex.hunter.pay.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.pay.paymethod.AliPayImpl;
import com.ralsavex.hunter.bussiness.pay.paymethod.AltPayMethod;
import com.ralsavex.hunter.bussiness.pay.paymethod.BasePayMethod;
import com.ralsavex.hunter.bussiness.pay.paymethod.DefaultPayMethod;
import com.ralsavex.hunter.bussiness.pay.paymethod.MsePayMethod;
import com.ralsavex.hunter.bussiness.pay.paymethod.WxPayMethod;

public class PayMethodFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PayLauncher createPayMethod(String payType) {
        // A supported patch redirect's result is returned in place of the table lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payType}, null, changeQuickRedirect, true, 8350, new Class[]{String.class}, PayLauncher.class);
        if (proxy.isSupported) {
            return (PayLauncher) proxy.result;
        }
        // Each comparison calls equals on the constant, so a null payType just matches nothing.
        // Example: "2" gives WxPayMethod here but AliPayImpl in createPayMethodV2, so a caller
        // must use the table its code belongs to.
        if ("1".equals(payType)) {
            return new AltPayMethod();
        } else if ("2".equals(payType)) {
            return new WxPayMethod();
        } else if ("3".equals(payType)) {
            return new AliPayImpl();
        } else if ("4".equals(payType)) {
            return new DefaultPayMethod();
        }
        // The fallback for unknown or null types, for example "5" or null.
        return new BasePayMethod();
    }

    /**
     * This table adds "17" for MsePayMethod, which the first table lacks. "3" and "4" are not
     * recognised here and fall through to BasePayMethod.
     */
    public static PayLauncher createPayMethodV2(String payType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payType}, null, changeQuickRedirect, true, 8351, new Class[]{String.class}, PayLauncher.class);
        if (proxy.isSupported) {
            return (PayLauncher) proxy.result;
        }
        if ("0".equals(payType)) {
            return new WxPayMethod();
        } else if ("1".equals(payType)) {
            return new DefaultPayMethod();
        } else if ("2".equals(payType)) {
            return new AliPayImpl();
        } else if ("17".equals(payType)) {
            return new MsePayMethod();
        } else {
            return new BasePayMethod();
        }
    }
}
