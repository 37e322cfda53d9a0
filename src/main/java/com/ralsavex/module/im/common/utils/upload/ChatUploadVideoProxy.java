/*
 * Starts video-plus-cover uploads and passes each outcome to a registered listener and to the
 * stored chat message. uploadVideo hands the request to VideoUploader, keeps the returned handle
 * in UploadTaskCanceller, and records which listener id and message id belong to the video path.
 * The progress, success and failure callbacks look that record up by video path. Success and
 * failure remove the record, write the result or a send status to the message on an Rx io thread,
 * then call the listener on the Android main thread. Both maps are static and shared by every
 * upload, so each video path has at most one pending record.
 */
package com.ralsavex.module.im.common.utils.upload;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.common.utils.ChatNotificationHelper;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadProgressListener;
import com.ralsavex.module.media.upload.base.UploadRequest;
import com.ralsavex.module.media.upload.base.UploadResult;
import com.ralsavex.module.media.upload.base.UploadResultListener;
import app.chat.api.ChatApi;
import app.upload.video.VideoUploadRequest;
import app.upload.video.VideoUploadResult;
import app.upload.video.VideoUploader;
import rx.functions.Action1;
import rx.functions.Func1;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ChatUploadVideoProxy {
    /**
     * Keyed by the id passed as listenerId to uploadVideo, addListener and removeListener.
     */
    private static LongSparseArray<WeakReference<UploadListener>> listeners = new LongSparseArray<>();
    /**
     * Pending uploads keyed by local video path; an entry lives from the end of uploadVideo until
     * success, failure or cancelUpload removes it, and callbacks for a path with no entry do
     * nothing.
     */
    private static Map<String, UploadTask2> uploadTasks = new HashMap<>();

    /**
     * onSuccess and onFailure arrive on the main thread; onProgress runs on whatever thread the
     * uploader reports progress from.
     */
    public interface UploadListener {
        void onProgress(long messageId, String localPath, float progress);
        void onSuccess(long messageId, String localPath, String videoUrl, String videoPicUrl, String videoMd5, String videoPicMd5);
        void onFailure(long messageId);
    }

    /**
     * A null listener is ignored and does not clear the slot. A second call with the same id
     * replaces the first listener. Only a weak reference is held, so the caller must keep its own
     * strong reference.
     */
    public static void addListener(long listenerId, UploadListener listener) {
        if (listener != null) {
            listeners.put(listenerId, new WeakReference<>(listener));
        }
    }

    public static void removeListener(long listenerId, UploadListener listener) {
        WeakReference<UploadListener> wr = listeners.get(listenerId);
        if (wr != null) {
            // The entry is dropped only if its listener was collected or is this same instance,
            // e.g. add(5, A), add(5, B), remove(5, A) keeps B.
            if (wr.get() == null || listener == wr.get()) {
                listeners.remove(listenerId);
            }
        }
    }

    /**
     * listenerId is resolved at callback time, so a listener added after this call still receives
     * events; null paths fail in the File constructor.
     */
    public static void uploadVideo(Application app, final String videoPath, final String coverPath, final long listenerId, final long messageId) {
        File videoFile = new File(videoPath);
        File coverFile = new File(coverPath);
        VideoUploadRequest videoUploadRequest = new VideoUploadRequest(app, "media_upload_test", videoFile, coverFile);
        UploadProgressListener progressListener = new UploadProgressListener() {
            @Override
            public void onProgress(double progress) {
                UploadTask2 task = uploadTasks.get(videoPath);
                if (task != null) {
                    WeakReference<UploadListener> wr = listeners.get(task.listenerId);
                    if (wr != null &&  wr.get() != null) {
                        wr.get().onProgress(task.messageId, videoPath, (float) progress);
                    }
                    Logger.log("upload video progress " + task.messageId + " " +  progress);
                }
            }
        };
        UploadResultListener uploadResultListener = new UploadResultListener() {
            @Override
            public void onUploadSuccess(@NonNull UploadRequest request, @NonNull UploadResult result) {
                handleSuccess((VideoUploadRequest) request, (VideoUploadResult) result);
            }

            @Override
            public void onUploadFail(@NonNull UploadRequest request, @NonNull UploadException exception) {
                handleFailure((VideoUploadRequest)request, exception);
            }

            public void handleFailure(@NonNull VideoUploadRequest request, @NonNull UploadException exception) {
                // Removing the record first means a repeated callback for the same path finds
                // nothing and is ignored.
                UploadTask2 task = uploadTasks.remove(videoPath);
                if (task != null) {
                    final WeakReference<UploadListener> wr = listeners.get(task.listenerId);
                    // The status write runs off the main thread; onError is empty, so if
                    // updateSendStatus throws, onFailure is never called.
                    rx.Observable.just(task.messageId).map(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long messageId) {
                            ChatApi.getSessionProxy().updateSendStatus(task.messageId, 2);
                            return true;
                        }
                    }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (wr != null &&  wr.get() != null) {
                                wr.get().onFailure(task.messageId);
                            }
                        }
                    });
                    // Runs at once on the calling thread, before the status write or the listener
                    // call has finished.
                    ChatNotificationHelper.notifySendMsgFail();
                }
            }

            public void handleSuccess(@NonNull VideoUploadRequest request, @NonNull VideoUploadResult result) {
                UploadTask2 task = uploadTasks.remove(videoPath);
                if (task != null) {
                    final WeakReference<UploadListener> wr = listeners.get(task.listenerId);

                    // Copies both URLs and MD5s onto the stored message and saves it with send
                    // status 1. The cover URL is the fixed image base followed by the returned
                    // cover URL. A message that is not found is passed on as null.
                    rx.Observable.just(task.messageId).map(new Func1<Long, MessageVo>() {
                        @Override
                        public MessageVo call(Long messageId) {
                            MessageVo messageVo = ChatApi.getSessionProxy().queryMessage(messageId);
                            if (messageVo != null) {
                                messageVo.setVideoPicUrl("https://pic2.static-cdn.example/images/" + result.getCoverUrl());
                                messageVo.setVideoPicMd5(result.getCoverMd5());
                                messageVo.setVideoUrl(result.getVideoUrl());
                                messageVo.setVideoMd5(result.getVideoMd5());
                                messageVo.setSendStatus(1);
                                ChatApi.getSessionProxy().updateMessage(messageVo, true, false);
                            }
                            return messageVo;
                        }
                    }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<MessageVo>() {
                        @Override
                        public void call(MessageVo messageVo) {
                            // With a live listener, only the listener is told. Without one, a
                            // found message is sent through sendSmByClientId using its client id
                            // and ZZ_USER_UNKNOWN.
                            if (wr != null &&  wr.get() != null) {
                                wr.get().onSuccess(task.messageId, videoPath, result.getVideoUrl(), "https://pic2.static-cdn.example/images/" + result.getCoverUrl(), result.getVideoMd5(), result.getCoverMd5());
                            } else {
                                if (messageVo != null) {
                                    ChatApi.getGroupProxy().sendSmByClientId(messageVo.getClientId(), EZZUserType.ZZ_USER_UNKNOWN);
                                }
                            }
                        }
                    });
                }
            }
        };
        // The uploader is started before the record below is stored, and its handle is kept under
        // the same path for cancelUpload.
        UploadTaskCanceller.uploadTasks.put(videoPath, VideoUploader.startUpload(videoUploadRequest, progressListener, uploadResultListener));
        // Replaces any earlier record for this path, so callbacks from either upload then use
        // these ids.
        uploadTasks.put(videoPath, new UploadTask2(listenerId, messageId));
    }

    /**
     * 取消视频文件上传
     */
    public static void cancelUpload(String videoPath) {
        UploadTaskCanceller.cancelTask(videoPath);
        uploadTasks.remove(videoPath);
    }

    /**
     * The listener id and message id tied to one pending video path, fixed at construction.
     */
    public static class UploadTask2 {
        long messageId;
        long listenerId;
        UploadTask2(long listenerId, long messageId) {
            this.listenerId = listenerId;
            this.messageId = messageId;
        }
    }

    public static class Cookie extends HashMap<String, String> {}
}
