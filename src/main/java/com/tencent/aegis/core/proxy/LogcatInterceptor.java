/*
 * Echoes every log request to the given local logger at a matching severity and returns the list
 * unchanged, so later stages see the same requests.
 */
package com.tencent.aegis.core.proxy;

import com.tencent.aegis.core.ILogcat;
import com.tencent.aegis.core.IUploadInterceptor;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LogcatInterceptor implements IUploadInterceptor {

    @NotNull
    private final ILogcat logcat;

    public LogcatInterceptor(@NotNull ILogcat logcat) {
        this.logcat = logcat;
    }


    @NotNull
    @Override
    public List process(@NotNull List uploadLogRequestList) {
        Iterator<UploadLogRequest> iterator = uploadLogRequestList.iterator();
        while (iterator.hasNext()) {
            UploadLogRequest next = iterator.next();
            switch (next.getLogLevel()) {
                // info
                case 2:
                    logcat.i(next.getTag(), next.getMsg());
                    // continue moves to the next request, so an info request is not also written
                    // by the default branch.
                    continue;
                // error
                case 4:
                    logcat.e(next.getTag(), next.getMsg());
                    continue;
                // Any level other than 2 or 4, including 8, is written at debug level.
                default:
                    logcat.d(next.getTag(), next.getMsg());
            }
        }

        return uploadLogRequestList;
    }
}
