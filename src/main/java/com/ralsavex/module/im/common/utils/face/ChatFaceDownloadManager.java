/*
 * Singleton that runs face-group downloads through one shared FaceGroupDownloader and passes
 * itself as the callback for every download. It records, per group id, the last progress value and
 * a running flag that callers can poll, and fans each callback out to caller listeners held by
 * weak reference under a caller tag. startDownload and cancelDownload are the entry points, and
 * the three callback methods are where state changes and notifications happen. The maps and the
 * listener table are plain collections with no locking.
 */
package com.ralsavex.module.im.common.utils.face;

import androidx.collection.LongSparseArray;

import com.dortefen.log.Logger;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;

import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天表情包下载管理
 */
public class ChatFaceDownloadManager implements FaceGroupDownloader.DownloadListener2 {
    final String tag = ChatFaceDownloadManager.class.getSimpleName();
    FaceGroupDownloader downloader = new FaceGroupDownloader();
    HashMap<String, WeakReference<FaceGroupDownloader.DownloadListener2>> listeners = new HashMap<>();
    LongSparseArray<Float> progressMap = new LongSparseArray<>();
    LongSparseArray<Boolean> downloadingMap = new LongSparseArray<>();
    /**
     * volatile lets the first unlocked check in getInstance see a fully built instance once
     * another thread has published it.
     */
    static volatile ChatFaceDownloadManager instance;

    public static ChatFaceDownloadManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ChatFaceDownloadManager.class) {
                if (instance == null) {
                    instance = new ChatFaceDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载表情包
     */
    public void startDownload(ChatFaceGroupVo group, String callerTag, FaceGroupDownloader.DownloadListener2 listener) {
        // The caller's listener is registered before the download is requested, so it is in place
        // for the first callback.
        addListener(callerTag, listener);
        // This manager, not the caller's listener, is handed to the downloader, so every event
        // passes through the map updates below before reaching callers.
        downloader.downloadFaceGroup(group, this);
        if (group != null) {
            progressMap.put(group.getGid(), 0F);
            // true is stored at start and removed on success, failure or cancel. isDownloading
            // therefore returns true only while a download is running.
            downloadingMap.put(group.getGid(), true);
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(ChatFaceGroupVo group, String callerTag) {
        // Only this caller's listener is dropped; listeners registered under other tags stay and
        // still receive callbacks.
        removeListener(callerTag);
        downloader.stopDownload(group);
        if (group != null) {
            progressMap.remove(group.getGid());
            downloadingMap.remove(group.getGid());
        }
    }

    /**
     * 下载进度
     */
    public float getProgress(long gid) {
        Float progress = progressMap.get(gid);
        // Yields -1 for a group never started, cancelled or failed, 2.0 after success, and
        // otherwise the last value passed to onProgress.
        return progress == null ? -1 : progress;
    }

    /**
     * 表情包是否正在下载
     */
    public boolean isDownloading(long gid) {
        return downloadingMap.get(gid, false);
    }

    /**
     * A tag maps to one listener, so a second call with the same tag replaces the first; a null
     * listener is ignored and leaves any existing entry in place.
     */
    public void addListener(String callerTag, FaceGroupDownloader.DownloadListener2 listener) {
        if (ServiceLocator.stringUtil().isEmpty(callerTag, false)) {
            return;
        }
        if (listener != null) {
            // The weak reference keeps this long-lived singleton from holding callers alive;
            // cleared references are skipped during dispatch but stay in the map until their tag
            // is removed.
            WeakReference<FaceGroupDownloader.DownloadListener2> reference = new WeakReference<FaceGroupDownloader.DownloadListener2>(listener);
            listeners.put(callerTag, reference);
        }
    }

    public void removeListener(String callerTag) {
        if (ServiceLocator.stringUtil().isEmpty(callerTag, false)) {
            return;
        }
        listeners.remove(callerTag);
    }

    /**
     * 表情包下载进度
     */
    @Override
    public void onProgress(ChatFaceGroupVo group, float progress) {
        Logger.log(tag + " -> onProgress " + progress);
        // Progress is stored before listeners run, so a listener that calls getProgress sees the
        // new value.
        progressMap.put(group.getGid(), progress);
        for (WeakReference<FaceGroupDownloader.DownloadListener2> innerListener : listeners.values()) {
            if (innerListener == null) {
                continue;
            }
            FaceGroupDownloader.DownloadListener2 wrapperListener = innerListener.get();
            if (wrapperListener == null) {
                continue;
            }
            wrapperListener.onProgress(group, progress);
        }
    }

    /**
     * 表情包下载成功
     */
    @Override
    public void onDownloadSuccess(ChatFaceGroupVo group, List<ChatFaceVo> faces) {
        Logger.log(tag + " -> onSuccess");
        // Storing 2.0F instead of removing the entry lets getProgress tell a finished group (2.0)
        // apart from an unknown one (-1).
        progressMap.put(group.getGid(), 2.0F);
        downloadingMap.remove(group.getGid());
        for (WeakReference<FaceGroupDownloader.DownloadListener2> innerListener : listeners.values()) {
            if (innerListener == null) {
                continue;
            }
            FaceGroupDownloader.DownloadListener2 wrapperListener = innerListener.get();
            if (wrapperListener == null) {
                continue;
            }
            wrapperListener.onDownloadSuccess(group, faces);
        }
    }

    /**
     * 表情包下载失败
     */
    @Override
    public void onDownloadFailed(ChatFaceGroupVo vo) {
        Logger.log(tag + " -> onFailure");
        // Both entries are removed on failure, so the group reads exactly like one that was never
        // started: progress -1, not downloading.
        progressMap.remove(vo.getGid());
        downloadingMap.remove(vo.getGid());
        for (WeakReference<FaceGroupDownloader.DownloadListener2> innerListener : listeners.values()) {
            if (innerListener == null) {
                continue;
            }
            FaceGroupDownloader.DownloadListener2 wrapperListener = innerListener.get();
            if (wrapperListener == null) {
                continue;
            }
            wrapperListener.onDownloadFailed(vo);
        }
    }
}
