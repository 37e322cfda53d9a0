/*
 * Uploads a list of files one at a time through VideoUploader, acting as its listener. uploadNext
 * takes the head of a private copy of the list, skips entries that are missing or not regular
 * files, and starts an upload; each success, failure or nonzero error moves on to the next.
 * Results reach UploadCallback through a Handler bound to the constructing thread's Looper, so the
 * callback runs there. Nothing starts until uploadNext is called.
 */
package com.ralsavex.locallog;

import android.os.Handler;
import android.os.Message;

import app.apm.ApmLog;

import video.upload.uploader.VideoUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogUploader implements VideoUploader.UploadListener {

    private final int MSG_FILE_UPLOADED = 0, MSG_COMPLETE = 1;
    private Handler handler;

    private String currentPath;
    private List<File> pendingFiles;
    private UploadCallback callback;

    public LogUploader(List<File> pendingFiles, UploadCallback callback) {
        // new Handler(Callback) uses the current thread's Looper, so the constructor must run on a
        // thread that has one.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (callback != null) {
                    switch (msg.what) {
                        case MSG_FILE_UPLOADED:
                            callback.onFileUploaded(new File((String) msg.obj));
                            break;
                        case MSG_COMPLETE:
                            callback.onComplete();
                            break;
                    }
                }
                return true;
            }
        });
        this.pendingFiles = new ArrayList<>(pendingFiles);
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String token, int progress) {

    }

    @Override
    public void onSuccess(String token, String zipUrl, String key, String hash) {
        ApmLog.reportInfoParams("zzLocalLogUpload", "uploadSuccess", "zipUrl", zipUrl);
        // currentPath is put into the message before being cleared, so the callback gets the file
        // that just finished.
        handler.obtainMessage(MSG_FILE_UPLOADED, currentPath).sendToTarget();
        currentPath = null;
        uploadNext();
    }

    @Override
    public void onError(int code, String err) {
        ApmLog.reportInfoParams("zzLocalLogUpload", "uploadError", "msg", err);
        // Code 0 only reports that the signature step passed; the upload itself goes on.
        if (code != 0) {
            currentPath = null;
            uploadNext();
        }
    }

    @Override
    public void onUploadFailed(String filePath, int code, String msg) {
        ApmLog.reportInfoParams("zzLocalLogUpload", "uploadFailed", "msg", msg);
        currentPath = null;
        uploadNext();
    }

    public void uploadNext() {
        if (pendingFiles != null && !pendingFiles.isEmpty()) {
            // Example: [a, gone, b] uploads a; on success onFileUploaded(a) fires, gone is skipped
            // by recursion, b uploads, then the empty list posts MSG_COMPLETE.
            File next = pendingFiles.remove(0);
            if (next != null && next.exists() && next.isFile()) {
                currentPath = next.getAbsolutePath();
                VideoUploader uploader = new VideoUploader(this);
                uploader.setFilePath(currentPath);
                uploader.start();
            } else {
                uploadNext();
            }
        } else {
            handler.sendEmptyMessage(MSG_COMPLETE);
        }
    }

    public interface UploadCallback {
        void onFileUploaded(File file);
        void onComplete();
    }
}
