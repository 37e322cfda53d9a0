package com.dortefen.cache.download;

import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one url into a file. Params: the Request, the target path and whether to resume an
 * existing partial file (a Range request; the file is rewritten when the server ignores it).
 */
public class HttpFileHandler extends AsyncTask<Object, Integer, Object> {

    final String url;
    final OkHttpClient client;
    final FileDownloadFinishCallBack callback;
    final boolean needWrapContent;
    private volatile boolean stopped;
    private int threadPriority = Thread.NORM_PRIORITY;
    private String filePath;

    public HttpFileHandler(String url, OkHttpClient client, FileDownloadFinishCallBack callback, boolean needWrapContent) {
        this.url = url;
        this.client = client;
        this.callback = callback;
        this.needWrapContent = needWrapContent;
    }

    /** A fresh task for the same download, since an AsyncTask runs only once. */
    public static HttpFileHandler newInstanceAsyncTask(HttpFileHandler old) {
        return new HttpFileHandler(old.url, old.client, old.callback, old.needWrapContent);
    }

    public FileDownloadFinishCallBack getCallback() {
        return callback;
    }

    public void setCurrentThreadPriority(int priority) {
        this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
    }

    /** Stops writing at the next buffer; the task then ends without a result. */
    public void stop() {
        stopped = true;
    }

    boolean isStopped() {
        return stopped || isCancelled();
    }

    @Override
    protected Object doInBackground(Object... params) {
        Thread.currentThread().setPriority(threadPriority);
        Request request = (Request) params[0];
        filePath = (String) params[1];
        boolean append = params.length > 2 && Boolean.TRUE.equals(params[2]);
        try {
            return download(request, new File(filePath), append) ? filePath : null;
        } catch (Exception e) {
            return e;
        }
    }

    /** Returns false when stopped before the end. */
    boolean download(Request request, File file, boolean append) throws IOException {
        long existing = append && file.exists() ? file.length() : 0;
        if (existing > 0) {
            request = request.newBuilder().header("Range", "bytes=" + existing + "-").build();
        }
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code() + " for " + request.urlString());
        }
        boolean resumed = existing > 0 && response.code() == 206;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = response.body().contentLength();
        long done = 0;
        InputStream in = response.body().byteStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file, resumed);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (isStopped()) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    publishProgress((int) (done * 100 / total));
                }
            }
            out.flush();
            return true;
        } finally {
            in.close();
            out.close();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null && values.length > 0) {
            callback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null) {
            return;
        }
        if (result instanceof String) {
            callback.onSuccess((String) result);
        } else if (result instanceof Throwable) {
            callback.onFailure((Throwable) result, -1, ((Throwable) result).getMessage());
        }
    }
}
