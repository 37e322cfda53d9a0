/*
 * Settings for custom events: one upload strategy shared by all events and a cache count, which is
 * 5 from the factory. The fields have no setters, so both are fixed after construction.
 */
package com.tencent.aegis.core;

import org.jetbrains.annotations.NotNull;

public final class CustomEventConfig {

    @NotNull private AegisUploadStrategy uploadStrategy;


    private int cacheCount;// 缓存条数


    public CustomEventConfig(@NotNull AegisUploadStrategy uploadStrategy, int cacheCount) {
        this.uploadStrategy = uploadStrategy;
        this.cacheCount = cacheCount;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    @NotNull
    public AegisUploadStrategy getUploadStrategy() {
        return uploadStrategy;
    }


    @NotNull
    @Override
    public String toString() {
        return "CustomEventConfig(uploadStrategy=" + uploadStrategy + ", cacheCount=" + cacheCount + ")";
    }

}
