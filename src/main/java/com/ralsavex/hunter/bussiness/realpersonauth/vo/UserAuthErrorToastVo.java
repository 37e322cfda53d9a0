package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

/**
 * Text to show when a face verification failed, and where to go next if anywhere.
 */
@Keep
public class UserAuthErrorToastVo {
    private String copywriting;
    private String jumpUrl;

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        return "UserAuthErrorToastVo{copywriting='" + copywriting + "', jumpUrl='" + jumpUrl + "'}";
    }
}
