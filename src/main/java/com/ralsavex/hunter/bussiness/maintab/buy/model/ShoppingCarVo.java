/*
 * Read-only holder of a count string and a jump URL, with no setters.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

@Keep
public class ShoppingCarVo {
    private String jumpUrl;
    private String count;

    public String getCount() {
        return count;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
