/*
 * Downloads music files into an app-private music folder through FileTransferManager and passes
 * transfer events on to a DownloadCallback. getInstance returns one instance, created on first
 * use. downloadMusic and downloadMusicWithName check the url, work out a file name and resolve the
 * folder with getMusicDir. They then start a task whose listener sends onTaskStarted and
 * onTaskPaused to onProgress with a path, onTaskSuccess to onPercent, and failures to onError.
 * After the first call the folder path is cached in musicDir.
 */
package com.ralsavex.shortvideo.utils;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import app.filetransfer.db.FileTransferManager;
import filetransfer.listener.DownloadListener2;
import app.common.util.ServiceLocator;

import java.io.File;

/**
 * Description: 音乐下载工具类
 */
public class MusicDownloader {
    private final String TAG = "MusicDownloadUtil";
    /**
     * volatile, so the double-checked locking in getInstance cannot hand another thread an object
     * that is only partly built.
     */
    private volatile static MusicDownloader instance;
    /**
     * Robust hook. Where a PatchProxy.proxy result reports isSupported, the method returns the
     * patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private MusicDownloader() {
    }

    public static MusicDownloader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35894, new Class[0], MusicDownloader.class);
        if (result.isSupported) {
            return (MusicDownloader) result.result;
        }
        // The first check, done without the lock, skips locking once the instance exists. The
        // second check runs under the class lock and stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (MusicDownloader.class) {
                if (instance == null) {
                    instance = new MusicDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Forwards with a null name, so the file name is always taken from md5 of the url plus the
     * url's suffix.
     */
    public String downloadMusic(String url, DownloadCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 35895, new Class[]{String.class, DownloadCallback.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return downloadMusicWithName(url, null, callback);
    }

    /**
     * Returns the string from FileTransferManager.startTask. For a blank url, or a url with no
     * suffix, it calls onError right away on the caller's thread and returns null before any task
     * exists.
     */
    public String downloadMusicWithName(String url, String name, DownloadCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, name, callback}, this, changeQuickRedirect, false, 35897, new Class[]{String.class, String.class, DownloadCallback.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (ServiceLocator.stringUtil().isEmpty(url, true)) {
            if (callback != null) {
                callback.onError("url 为空");
            }
            return null;
        }
        // With no name, the file name is md5(url) plus the last-dot suffix of the url's last path
        // segment; "…/song.mp3?v=1" gives ".mp3". When there is no dot, substring(-1) throws, the
        // suffix stays empty, and the url is rejected.
        if (ServiceLocator.stringUtil().isEmpty(name, true)) {
            String suffix = "";
            try {
                String lastSegment = Uri.parse(url).getLastPathSegment();
                suffix = lastSegment.substring(lastSegment.lastIndexOf("."));
            } catch (Exception ignored) {
            }
            if (ServiceLocator.stringUtil().isEmpty(suffix, true)) {
                if (callback != null) {
                    callback.onError("url 地址不合法");
                }
                return null;
            }
            // md5 gives the same value for the same url, so downloading one url again targets the
            // same file name.
            name = ServiceLocator.getJsonUtil2().md5(url) + suffix;
        } else {
            // A name without a dot is replaced completely by md5(url) + ".mp3"; the given
            // name is not kept.
            if (!name.contains(".")) {
                name = ServiceLocator.getJsonUtil2().md5(url) + ".mp3";
            }
        }

        // A name that contains a dot, such as "track.m4a", is used unchanged, giving getMusicDir()
        // plus "track.m4a". A new listener is built for each call, and it holds on to that call's
        // callback.
        return FileTransferManager.startTask(url, new File(getMusicDir(), name).getAbsolutePath(), new DownloadListener2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // This method and onChunkStarted, onChunkFinished, onTaskCancelled, onTaskRetry,
            // onTaskProgress and onTaskRemoved only forward to the superclass and call logEvent.
            // The callback hears nothing from them.
            @Override
            public void onTaskCreated(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35909, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskCreated(downloadModel);
                logEvent("onCancel");
            }

            @Override
            public void onChunkStarted(ChunkDownloadModel chunkModel) {
                if (PatchProxy.proxy(new Object[]{chunkModel}, this, changeQuickRedirect, false, 35903, new Class[]{ChunkDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onChunkStarted(chunkModel);
                logEvent("onChunkComplete");
            }

            @Override
            public void onChunkFinished(ChunkDownloadModel chunkModel) {
                if (PatchProxy.proxy(new Object[]{chunkModel}, this, changeQuickRedirect, false, 35902, new Class[]{ChunkDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onChunkFinished(chunkModel);
                logEvent("onChunkDownloading");
            }

            // Reports 100 no matter what the model's sofar and total values are.
            @Override
            public void onTaskStarted(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35906, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskStarted(downloadModel);
                if (callback != null) {
                    // Here a task whose file was already downloaded is reported to the callback as
                    // progress 100 with its local path. A missing model or an empty path becomes an
                    // error instead.
                    if (downloadModel == null || ServiceLocator.stringUtil().isEmpty(downloadModel.getLocalPath(), true)) {
                        callback.onError("本地文件不存在，请重新下载");
                    } else {
                        callback.onProgress(downloadModel.getLocalPath(), 100);
                    }
                }
                logEvent("onCompeteInstantly");
            }

            @Override
            public void onTaskPaused(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35905, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskPaused(downloadModel);
                // The percent is computed in double and then truncated: 3,000,000 of 4,000,000
                // gives 75, and 2,999,999 of 4,000,000 gives 74.99…, which becomes 74.
                int progress = (int) (((double) downloadModel.getSofar() * 100.0d) / downloadModel.getTotal());
                // The percent is computed even when there is no callback. The path check below
                // decides between onProgress and onError.
                if (callback != null) {
                    if (ServiceLocator.stringUtil().isEmpty(downloadModel.getLocalPath(), true)) {
                        callback.onError("本地文件不存在，请重新下载");
                    } else {
                        callback.onProgress(downloadModel.getLocalPath(), progress);
                    }
                }
                logEvent("onComplete--->per: " + progress);
            }

            @Override
            public void onTaskSuccess(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35904, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskSuccess(downloadModel);
                // The transfer service calls onTaskSuccess for every progress update (state 5), so
                // it sends only the percent through onPercent; the path comes with onTaskPaused.
                int progress = (int) (((double) downloadModel.getSofar() * 100.0d) / downloadModel.getTotal());
                // onPercent carries no file path, so a caller that needs the file takes it from
                // onProgress.
                if (callback != null) {
                    callback.onPercent(progress);
                }
                logEvent("onDownloading--->per: " + progress);
            }

            @Override
            public void onTaskFailed(LaunchDownloadModel downloadModel, Exception exception, int retryType) {
                if (PatchProxy.proxy(new Object[]{downloadModel, exception, Integer.valueOf(retryType)}, this, changeQuickRedirect, false, 35907, new Class[]{LaunchDownloadModel.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskFailed(downloadModel, exception, retryType);
                if (callback != null) {
                    // getMessage can itself return null, and that null is passed on. The fixed
                    // text is used only when the exception is null.
                    callback.onError(exception != null ? exception.getMessage() : "下载出错，请重新下载");
                }
                logEvent("onError");
            }

            @Override
            public void onTaskCancelled(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35900, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskCancelled(downloadModel);
                logEvent("onPending");
            }

            @Override
            public void onTaskRetry(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35910, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskRetry(downloadModel);
                logEvent("onResume");
            }

            @Override
            public void onTaskProgress(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35901, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskProgress(downloadModel);
                logEvent("onStart");
            }

            @Override
            public void onTaskRemoved(LaunchDownloadModel downloadModel) {
                if (PatchProxy.proxy(new Object[]{downloadModel}, this, changeQuickRedirect, false, 35908, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskRemoved(downloadModel);
                logEvent("onStop");
            }
        });
    }

    private void logEvent(String event) {
    }

    /**
     * Filled by the first getMusicDir call, and every value assigned to it ends with a separator.
     * Later calls return it without checking storage again.
     */
    private String musicDir;
    /**
     * Returns the external files folder plus "music/" when storage reports mounted and
     * getExternalFilesDir gives a directory. Otherwise it returns the internal files folder plus
     * "music/".
     */
    private String getMusicDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35898, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!ServiceLocator.stringUtil().isNullOrEmpty(musicDir, true)) {
            return musicDir;
        }
        boolean isExternalStorageMounted = false;
        try {
            // Only the exact state "mounted" counts. Any other state, including read-only, falls
            // back to internal storage.
            isExternalStorageMounted = "mounted".equals(Environment.getExternalStorageState());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (isExternalStorageMounted) {
            File externalFileDir = null;
            try {
                // getExternalFilesDir can return null when shared storage is unavailable. That
                // case, like an exception, leads to the internal folder.
                externalFileDir = ServiceLocator.appUtil().getContext().getExternalFilesDir(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (externalFileDir != null && externalFileDir.isDirectory()) {
                musicDir = externalFileDir.getAbsolutePath() + File.separator + "music" + File.separator;
                File file = new File(musicDir);
                if (!file.exists()) {
                    // The internal fallback paths below get their directory before the return.
                    file.mkdirs();
                }
            } else {
                musicDir = ServiceLocator.appUtil().getContext().getFilesDir().getPath() + File.separator + "music" + File.separator;
            }
        } else {
            musicDir = ServiceLocator.appUtil().getContext().getFilesDir().getPath() + File.separator + "music" + File.separator;
        }
        // Without the directory the download can't create its file and fails.
        new File(musicDir).mkdirs();
        return musicDir;
    }

    /**
     * A null or empty url does nothing. Otherwise the url goes to FileTransferManager.cancelTask;
     * this method itself deletes no file.
     */
    public void deleteMusicFile(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 35896, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FileTransferManager.cancelTask(url);
    }

    /**
     * onProgress gets a local path with a percent from 0 to 100, and onTaskStarted always sends
     * 100. onPercent gets only the percent from onTaskSuccess. onError gets a message, which can
     * be null when the exception has none.
     */
    public interface DownloadCallback {

        void onProgress(String path, int per);

        void onPercent(int per);

        void onError(String msg);
    }
}
