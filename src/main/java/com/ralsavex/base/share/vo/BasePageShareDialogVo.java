package com.ralsavex.base.share.vo;

import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.share.log.ShareButtonConfig;
import app.share.log.ShareLogger;

/**
 * Data of the share dialogs: what to share, an optional poster, and the callback that reports
 * the share result.
 */
public class BasePageShareDialogVo {

    private ShareInfoProxy shareInfo;
    private String poster;
    private ShareLogger callback;
    private ShareButtonConfig buttonConfig;

    public ShareInfoProxy getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoProxy shareInfo) {
        this.shareInfo = shareInfo;
    }

    /** Same as getShareInfo(). */
    public ShareInfoProxy getShareInfoProxy() {
        return shareInfo;
    }

    /** Same as getShareInfo(). */
    public ShareInfoProxy getProxy() {
        return shareInfo;
    }

    /** The poster to show; null shows the dialog without one. */
    public String getPoster() {
        return poster;
    }

    public ShareLogger getCallback() {
        return callback;
    }

    public void setCallback(ShareLogger callback) {
        this.callback = callback;
    }

    /** Same as getCallback(). */
    public ShareLogger getShareLogger() {
        return callback;
    }

    /** The bottom menu layout of the dialog; null keeps the default buttons. */
    public ShareButtonConfig getButtonConfig() {
        return buttonConfig;
    }

    public void setButtonConfig(ShareButtonConfig buttonConfig) {
        this.buttonConfig = buttonConfig;
    }
}
