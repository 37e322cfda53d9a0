package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

/**
 * Server answer after a face verification: where to go next and the text to show.
 */
@Keep
public class UserAuthCallbackVo {
    private String jumpUrl;
    private String copywriting;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }
}
