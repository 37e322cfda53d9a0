/*
 * Goods item for quick replies carrying a title, picture URL and price. Gson fills price from the
 * nowPrice_f key, and getInfoPriceSpanned turns it into styled text.
 */
package com.ralsavex.module.im.quickreply;

import android.text.Spanned;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

@Keep
public class QuickReplyGoodsVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson's SerializedName maps the JSON key nowPrice_f to this field.
     */
    @SerializedName("nowPrice_f")
    private String price;

    private String picUrl;

    private String title;

    public Spanned getInfoPriceSpanned() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25584, new Class[0], Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }

        // The raw string goes straight to getPriceSpanned with sizes 14 and 20; unlike
        // ProductCardHolder.formatPrice, no ¥ stripping or zero check happens here.
        return ServiceLocator.getPriceUtil().getPriceSpanned(price, 14, 20);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }
}
