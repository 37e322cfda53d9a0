/*
 * Downloads a URL into a process-wide OkHttp DiskLruCache and reports start, progress and the
 * final DownloadResult to the uploader's listeners on the main thread. download runs the
 * precondition checks and lazily creates the shared cache. It then returns a cached entry at once
 * if one is present. Otherwise it streams the HTTP body into a cache editor, committing on success
 * and aborting on an exception. The cache key is the uploader's encryptor applied to the URL, and
 * the file handed back is that key plus the value-0 suffix.
 */
package com.dortefen.download.cache;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortefen.log.Logger;
import com.dortefen.download.util.MainThreadRunner;
import com.dortefen.download.util.StreamUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.Okio;

public class ResourceDownloader {
    /**
     * Last whole percent reported, so progress is posted only when the integer percent changes;
     * each instance from create starts at -1.
     */
    private long lastPercent = -1L;
    /**
     * Static and shared by every instance; created once under the class lock in download with the
     * first caller's cache directory, and directories passed later are not used for it.
     */
    private static DiskLruCache diskCache;
    /**
     * DiskLruCache stores value index 0 of a key in a file named key plus ".0", so appending this
     * to the key gives the readable file.
     */
    private String suffix = ".0";

    private ResourceDownloader() {

    }

    /**
     * A key counts as cached only when a snapshot exists and its first value is non-empty, and any
     * exception counts as a miss. The snapshot is closed in finally so its streams are released on
     * every path.
     */
    private boolean hasCachedEntry(String encryptUrl) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskCache.get(encryptUrl);
            if (snapshot != null && snapshot.getLength(0) > 0) {
                try {
                    // Flush errors are swallowed so a real hit still returns true.
                    diskCache.flush();
                } catch (Exception e) {
                    // 刷新失败时忽略
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

    }

    /**
     * 环境检测
     *
     * @param url     下载地址
     * @param cacheDir
     * @return 返回null ,表示初始化条件通过, 返回非Null字符串,表示错误原因
     */
    private String checkPreconditions(String url, boolean isNetworkAvailable, File cacheDir) {
        long blockSize;
        long availableBlocks;
        String result = null;
        // 下载路径检测
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            result = "error url , ulr = " + url;
        }

        if (!isNetworkAvailable) {
            result = "networkInfo is connected or connecting is false";
        }

        // CacheDir检测
        if (cacheDir == null) {
            result = "cacheDir is null or can't write null";
        } else {
            // Free space is block size times available blocks; the long getters are used from API
            // 18 and the int ones before it.
            final StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }
            long minSize = 20 * 1024 * 1024;
            // The threshold is 20 * 1024 * 1024 = 20,971,520 bytes; the message reports the free
            // block count, not bytes.
            if (blockSize * availableBlocks < minSize) {
                result = cacheDir.getAbsolutePath() + " Not enough space for environment , free size = "
                        + availableBlocks + " , need min size = " + minSize;
            }
        }
        return result;
    }

    /**
     * Each call returns a new instance, so lastPercent starts fresh per download while the disk
     * cache stays shared.
     */
    public static ResourceDownloader create() {
        return new ResourceDownloader();
    }

    /**
     * Blocks on network and disk I/O, so it must run off the main thread, and every listener call
     * is posted through MainThreadRunner. start is posted first, then onResult on whichever exit
     * is taken: failed checks, cache hit, or the end of the network attempt.
     */
    @WorkerThread
    public void download(String url, @NonNull final Uploader uploader) {
        String requestUrl = url;
        long startTime = System.currentTimeMillis();

        File cacheDir = uploader.getCacheDir();
        final List<UploadListener> listeners = uploader.getListeners();
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener listener : listeners) {
                    listener.start();
                }
            }
        });

        // 环境检测
        String censorError = checkPreconditions(url, uploader.isNetworkAvailable(), cacheDir);
        // 初始化
        try {
            // The class lock keeps two concurrent first downloads from creating two caches. The
            // maximum size is 200 MiB when StreamUtils.largeCache is set and 50 MiB otherwise,
            // with one value per key.
            synchronized (ResourceDownloader.class) {
                if (diskCache == null) {
                    diskCache = DiskLruCache.create(FileSystem.SYSTEM, cacheDir, 1, 1,
                            StreamUtils.largeCache ? 200 * 1024 * 1024 : 50 * 1024 * 1024);
                }
            }
        } catch (Exception e) {
            censorError += "\n" + e.toString();
        }
        // 初始错误，返回客户端
        if (!TextUtils.isEmpty(censorError)) {
            // A non-empty error ends the call here with code -1000 and no path, before any cache
            // lookup or request.
            final DownloadResult result = new DownloadResult();
            result.setCode(-1000);
            result.setError(censorError);
            result.setDuration(System.currentTimeMillis() - startTime);
            result.setUrl(url);
            result.setAbsolutePath(null);
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    for (UploadListener listener : listeners) {
                        listener.onResult(result);
                    }
                }
            });
            return;
        }

        OkHttpClient httpClient = uploader.getHttpClient();
        // The encrypted URL serves as the cache key, the file name stem and the task name given to
        // onTaskProgress.
        final String fileName = uploader.getEncryptor().encrypt(url);
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength) {
                Logger.debug("bytesRead = [" + bytesRead + "], contentLength = [" + contentLength + "]");
                // A length of zero, or OkHttp's -1 for an unknown length, produces no progress
                // events.
                if (contentLength <= 0) {
                    return;
                }
                // Integer percent: for example, 16384 bytes of 100000 gives 1638400 / 100000 = 16,
                // which is passed on as 0.16f.
                final long percent = (100 * bytesRead / contentLength);
                Logger.debug("bytesRead percent=" + percent + " lastPercent=" + lastPercent);
                if (lastPercent != percent) {// 百分比变化时才通知
                    lastPercent = percent;
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("bytesRead runOnUiThread1 percent=" + percent + " lastPercent=" + lastPercent);
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.debug("bytesRead runOnUiThread2 percent=" + percent + " lastPercent=" + lastPercent);
                                    for (UploadListener listener : listeners) {
                                        listener.onTaskProgress(fileName, bytesRead, contentLength, 0.01f * percent);
                                    }
                                }
                            });
                        }
                    });
                }

            }
        };
        // 命中缓存策略
        final DownloadResult result = new DownloadResult();
        final File cacheFile = new File(cacheDir, fileName);
        result.setUrl(url);

        // 命中缓存
        if (hasCachedEntry(fileName)) {
            // A hit reports code 0, then the file length as both bytes read and total with
            // fraction 1, then the result, all without a request.
            result.setCode(0);
            result.setError("SUCCESS");
            result.setDuration(System.currentTimeMillis() - startTime);
            result.setAbsolutePath(cacheFile.getAbsolutePath() + suffix);// 新增.0
            final File cachedValueFile = new File(cacheDir, fileName + suffix);
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    for (UploadListener listener : listeners) {
                        listener.onTaskProgress(fileName, cachedValueFile.length(), cachedValueFile.length(), 1);
                        listener.onResult(result);
                    }
                }
            });
            return;
        }

        Request request;
        Response response = null;
        DiskLruCache.Editor editor = null;
        BufferedSink sink = null;
        InputStream is = null;
        try {
            // Requests to this storage host are rewritten to its CDN host over https, while the
            // result still records the original url.
            if (url.contains("storage.example")) {
                // 该域名的资源改用 CDN 地址下载
                requestUrl = url.replaceFirst("https?://storage\\.example", "https://storage-cdn.example");
            }
            request = new Request.Builder().url(requestUrl).build();
            Logger.debug("bytesRead response 0");
            response = httpClient.newCall(request).execute();
            Logger.debug("bytesRead response 1");
            if (response.isSuccessful()) {
                Logger.debug("bytesRead response 2");
                // Opens the entry's single value slot; the body goes to value index 0, which
                // becomes key plus suffix once committed.
                editor = diskCache.edit(fileName);
                sink = Okio.buffer(editor.newSink(0));
                Logger.debug("bytesRead response 3");
                ResponseBody responseBody = response.body();
                final long totalBytes = responseBody.contentLength();
                is = responseBody.byteStream();
                long len;
                long totalRead = 0;
                byte[] buffer = new byte[16384];
                Logger.debug("bytesRead response 4");
                while ((len = is.read(buffer)) != -1) {
                    sink.write(buffer, 0, (int) len);
                    // Each chunk of up to 16384 bytes is written and flushed, then counted before
                    // progress is reported.
                    sink.flush();
                    totalRead += len;
                    progressListener.onProgress(totalRead, totalBytes);
                }
                // 写入磁盘上
                editor.commit();
                try {
                    diskCache.flush();
                } catch (Exception e) {
                    // 刷新失败时忽略
                }
                StreamUtils.closeQuietly(sink);
                StreamUtils.closeQuietly(response);
                result.setDuration(System.currentTimeMillis() - startTime);
                result.setCode(0);
                result.setError("SUCCESS");
                result.setAbsolutePath(cacheFile.getAbsolutePath() + suffix);// 新增.0
            } else {
                Logger.debug("bytesRead response 5");
                // A non-2xx status gives code -1101 with the status in the error and no path; no
                // cache edit was opened on this path.
                result.setCode(-1101);
                result.setDuration(System.currentTimeMillis() - startTime);
                result.setError("http response code = " + response.code());
            }
            Logger.debug("bytesRead response 6");
        } catch (Exception e) {

            Logger.debug("bytesRead response 7 " + e);
            // Aborting discards the partly written entry, so a truncated body does not become a
            // cached entry.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Code -1102 covers request, I/O and cache failures alike, with the exception text as
            // the error.
            result.setCode(-1102);
            result.setDuration(System.currentTimeMillis() - startTime);
            result.setError("wos download exception " + e.toString());
        } finally {
            StreamUtils.closeQuietly(sink);
            StreamUtils.closeQuietly(response);
            // Posting the result from finally means listeners hear back after success, HTTP
            // failure or exception alike.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    for (UploadListener listener : listeners) {
                        listener.onResult(result);
                    }
                }
            });
        }
    }

}
