/*
 * Wraps an optional ThreadPoolExecutor for uploads; the factory default passes null. There is no
 * getter, so this class exposes the executor only through toString.
 */
package com.tencent.aegis.core;

import java.util.concurrent.ThreadPoolExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadConfig {

    private final ThreadPoolExecutor threadPoolExecutor;

    public UploadConfig(@Nullable ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @NotNull
    @Override
    public String toString() {
        return "UploadConfig(threadPoolExecutor=" + threadPoolExecutor + ")";
    }

}
