/*
 * Holds the mchId and zzPayId strings with plain getters and setters. Values are stored exactly as
 * given, with no validation.
 */
package com.ralsavex.hunter.bussiness.deposit.vo;

import androidx.annotation.Keep;

@Keep
public class PayCashierVo {
    private String mchId;
    private String zzPayId;

    public String getMchId() {
        return mchId;
    }

    public String getZzPayId() {
        return zzPayId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setZzPayId(String zzPayId) {
        this.zzPayId = zzPayId;
    }
}
