/*
 * Feeds each log request, wrapped in a one-element list, through four stages in a fixed order:
 * whitelist filtering, local logging, caching, then HTTP upload. Each stage receives the previous
 * stage's output. A stage that returns an empty list therefore keeps those requests from later
 * stages, local logging included, for now.
 */
package com.tencent.aegis.core.proxy;

import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.ILogcat;
import com.tencent.aegis.core.IUploadInterceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UploadLogChain {

    @NotNull
    private final List<IUploadInterceptor> innerInterceptorList;

    public UploadLogChain(@NotNull AegisConfig aegisConfig, @NotNull ILogcat logcat) {
        // Constructing the whitelist stage starts a whitelist fetch, so building this chain sends
        // a network request.
        innerInterceptorList = new ArrayList<>(4);
        innerInterceptorList.add(new WhiteListInterceptor(aegisConfig));
        innerInterceptorList.add(new LogcatInterceptor(logcat));
        innerInterceptorList.add(new CacheInterceptor(aegisConfig));
        innerInterceptorList.add(new HttpUploadInterceptor(aegisConfig));
    }

    private void uploadLog(List<UploadLogRequest> uploadLogRequestList) {

        List<UploadLogRequest> iterateUploadLogRequest = uploadLogRequestList;
        Iterator<IUploadInterceptor> iterator = innerInterceptorList.iterator();
        while (iterator.hasNext()) {
            IUploadInterceptor next = iterator.next();
            iterateUploadLogRequest = next.process(iterateUploadLogRequest);
        }
    }


    public void uploadLog(@NotNull UploadLogRequest uploadLogRequest) {
        List<UploadLogRequest> uploadLogRequestList = new ArrayList<>();
        uploadLogRequestList.add(uploadLogRequest);
        uploadLog(uploadLogRequestList);
    }
}
