/*
 * Holds a reminder text and a string role flag. isSeller turns the flag into a boolean, and the
 * BUYER and SELLER constants give the flag's two named values.
 */
package com.ralsavex.module.im.hunter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class HunterShopRemindVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String isSeller;

    private String remind;

    public static final String BUYER = "0";

    public static final String SELLER = "1";

    public String getIsSeller() {
        return isSeller;
    }

    public String getRemind() {
        return remind;
    }

    /**
     * Calling equals on the constant avoids a null dereference: a null, "0" or any other flag
     * gives false, and only a flag equal to SELLER ("1") gives true.
     */
    public boolean isSeller() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25574, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SELLER.equals(isSeller);
    }

    public void setIsSeller(String isSeller) {
        this.isSeller = isSeller;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
