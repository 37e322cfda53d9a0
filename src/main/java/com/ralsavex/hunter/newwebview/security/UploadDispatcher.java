package com.ralsavex.hunter.newwebview.security;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralsavex.zzofflineresource.security.SecurityUploadVo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import network.http.DefaultHttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a file to a security upload target as a multipart form: the given fields plus the file
 * under "file". The reply is read both as the plain upload result (rst) and as the id-card result
 * (filePath ...), so the caller can use whichever the target filled.
 */
public final class UploadDispatcher {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private UploadDispatcher() {
    }

    public static void upload(String url, Map<String, String> params, File file, UploadListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        MAIN.post(listener::onStart);
        DefaultHttpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(listener::onFailure);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    MAIN.post(listener::onFailure);
                    return;
                }
                BaseSecurityUploadVo vo = response.isSuccessful() ? parse(body) : null;
                if (vo == null) {
                    MAIN.post(listener::onFailure);
                    return;
                }
                MAIN.post(() -> {
                    listener.onProgress(100);
                    listener.onSuccess(vo);
                });
            }
        });
    }

    /** Null when the body is empty or not JSON. */
    private static BaseSecurityUploadVo parse(String body) {
        try {
            SecurityUploadVo plain = GSON.fromJson(body, SecurityUploadVo.class);
            SecurityUploadIdCardVo idCard = GSON.fromJson(body, SecurityUploadIdCardVo.class);
            if (plain == null && idCard == null) {
                return null;
            }
            return new BaseSecurityUploadVo(plain, idCard);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
