package com.ralsavex.base.share.vo;

import androidx.annotation.Keep;

/**
 * Answer of the mini-program code requests: the card to share and its QR code image.
 */
@Keep
public class MiniAppCodeVo {

    private ShareInfoBean shareInfo;
    private String qrCodeUrl;

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
