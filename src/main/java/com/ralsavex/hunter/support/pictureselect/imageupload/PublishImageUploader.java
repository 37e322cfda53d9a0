package com.ralsavex.hunter.support.pictureselect.imageupload;

import android.text.TextUtils;

import com.dortefen.log.Logger;
import com.google.gson.Gson;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.module.picservcie.entity.PicUploadEntity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import network.http.DefaultHttpClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads the local image of one {@link PicUploadEntity} on an executor thread, with up to three
 * attempts. After a result the same uploader can be given the next entity.
 */
public class PublishImageUploader implements Runnable {
    private static final String UPLOAD_URL = "https://mediaproxy.example/media/picture/upload";
    private static final String IMAGE_HOST = "https://pic1.example/images/";
    private static final int MAX_ATTEMPTS = 3;

    private final UploadListener listener;
    private PicUploadEntity entity;

    public PublishImageUploader(PicUploadEntity entity, UploadListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    public void setImageUploadEntity(PicUploadEntity entity) {
        this.entity = entity;
    }

    /** With a null executor nothing runs and no callback fires. */
    public void startAsyncTaskToUpload(ExecutorService executor) {
        if (executor != null) {
            executor.execute(this);
        }
    }

    @Override
    public void run() {
        final PicUploadEntity current = entity;
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        listener.onUploadStart(current);
        String path = current == null ? null : current.getLocalImagePath();
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.exists()) {
            listener.onUploadFailed(this, current);
            return;
        }
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            String url = upload(file, current);
            if (url != null) {
                current.setUploadUrl(url);
                listener.onUploadSuccess(this, current);
                return;
            }
        }
        listener.onUploadFailed(this, current);
    }

    /** One attempt; returns the image's remote URL, or null on any failure. */
    private String upload(final File file, final PicUploadEntity current) {
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MultipartBody.FORM;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long written = 0;
                int step = 0;
                try (Source source = Okio.source(file)) {
                    long read;
                    while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                        sink.flush();
                        written += read;
                        float percent = total == 0 ? 1f : (float) written / total;
                        // reported at each 5% step and at the end
                        if (percent * 100 > step * 5 || percent == 1f) {
                            step++;
                            listener.onUploadProgress(percent, PublishImageUploader.this, current);
                        }
                    }
                }
            }
        };
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("path", "/zhuanzh/")
                .addFormDataPart("businessType", "hunterApp");
        if (!TextUtils.isEmpty(current.getToken())) {
            builder.addFormDataPart("token", current.getToken());
        }
        builder.addFormDataPart("multipartFile", file.getName(), fileBody);
        Request request = new Request.Builder().url(UPLOAD_URL)
                .addHeader("Cookie", String.valueOf(AppUtils.getCookie()))
                .post(builder.build())
                .build();
        try (Response response = DefaultHttpClient.getClient().newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            UploadResult result = new Gson().fromJson(body, UploadResult.class);
            if (result == null || result.respCode != 0 || TextUtils.isEmpty(result.respData)) {
                Logger.v("imageUploader<> upload failed: " + body);
                return null;
            }
            return IMAGE_HOST + result.respData;
        } catch (Exception e) {
            Logger.v("imageUploader<> upload failed: " + e);
            return null;
        }
    }

    /** The server's answer: respCode 0 and the stored image's name. */
    static class UploadResult {
        String respData;
        int respCode = -1;
    }

    public interface UploadListener {
        void onUploadStart(PicUploadEntity entity);

        void onUploadProgress(float percent, PublishImageUploader uploader, PicUploadEntity entity);

        void onUploadSuccess(PublishImageUploader uploader, PicUploadEntity entity);

        void onUploadFailed(PublishImageUploader uploader, PicUploadEntity entity);
    }
}
