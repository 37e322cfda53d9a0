package com.ralsavex.hunter.bussiness.voucher.vo;

import androidx.annotation.Keep;

/**
 * An extra title/content line of a voucher's description.
 */
@Keep
public class VoucherExtendDescriptions {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
