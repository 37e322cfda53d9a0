package com.ralsavex.module.im.rtc.vo;

import androidx.annotation.Keep;

/**
 * Reply of the voice-call permission check: the call length limit and the no-answer timeout
 * (seconds), and how many replies the peer must have sent before a call is allowed.
 */
@Keep
public class CheckVoiceVo {

    private String callTimeLimit;
    private String callTimeout;
    private String needReplyCount;

    public String getCallTimeLimit() {
        return callTimeLimit;
    }

    public void setCallTimeLimit(String callTimeLimit) {
        this.callTimeLimit = callTimeLimit;
    }

    public String getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(String callTimeout) {
        this.callTimeout = callTimeout;
    }

    public String getNeedReplyCount() {
        return needReplyCount;
    }

    public void setNeedReplyCount(String needReplyCount) {
        this.needReplyCount = needReplyCount;
    }
}
