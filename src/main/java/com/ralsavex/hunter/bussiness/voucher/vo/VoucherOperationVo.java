package com.ralsavex.hunter.bussiness.voucher.vo;

import androidx.annotation.Keep;

/**
 * Operation banner shown in the voucher list: its picture and where a tap goes.
 */
@Keep
public class VoucherOperationVo {
    private String redListImageUrl;
    private String unifiedLink;

    public String getRedListImageUrl() { return redListImageUrl; }
    public void setRedListImageUrl(String redListImageUrl) { this.redListImageUrl = redListImageUrl; }
    public String getUnifiedLink() { return unifiedLink; }
    public void setUnifiedLink(String unifiedLink) { this.unifiedLink = unifiedLink; }
}
