/*
 * Posts each non-empty batch of log requests as one form to the collect endpoint through the
 * shared OkHttp client, without waiting for the result. Outcomes are only written to the debug log
 * and nothing is retried. The input list is returned unchanged, since this is the last stage of
 * the log chain.
 */
package com.tencent.aegis.core.proxy;

import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.IUploadInterceptor;
import com.tencent.aegis.core.Logcat;
import com.tencent.aegis.core.http.HttpClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class HttpUploadInterceptor implements IUploadInterceptor {

    private final String TAG = "HttpUploadInterceptor";
    @NotNull
    private final AegisConfig aegisConfig;


    public HttpUploadInterceptor(@NotNull AegisConfig aegisConfig) {
        this.aegisConfig = aegisConfig;
    }


    /**
     * Example: two requests produce msg[1], level[1], msg[2], level[2] and count=2; the indices
     * start at 1 because count is incremented before it is used.
     */
    private FormBody buildFormBody(List<UploadLogRequest> uploadLogRequestList) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        int count = 0;
        for (UploadLogRequest uploadLogRequest : uploadLogRequestList) {
            count++;
            // add form-encodes the message, so it is sent as plain text.
            formBodyBuilder.add("msg[" + count + "]", uploadLogRequest.getMsg());
            // Level and count are plain integers in decimal text, so they are added without
            // further encoding.
            formBodyBuilder.addEncoded("level[" + count + "]", String.valueOf(uploadLogRequest.getLogLevel()));
        }
        formBodyBuilder.addEncoded("count", String.valueOf(uploadLogRequestList.size()));
        return formBodyBuilder.build();
    }


    @NotNull
    @Override
    public List process(@NotNull List uploadLogRequestList) {
        if (uploadLogRequestList.isEmpty()) {
            return uploadLogRequestList;
        }

        FormBody requestBody = buildFormBody(uploadLogRequestList);
        Request request = new Request.Builder()
                .url(HttpClient.urlBuilder(aegisConfig).addPathSegment("collect").build())
                .post(requestBody)
                .build();

        // enqueue returns at once, and the callbacks run later on an OkHttp thread.
        HttpClient.INSTANCE.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Logcat.getDebugLogcat().e(TAG, e.toString());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                Logcat.getDebugLogcat().d(TAG, "success:" + response.message());
                // Closing the response releases its connection.
                response.close();
            }

        });

        return uploadLogRequestList;
    }
}
