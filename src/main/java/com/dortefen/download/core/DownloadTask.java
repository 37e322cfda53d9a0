package com.dortefen.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.download.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into the cache folder, named by the url's hash; a file already there is
 * reported at once. The listener is called on the main thread.
 */
public class DownloadTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final File cacheDir;
    private final DownloadListener listener;
    private volatile boolean cancelled;

    private DownloadTask(Builder builder) {
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.cacheDir = builder.cacheDir;
        this.listener = builder.listener;
    }

    public void cancel() {
        cancelled = true;
    }

    /** The file a url is stored in. */
    public File getTargetFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** Starts the download on a background thread. */
    public void download(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.start();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                finish(fetch(url));
            }
        }, "DownloadTask").start();
    }

    private DownloadResult fetch(String url) {
        File target = getTargetFile(url);
        if (target.isFile() && target.length() > 0) {
            return new DownloadResult(url, DownloadResult.CODE_SUCCESS, target.getAbsolutePath(), null);
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return new DownloadResult(url, -1, null, "no cache folder");
        }
        File temp = new File(cacheDir, target.getName() + ".tmp");
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return new DownloadResult(url, response.code(), null, response.message());
            }
            final long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(temp);
            byte[] buf = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                if (cancelled) {
                    temp.delete();
                    return new DownloadResult(url, DownloadResult.CODE_CANCELLED, null, "cancelled");
                }
                out.write(buf, 0, n);
                current += n;
                progress(url, total, current);
            }
            out.flush();
            StreamUtils.closeQuietly(out);
            out = null;
            if (!temp.renameTo(target)) {
                return new DownloadResult(url, -1, null, "rename failed");
            }
            return new DownloadResult(url, DownloadResult.CODE_SUCCESS, target.getAbsolutePath(), null);
        } catch (Exception e) {
            temp.delete();
            return new DownloadResult(url, -1, null, String.valueOf(e));
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(response);
        }
    }

    private void progress(final String url, final long total, final long current) {
        if (listener == null) {
            return;
        }
        final float p = total > 0 ? Math.min(1f, current / (float) total) : 0f;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(url, total, current, p);
            }
        });
    }

    private void finish(final DownloadResult result) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(result);
            }
        });
    }

    private static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static class Builder {
        private OkHttpClient client;
        private File cacheDir;
        private DownloadListener listener;

        public Builder(Context context) {
            this.cacheDir = StreamUtils.getCacheDir(context);
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            if (cacheDir != null) {
                this.cacheDir = new File(cacheDir);
            }
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
