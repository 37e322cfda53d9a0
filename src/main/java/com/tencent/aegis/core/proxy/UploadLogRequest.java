/*
 * Carries one log message with its tag and numeric level, and maps the level onto the matching
 * upload strategy in a LogConfig. Levels 2, 4 and 8 select the info, error and fatal strategies,
 * and any other level falls back to debug. The strategy's number and its white-only flag are both
 * read through that mapping.
 */
package com.tencent.aegis.core.proxy;

import com.tencent.aegis.core.AegisUploadStrategy;
import com.tencent.aegis.core.LogConfig;

import org.jetbrains.annotations.NotNull;

public final class UploadLogRequest {
    @NotNull
    private final String msg;
    private final int logLevel;
    @NotNull
    private final String tag;


    public UploadLogRequest(@NotNull String tag, @NotNull String msg, int logLevel) {
        this.tag = tag;
        this.msg = msg;
        this.logLevel = logLevel;
    }


    public int getLogLevel() {
        return logLevel;
    }

    @NotNull
    public AegisUploadStrategy getLogStrategy(@NotNull LogConfig logConfig) {
        switch (this.logLevel) {
            case 2:
                return logConfig.getInfo();
            case 8:
                return logConfig.getFatal();
            case 4:
                return logConfig.getError();
            default:
                return logConfig.getDebug();
        }
    }

    @NotNull
    public String getMsg() {
        return msg;
    }

    @NotNull
    public String getTag() {
        return tag;
    }

    /**
     * CacheInterceptor branches on the returned number: 1 passes through and 2 is cached.
     */
    public int getUploadStrategy(@NotNull LogConfig logConfig) {
        return getLogStrategy(logConfig).getUploadStrategy();
    }

    public boolean isWhiteOnly(@NotNull LogConfig logConfig) {
        return getLogStrategy(logConfig).isWhiteOnly();
    }

    @NotNull
    @Override
    public String toString() {
        return "UploadLogRequest(tag=" + this.tag + ", msg=" + this.msg + ", logLevel=" + this.logLevel + ")";
    }
}
