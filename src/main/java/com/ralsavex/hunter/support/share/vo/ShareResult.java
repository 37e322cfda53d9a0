/*
 * Describes the outcome of a share as a success flag plus a message, defaulting to success with
 * the standard success text; both setters return this so that calls can be chained.
 */
package com.ralsavex.hunter.support.share.vo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分享结果描述
 */
public class ShareResult {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 是否成功
     */
    private boolean success = true;
    /**
     * 成功/失败的文字描述
     */
    private String message = "分享成功";

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ShareResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ShareResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
