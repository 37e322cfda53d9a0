/*
 * Buffers incoming events until a configured count is reached, then releases the whole buffer to
 * the next stage as one batch. With upload strategy 1, events pass straight through without being
 * buffered.
 */
package com.tencent.aegis.core.events;

import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.CustomEventConfig;
import com.tencent.aegis.core.IUploadInterceptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public final class EventCacheInterceptor implements IUploadInterceptor {

    @NotNull
    private final CopyOnWriteArrayList<AegisEvent> cacheList;
    @NotNull
    private final CustomEventConfig eventConfig;

    public EventCacheInterceptor(@NotNull AegisConfig aegisConfig) {
        cacheList = new CopyOnWriteArrayList<>();
        eventConfig = aegisConfig.getCustomEventConfig();
    }


    @NotNull
    @Override
    public List process(@NotNull List aegisEvents) {
        if (aegisEvents.isEmpty()) {
            return aegisEvents;
        }
        // realtime direct
        if (eventConfig.getUploadStrategy().getUploadStrategy() == 1) {
            return aegisEvents;
        }
        cacheList.addAll(aegisEvents);
        // Example: with a cache count of 5, four single-event calls each return an empty list, and
        // the fifth returns all five events and empties the buffer.
        if (cacheList.size() < eventConfig.getCacheCount()) {
            return Collections.emptyList();
        } else {
            // The buffer is copied before it is cleared, so the returned batch survives the clear.
            List<?> objectList = Arrays.asList(cacheList.toArray());
            cacheList.clear();
            return (List<AegisEvent>) objectList;
        }
    }
}
