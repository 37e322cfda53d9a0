/*
 * Uploads one image file as a multipart form POST and reports start, progress, success or failure
 * through an ImageUploadListener. run checks the task and a persisted URL cache, then upload
 * enqueues an OkHttp call whose callbacks either store the returned URL or go through retry, which
 * calls upload again until the attempt limit. The retry counter, current task and resolved File
 * are instance state shared by these calls, and setPath resets them so one instance can serve
 * another task. Work starts when startAsynTaskToUpload hands the object to an executor as a
 * Runnable.
 */
package com.ralsavex.hunter.bussiness.setting.upload;

import android.graphics.BitmapFactory;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.foundation.core.api.log.LogHelper;
import com.ralsavex.hunter.common.util.AppUtils;
import com.dortefen.cache.util.FileUtils;
import com.ralsavex.hunter.support.ui.image.ImageRequestHelper;
import com.ralsavex.hunter.vendor.extension.base.data.MonitorUtil;
import com.ralsavex.module.coreutils.interf.KeyValuePersistentStore;

import app.lib.util.AppHolder;
import lib.common.util.json.core.JsonUtil;
import network.http.DefaultHttpClient;
import com.ralsavex.module.im.common.utils.upload.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class ImageUploader extends Thread {
    public static final String BUSINESS_TYPE = "hunterApp";
    public static final String SERVER_DIR = "/zhuanzh/";
    public static final String DEFAULT_UPLOAD_URL = "https://mediaproxy" +
            ".example/media/picture/upload";
    private ImageUploadListener changeHandler;
    /**
     * Attempt limit: retry calls upload again only while the incremented count stays below 3, so a
     * task gets a first try plus two retries, and the third failure reports onUploadFailed.
     */
    private int maxRetryNumber = 3;
    /**
     * Counts failed attempts for the current task; only setPath resets it.
     */
    private int currRetryNumber;

    private UploadTask currentUploadingFilePath;
    /**
     * Resolved from the task's file path in run; it is both the request body and the denominator
     * of the progress percentage.
     */
    private File currentUploadingFile;

    public ImageUploader(UploadTask uploadTask, ImageUploadListener listener) {
        this.currentUploadingFilePath = uploadTask;
        this.changeHandler = listener;
    }

    @Override
    public void run() {
        // 假如已经停止取出就没有必要在拿来用了
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Start is reported before the null check, so a listener can receive onUploadStart and
        // then onUploadFailed with a null task.
        changeHandler.onUploadStart(currentUploadingFilePath);
        if (currentUploadingFilePath == null) {
            changeHandler.onUploadFailed(this, currentUploadingFilePath);
            return;
        }
        // A cached source with a stored remote URL reports full progress and success without any
        // network call. The stored URL is set on the task first.
        final boolean isCached = FileUtils.isCached(currentUploadingFilePath.getSourcePath
                ());
        // 检查是否已经生成过的图片
        final String cachedRemoteUrl = isCached ? getLocalCacheUrl() : null;
        if (!TextUtils.isEmpty(cachedRemoteUrl)) {
            currentUploadingFilePath.setRemoteUrl(cachedRemoteUrl);
            changeHandler.onUploadProgress(1f, this, currentUploadingFilePath);
            changeHandler.onUploadSuccess(this, currentUploadingFilePath);
            return;
        }
        // The bytes sent come from getFilePath, while the cache key and the size log use
        // getSourcePath.
        currentUploadingFile = new File(currentUploadingFilePath.getFilePath());
        // 文件不存在时直接回调失败
        if (!currentUploadingFile.exists()) {
            changeHandler.onUploadFailed(this, currentUploadingFilePath);
            return;
        }
        upload();
    }

    /**
     * Clears the resolved file and the retry count so a later run works on the new task from a
     * fresh state.
     */
    public void setPath(UploadTask currentTaskPath) {
        currentUploadingFilePath = currentTaskPath;
        currentUploadingFile = null;
        currRetryNumber = 0;
    }

    private void upload() {
        // 假如当前线程已经停止，直接返回
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // 待上传文件为空时重试
        if (currentUploadingFile == null) {
            retry();
        }
        if (LogHelper.isEnabled()) {
            LogHelper.d("图片上传的路径 ---> %s 文件大小--> %s", currentUploadingFilePath.getSourcePath(),
                    FileUtils.getFormattedSize(currentUploadingFilePath.getSourcePath()));
        }
        OkHttpClient client = DefaultHttpClient.getClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // path and businessType come from the public getters, so a subclass overriding them
        // changes the target directory and business tag without touching upload.
        builder.addFormDataPart("path", getServerDir());
        builder.addFormDataPart("businessType", getBusinessType());
        RequestBody body;
        body = RequestBody.create(MultipartBody.FORM, currentUploadingFile);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(body, new ProgressRequestBody
                .ProgressListener() {
            int updateCount = 0;

            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                LogHelper.v("Tag---" + bytesWritten + "/" + contentLength);
                // Percent is bytes written over the file length on disk. Each fired callback
                // raises the next threshold by five points: at 40% with updateCount 0 it fires (40
                // > 0) and updateCount becomes 1, so 45% fires again (45 > 5); the percent == 1
                // case lets the final callback fire whatever the count.
                float percent = (float) bytesWritten / currentUploadingFile.length();
                if ((percent * 100) > (updateCount * 5) || percent == 1) {
                    // 在5的倍数时触发回调
                    currentUploadingFilePath.setProgress(percent);
                    changeHandler.onUploadProgress(percent, ImageUploader.this, currentUploadingFilePath);
                    updateCount++;
                }
            }
        });
        builder.addFormDataPart("multipartFile", currentUploadingFile.getName(), progressRequestBody);
        // The call is enqueued, so upload returns at once and results arrive on OkHttp's callback
        // thread; retries started there run the next upload from that thread.
        client.newCall(new Request.Builder().url(currentUploadingFilePath.getUploadUrl())
                .addHeader("Cookie", AppUtils.getCookie())
                .post(builder.build())
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        // Before retrying, the failure is reported to the image pipeline's shared
                        // RequestListener as a failed ImageRequest for the upload URL, when both
                        // the listener and the URL exist.
                        String remoteURL = currentUploadingFilePath.getUploadUrl();
                        RequestListener requestListener = ImageRequestHelper.getInstance().getRequestListener();
                        if (requestListener != null && !TextUtils.isEmpty(remoteURL)) {
                            ImageRequest request = ImageRequest.fromUri(remoteURL);
                            requestListener.onRequestFailure(request, null, null, false);
                        }
                        retry();
                        LogHelper.e("图片上传失败 ---> ");
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // A missing body is read as empty text; a bean that is null or has a
                        // nonzero responseCode takes the failure branch and retries.
                        String responseBody = response.body() == null ? "" : response.body().string();
                        UploadBean bean = JsonUtil.parser.fromJson(responseBody, UploadBean.class);
                        if (bean == null || !bean.isSuccess()) {
                            if(bean!=null) {
                                LogHelper.i("图片上传失败 --->  %s","https://pic1.example/images/" + bean.getRespData());
                            }
                            String remoteURL = currentUploadingFilePath.getUploadUrl();
                            RequestListener requestListener = ImageRequestHelper.getInstance().getRequestListener();
                            if (requestListener != null && !TextUtils.isEmpty(remoteURL)) {
                                ImageRequest request = ImageRequest.fromUri(remoteURL);
                                requestListener.onRequestFailure(request, null, null, false);
                            }
                            retry();
                        } else {
                            LogHelper.i("图片上传成功 --->  %s", "https://pic1.example/images/" + bean
                                    .getRespData());
                            // The result URL is the image host prefix joined with respData; it is
                            // set on the task and persisted under the file key so a later run for
                            // the same source can skip the network.
                            currentUploadingFilePath.setRemoteUrl("https://pic1.example/images/" + bean
                                    .getRespData());
                            saveRemoteUrl("https://pic1.example/images/" + bean.getRespData());
                            changeHandler.onUploadSuccess(ImageUploader.this, currentUploadingFilePath);
                            MonitorUtil.report("ZZWebImageMonitor","UploadSuccess");
                        }
                    }
                });
    }

    /**
     * Runs the next attempt directly on the calling thread, with no delay between attempts.
     */
    private void retry() {
        // 上传失败后重试，超过最大次数则回调失败
        currRetryNumber++;
        if (currRetryNumber < maxRetryNumber) {
            upload();
        } else {
            changeHandler.onUploadFailed(this, currentUploadingFilePath);
        }
    }

    /**
     * A null executor leaves the task unstarted and produces no callback.
     */
    public void startAsynTaskToUpload(ExecutorService executor) {
        if (executor != null) {
            executor.execute(this);
        }
    }

    private String getLocalCacheUrl() {
        // Returns null when no URL was saved under the key built from the source path.
        return AppHolder.keyValueStore.getString(getFileKey(currentUploadingFilePath.getSourcePath()), null);
    }

    private void saveRemoteUrl(final String cachePath) {
        KeyValuePersistentStore store = AppHolder.keyValueStore;
        store.putString(getFileKey(currentUploadingFilePath.getSourcePath()), cachePath);
        store.commit();
    }

    private String getFileKey(String path) {
        // The key joins the path with the value from getFileSize, so the same path decoding to
        // different dimensions maps to a different entry.
        return "save_file_key_" + path + getFileSize(path);
    }

    private int getFileSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds makes the decode read only the image bounds into outWidth and
        // outHeight, without allocating pixels.
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        // Width, height and the path's hashCode are multiplied in int arithmetic, so the product
        // can wrap; it serves only to tell keys apart.
        return options.outWidth * options.outHeight * path.hashCode();
    }

    @Keep
    public static class UploadBean {
        private String respData;
        private int responseCode;

        UploadBean() {}

        private boolean isSuccess() {
            return responseCode == 0;
        }

        public String getRespData() {
            return respData;
        }
    }

    public String getServerDir() {
        return SERVER_DIR;
    }

    public String getBusinessType() {
        return BUSINESS_TYPE;
    }

    public interface ImageUploadListener {
        /**
         * Start, cache hits and missing files are reported on the executor thread, network results
         * on OkHttp's callback thread, so implementations that touch views need to switch threads.
         */
        void onUploadProgress(float progress, ImageUploader imageFileRequest, UploadTask imageFileGroup);

        void onUploadSuccess(ImageUploader imageFileRequest, UploadTask imageFileGroup);

        void onUploadFailed(ImageUploader imageFileRequest, UploadTask imageFileGroup);

        void onUploadStart(UploadTask imageFileGroup);

    }

}
