package com.ralsavex.im.module.data.inner;

import com.ralsavex.im.module.SocketConfig;
import com.ralsavex.im.module.timeout.TimeoutPolicy;
import com.ralsavex.im.sdk.core.model.UserInfo2;

/**
 * Per-send envelope data of one request: its seq, timeout and timeout policy, plus the protocol
 * version and user id taken at the moment the request is sent.
 */
public class InnerMessage {
    /** Source type sent in the envelope; 0 leaves it unspecified. */
    private static final int SOURCE_TYPE = 0;

    private final int seq;
    private final long timeout;
    private final TimeoutPolicy config;
    private final String version;
    private final long uid;

    public InnerMessage(int seq, long timeout, TimeoutPolicy config) {
        this.seq = seq;
        this.timeout = timeout;
        this.config = config;
        this.version = SocketConfig.getInstance().getProtocolVersion();
        this.uid = UserInfo2.getInstance().getUid();
    }

    public int getSeq() {
        return seq;
    }

    public long getTimeout() {
        return timeout;
    }

    public TimeoutPolicy getConfig() {
        return config;
    }

    public String getVersion() {
        return version;
    }

    public long getUid() {
        return uid;
    }

    public int getSourceType() {
        return SOURCE_TYPE;
    }
}
