/*
 * Asks the server, once per fetchWhiteList call, whether this client is on the whitelist, and
 * tracks the answer as a status. The status moves from NONE to REQUESTING, then to IN or OUT. Each
 * status assignment is pushed synchronously to the listener given at construction. The listener
 * therefore sees REQUESTING on the caller's thread and the result on an OkHttp callback thread.
 */
package com.tencent.aegis.core.http;

import com.google.gson.Gson;
import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.http.entity.IsInWhiteListResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WhitelistLoader {

    @NotNull
    private WhiteListStatus whiteListStatus = WhiteListStatus.NONE;

    @Nullable
    private WhitelistListener listener;

    public enum WhiteListStatus {
        NONE,
        REQUESTING,
        ERROR,
        IN,
        OUT;

        WhiteListStatus() {
        }
    }

    public WhitelistLoader(@NotNull WhitelistListener listener) {
        this.listener = listener;
    }

    private void setWhiteListStatus(@NotNull WhiteListStatus whiteListStatus) {
        this.whiteListStatus = whiteListStatus;
        if (listener != null) {
            listener.invoke(whiteListStatus);
        }
    }

    public void fetchWhiteList(@NotNull AegisConfig aegisConfig) {
        Request request = new Request.Builder()
                .url(HttpClient.urlBuilder(aegisConfig)
                        .addPathSegment("aegis")
                        .addPathSegment("whitelist")
                        .build())
                .build();
        // The status becomes REQUESTING before the call is queued, so a reader never sees NONE
        // once a fetch is under way.
        setWhiteListStatus(WhiteListStatus.REQUESTING);

        HttpClient.INSTANCE.getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                setWhiteListStatus(WhiteListStatus.OUT);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                String json;

                try {
                    ResponseBody bd = response.body();
                    json = bd != null ? bd.string() : "";
                } catch (IOException e) {
                    json = "";
                }

                IsInWhiteListResponse isInWhiteListResponse = null;
                try {
                    isInWhiteListResponse = (new Gson()).fromJson(json, IsInWhiteListResponse.class);
                } catch (Exception e) {
                }

                // A transport failure, an unreadable body and JSON that Gson cannot parse into the
                // response type all end as OUT, not ERROR.
                if (isInWhiteListResponse == null) {
                    setWhiteListStatus(WhiteListStatus.OUT);
                    return;
                }
                Boolean isInWhiteList = isInWhiteListResponse.getResult().getIsInWhiteList();
                setWhiteListStatus(isInWhiteList ? WhiteListStatus.IN : WhiteListStatus.OUT);
            }
        });
    }

    @NotNull
    public WhiteListStatus getWhiteListStatus() {
        return whiteListStatus;
    }
}
