/*
 * Sends each non-empty batch of events to the collect/events endpoint as a Gson JSON payload in a
 * query parameter, asynchronously through the shared OkHttp client. Events from a failed send can
 * be kept in a retry list that is appended to the next batch, and a later response removes
 * whatever was sent. The method returns its input unchanged, so its result does not depend on
 * whether the request succeeds.
 */
package com.tencent.aegis.core.events;

import com.google.gson.Gson;
import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.ILogcat;
import com.tencent.aegis.core.IUploadInterceptor;
import com.tencent.aegis.core.http.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class EventHttpInterceptor implements IUploadInterceptor {

    private final String TAG = "Event";

    @NotNull
    private final AegisConfig aegisConfig;
    @NotNull
    private final ILogcat logcat;
    @NotNull
    private final Gson gson;
    /**
     * Events held after failed sends when storage is enabled; callbacks on OkHttp threads add and
     * remove entries while process reads the list.
     */
    @NotNull
    private final CopyOnWriteArrayList<AegisEvent> failCacheList;

    public EventHttpInterceptor(@NotNull AegisConfig aegisConfig, @NotNull ILogcat logcat) {
        this.aegisConfig = aegisConfig;
        this.logcat = logcat;
        this.gson = new Gson();
        this.failCacheList = new CopyOnWriteArrayList<>();
    }


    @NotNull
    @Override
    public List process(@NotNull List events) {
        if (events.isEmpty()) {
            return events;
        }
        List<?> sendEvents;
        // When retries are pending, new events come first and held ones follow; for example, 2 new
        // events plus 3 held ones give a 5-event payload.
        if (!failCacheList.isEmpty()) {
            sendEvents = new ArrayList<AegisEvent>(events.size() + failCacheList.size());
            ((ArrayList<AegisEvent>) sendEvents).addAll(events);
            ((ArrayList<AegisEvent>) sendEvents).addAll(failCacheList);
        } else {
            sendEvents = events;
        }

        final Request request = new Request.Builder()
                .url(HttpClient.urlBuilder(aegisConfig)
                        .addPathSegment("collect")
                        .addPathSegment("events")
                        .addEncodedQueryParameter("payload", gson.toJson(sendEvents))
                        .build())
                .build();
        HttpClient.INSTANCE.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                logcat.e(TAG, e.toString());
                // Only the events passed to this call are stored, and the storage flag is read
                // when the failure happens, not when the request is sent.
                if (aegisConfig.getCustomEventConfig().getUploadStrategy().getNeedStorage()) {
                    failCacheList.addAll(events);
                }

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                logcat.d(TAG, "success:" + "+" + response.message());
                response.close();
                // Any HTTP response, whatever its status code, counts as delivered and removes the
                // sent events from the retry list.
                failCacheList.removeAll(sendEvents);
            }

        });

        return events;
    }
}
