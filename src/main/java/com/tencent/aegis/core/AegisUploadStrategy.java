/*
 * Immutable triple describing how one kind of log or event is handled: an upload mode, a
 * whitelist-only flag and a storage flag. The constructor accepts any int as the mode without
 * checking it against the three constants.
 */
package com.tencent.aegis.core;

import org.jetbrains.annotations.NotNull;

public final class AegisUploadStrategy {

    /**
     * Mode codes stored in uploadStrategy; the factory gives NOT only to debug logs.
     */
    public static final int NOT = 0;
    public static final int IMMEDIATELY = 1;
    public static final int DELAY = 2;

    private final int uploadStrategy; // 上报策略
    private final boolean isWhiteOnly; // 是否只允许白名单用户上报
    private final boolean needStorage; // 是否需要存储文件

    public AegisUploadStrategy(int uploadStrategy, boolean isWhiteOnly, boolean needStorage) {
        this.uploadStrategy = uploadStrategy;
        this.isWhiteOnly = isWhiteOnly;
        this.needStorage = needStorage;
    }

    public boolean getNeedStorage() {
        return needStorage;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public boolean isWhiteOnly() {
        return isWhiteOnly;
    }

    @NotNull
    @Override
    public String toString() {
        return "AegisUploadStrategy(uploadStrategy=" + uploadStrategy + ", isWhiteOnly=" + isWhiteOnly + ", needStorage=" + needStorage + ")";
    }

}
