/*
 * Runs a list of events through two stages in a fixed order: first the cache stage, which may hold
 * events back or release a batch, then the HTTP stage, which sends whatever it receives. Each
 * stage's output is the next stage's input, and the final result is discarded.
 */
package com.tencent.aegis.core.events;

import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.ILogcat;
import com.tencent.aegis.core.IUploadInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UploadEventsChain {

    @NotNull
    private final List<IUploadInterceptor> innerInterceptors;

    public UploadEventsChain(@NotNull AegisConfig aegisConfig, @NotNull ILogcat logcat) {
        innerInterceptors = new ArrayList<>(2);
        innerInterceptors.add(new EventCacheInterceptor(aegisConfig));
        innerInterceptors.add(new EventHttpInterceptor(aegisConfig, logcat));
    }

    public void reportEvents(@NotNull List events) {
        List iterateEvents = events;
        for (IUploadInterceptor interceptor : innerInterceptors) {
            iterateEvents = interceptor.process(iterateEvents);
        }
    }
}
