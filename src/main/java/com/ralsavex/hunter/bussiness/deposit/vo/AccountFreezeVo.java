/*
 * Holds a single freeze-money URL, which is exposed only through a getter.
 */
package com.ralsavex.hunter.bussiness.deposit.vo;

import androidx.annotation.Keep;

@Keep
public class AccountFreezeVo {
    private String freezeMoneyUrl;

    public String getFreezeMoneyUrl() {
        return freezeMoneyUrl;
    }
}
