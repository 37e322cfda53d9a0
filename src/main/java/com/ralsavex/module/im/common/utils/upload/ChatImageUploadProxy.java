/*
 * Sends chat images in two stages: it prepares a local image file on the IO scheduler, then queues
 * it on a ChatImageUploadManager that does the actual upload. Preparation either resizes the image
 * or re-encodes it only when its format or EXIF rotation requires it, then records the file's MD5,
 * perceptual hash, pixel size and byte length on a VideoUploadInfo. One shared instance is used;
 * its internal callback writes send status and image data into the pending message through
 * ChatApi's data proxy on IO, then forwards each event on the main thread to an optional UI
 * listener. With no listener attached, a finished upload triggers the message send directly.
 */
package com.ralsavex.module.im.common.utils.upload;

import android.graphics.BitmapFactory;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.module.im.common.utils.ChatNotificationHelper;
import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.module.im.common.utils.ImageUtils;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.chat.api.ChatApi;
import app.res.color.ClientLogUtil;
import app.common.util.PerceptualHash;
import app.common.util.ServiceLocator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedList;
import java.util.Objects;

/**
 * <p>
 * 聊天图片上传代理类，实现压缩图片后上传
 * </p>
 */
public class ChatImageUploadProxy {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built proxy to other
     * threads.
     */
    private static volatile ChatImageUploadProxy instance;

    /**
     * The callback passed here persists results and is also invoked directly by compressAndUpload
     * for preparation outcomes, so it receives events from both this proxy and the upload manager.
     */
    public ChatImageUploadProxy(ChatImageUploadManager.UploadCallback progressListener) {
        this.uploader = new ChatImageUploadManager(new LinkedList<>(), progressListener, null);
        this.progressListener = progressListener;
        Objects.requireNonNull(progressListener, "ChatImageUtils没有设置进度监听器");
    }

    /**
     * Lazily creates the shared proxy; the anonymous callback reads the static instance to reach
     * whatever UI listener is registered when each event arrives.
     */
    public static ChatImageUploadProxy getInstance() {
        if (instance == null) {
            synchronized (ChatImageUploadProxy.class) {
                if (instance == null) {
                    instance = new ChatImageUploadProxy(new ChatImageUploadManager.UploadCallback() {

                        @Override
                        public void onStart() {
                            // Each forwarding method checks for null because a screen may call
                            // removeListener at any time.
                            if (instance.listener != null) {
                                instance.listener.onStart();
                            }
                        }

                        @Override
                        public void onStopped() {
                            if (instance.listener != null) {
                                instance.listener.onStopped();
                            }
                        }

                        @Override
                        public void onProgress(double progress) {
                            if (instance.listener != null) {
                                instance.listener.onProgress(progress);
                            }
                        }

                        @Override
                        public void onItemSucceeded(final VideoUploadInfo entity) {
                            Logger.debug("ChatImageUploadProxy listener listener entity:" + (entity != null) + " listener:" +
                                    (instance.listener != null));
                            // A null entity is ignored, so neither the message record nor the
                            // listener hears about that success.
                            if (entity != null) {
                                Observable.create(new Observable.OnSubscribe<VideoUploadInfo>() {
                                    @Override
                                    public void call(Subscriber<? super VideoUploadInfo> subscriber) {
                                        // Runs on the IO scheduler: it loads the pending message
                                        // by local id, stores the uploaded image reference in the
                                        // message data and marks it sent before any UI code runs.
                                        SmMessageVo prepareMessage = ChatApi.getDataProxy().getMessage(entity.getLocalId());
                                        if (prepareMessage != null) {
                                            MessageVo vo = prepareMessage.generate();
                                            vo.setImgUrl(entity.getVideoPicMd5());
                                            // Send status 1 marks a successful upload here;
                                            // onItemFailed writes 2 for a failure.
                                            prepareMessage.setSendStatus(1);
                                            prepareMessage.updatePrepare(vo);
                                            ChatApi.getDataProxy().updateMessage(prepareMessage, true, false);
                                            Logger.debugFormat("ChatImageUploadProxy -> listener onSuccess %s %s", prepareMessage.getDataPrepare(), prepareMessage.getData());
                                        }
                                        // The entity is emitted even when no message was found, so
                                        // the listener or the direct send still runs.
                                        subscriber.onNext(entity);
                                        subscriber.onCompleted();
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<VideoUploadInfo>() {
                                            @Override
                                            public void call(VideoUploadInfo videoUploadInfo) {
                                                // With no screen listening, the message is sent from
                                                // here so an upload that finishes in the background
                                                // still goes out; otherwise the listener is left to
                                                // send it.
                                                if (instance.listener == null) {
                                                    ChatApi.getGroupProxy().sendSmByClientId(entity.getLocalId(), EZZUserType.ZZ_USER_UNKNOWN);
                                                } else {
                                                    instance.listener.onItemSucceeded(entity);
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                Logger.warn("ChatImage.onSuccess", throwable);
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onItemFailed(final VideoUploadInfo entity) {
                            Logger.debug("ChatImageUploadProxy -> listener onError");
                            Observable.create(new Observable.OnSubscribe<VideoUploadInfo>() {
                                @Override
                                public void call(Subscriber<? super VideoUploadInfo> subscriber) {
                                    // Status 2 is written on the IO scheduler, while the event log
                                    // and failure notification below run at once on the calling
                                    // thread and so may come before this write.
                                    ChatApi.getDataProxy().updateSendStatus(entity.getLocalId(), 2);
                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<VideoUploadInfo>() {
                                        @Override
                                        public void call(VideoUploadInfo videoUploadInfo) {
                                            if (instance.listener != null) {
                                                instance.listener.onItemFailed(entity);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Logger.warn("ChatImage.onCompressCompleted", throwable);
                                        }
                                    });
                            // 上传失败的发送打点
                            ClientLogUtil.logEvent("pageChooseImage", "uploadFail", "className",
                                    "ChatImageUploadProxy", "uploadNum", "1", "failNum", "1");
                            // Shows a send-failure notice whether or not a listener is attached.
                            ChatNotificationHelper.notifySendMsgFail();
                        }

                        @Override
                        public void onItemUpdated(VideoUploadInfo entity) {
                            // Only the log line needs a non-null entity; the listener is still
                            // called with null.
                            if (entity != null) {
                                Logger.debug("ChatImageUploadProxy -> listener onLoadingPercent " + entity.getProgress());
                            }
                            if (instance.listener != null) {
                                instance.listener.onItemUpdated(entity);
                            }
                        }

                        @Override
                        public void onItemCancelled(final VideoUploadInfo entity) {
                            Logger.debug("ChatImageUploadProxy -> listener onCompressCompleted");
                            // This callback receives the prepared image from compressAndUpload
                            // before it is queued, so it stores the local image data on the
                            // pending message.
                            Observable.create(new Observable.OnSubscribe<VideoUploadInfo>() {
                                @Override
                                public void call(Subscriber<? super VideoUploadInfo> subscriber) {
                                    SmMessageVo prepareMessage = ChatApi.getDataProxy().getMessage(entity.getLocalId());
                                    if (prepareMessage != null) {
                                        MessageVo vo = prepareMessage.generate();

                                        // The fields filled by compressAndUpload carry image data:
                                        // videoUrl is the prepared file path, videoMd5 its MD5,
                                        // fileName the perceptual hash, uploadStatus the width and
                                        // errorCode the height.
                                        vo.setImgLocalPath(entity.getVideoUrl());
                                        vo.setImgMd5(entity.getVideoMd5());
                                        vo.setPhash(entity.getFileName());
                                        vo.setImgWidth(entity.getUploadStatus());
                                        vo.setImgHeight(entity.getErrorCode());
                                        vo.setImgSize(String.valueOf(entity.getFileSize()));
                                        prepareMessage.updatePrepare(vo);
                                        Logger.debugFormat("ChatImageUploadProxy -> listener onCompressCompleted %s %s", prepareMessage.getDataPrepare(), prepareMessage.getData());
                                        // Saved before the entity is emitted, so the listener runs
                                        // after the local path and size are stored.
                                        ChatApi.getDataProxy().updateMessage(prepareMessage, true, false);
                                    }
                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<VideoUploadInfo>() {
                                        @Override
                                        public void call(VideoUploadInfo videoUploadInfo) {
                                            if (instance.listener != null) {
                                                instance.listener.onItemCancelled(entity);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Logger.warn("ChatImage.onCompressCompleted", throwable);
                                        }
                                    });
                        }

                        @Override
                        public void onItemStarted(VideoUploadInfo entity) {
                            Logger.debug("ChatImageUploadProxy -> listener onStart");
                            if (instance.listener != null) {
                                instance.listener.onItemStarted(entity);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (instance.listener != null) {
                                instance.listener.onComplete();
                            }
                        }
                    });
                }
            }
        }
        // Callers always get the same proxy, so setListener on it affects every image send in
        // progress.
        return instance;
    }

    /**
     * Default sending path: isOutSide is true, so the image is always resized through
     * compressToFile.
     */
    public void sendImage(long localId, long conversationId, String path, boolean isOri) {
        sendImageWithOptions(localId, conversationId, path, isOri, true);
    }

    /**
     * Wraps the ids and path in a new upload record and starts preparation; a missing uploader
     * fails the item at once through the internal callback.
     */
    public void sendImageWithOptions(long localId, long conversationId, String path, boolean isOri, boolean isOutSide) {
        VideoUploadInfo uploadInfo = new VideoUploadInfo();
        uploadInfo.setLocalId(localId);
        uploadInfo.setConversationId(conversationId);
        uploadInfo.setLocalPath(path);
        uploadInfo.setEnabled(true);
        if (uploader == null) {
            progressListener.onItemFailed(uploadInfo);
        } else {
            compressAndUpload(uploadInfo, isOri, isOutSide);
        }
    }

    /**
     * Compress image file and save to new file.
     */
    private void compressAndUpload(VideoUploadInfo item, boolean isOri, boolean isOutSide) {
        // The map step runs on the IO scheduler and returns either the filled entity or null; the
        // subscriber then runs on the main thread, which keeps enqueue and its initialized flag on
        // one thread.
        Observable.just(item)
                .subscribeOn(Schedulers.io())
                .map(new Func1<VideoUploadInfo, VideoUploadInfo>() {
                    @Override
                    public VideoUploadInfo call(VideoUploadInfo entity) {
                        String path = entity.getLocalPath();

                        File compressedFile = null;
                        // Pictures from outside are always re-encoded within a 1080 by 1080 bound,
                        // and the sizes before and after are logged only in debug builds.
                        if (isOutSide) {
                            // 进行图片压缩
                            compressedFile = ImageUtils.compressToFile(path, 1080.0F, 1080.0F);
                            if (Logger.isDebugEnabled() && compressedFile != null) {
                                Logger.debugFormat("chatImageCompress compress sizeBefore %s", FileUtil.getFileSizeText(path));
                                Logger.debugFormat("chatImageCompress compress sizeAfter  %s", FileUtil.getFileSizeText(compressedFile.getPath()));
                            }
                        } else {
                            // An empty path skips preparation, leaving compressedFile null, so the
                            // item fails at the existence check below unless videoUrl already
                            // names a file.
                            if (!ServiceLocator.getStringUtil().isEmpty(path, false)) {
                                // 三种情况会进行格式转换，一种是没识别到的图片格式，一种是格式不为"image/jpeg"，还有一种就是url会进行旋转的
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // With inJustDecodeBounds set, BitmapFactory reads only the
                                // header, so the MIME type is found without decoding pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                String outMimeType = options.outMimeType;
                                Logger.infoFormat("chatImageCompress MimeType %s", outMimeType);

                                // A null MIME type, from an unreadable format, also counts as not
                                // JPEG and forces conversion; for example a PNG reports
                                // "image/png" and is re-encoded.
                                boolean needUpdateFormat = !ServiceLocator.getStringUtil().isEqual(outMimeType, "image/jpeg");
                                if (!needUpdateFormat) {
                                    // 如果path图片支持旋转，则图片会根据exif信息进行旋转，需要重新保存一次文件（以网络图片为基准上传）
                                    int exifRotation = FrescoImageUtils.readExifRotation(path);
                                    // Only quarter turns force a rewrite; a JPEG with rotation 0
                                    // or 180 is sent as the original file.
                                    switch (exifRotation) {
                                        case 90:
                                        case 270:
                                            needUpdateFormat = true;
                                            break;
                                    }
                                }
                                if (needUpdateFormat) {
                                    compressedFile = ImageUtils.compressPathToFile(path);
                                    if (Logger.isDebugEnabled() && compressedFile != null) {
                                        Logger.debugFormat("chatImageCompress format sizeBefore %s", FileUtil.getFileSizeText(path));
                                        Logger.debugFormat("chatImageCompress format sizeAfter  %s", FileUtil.getFileSizeText(compressedFile.getPath()));
                                    }
                                } else {
                                    // No rewrite is needed, so the original file itself is
                                    // uploaded.
                                    compressedFile = new File(path);
                                }
                            }
                        }
                        // When no file was produced, videoUrl keeps its earlier value and the
                        // existence check below decides the outcome.
                        if (compressedFile != null) {
                            entity.setVideoTitle(compressedFile.getAbsolutePath());
                            entity.setVideoUrl(compressedFile.getAbsolutePath());
                        }

                        String sizeUploadPath = entity.getVideoUrl();
                        // Every metadata value is computed from the same file that will be
                        // uploaded, so the stored MD5, hash and size match the upload.
                        if (FileUtil.isFileExists(sizeUploadPath)) {
                            // only log at debug mode
                            if (Logger.isDebugEnabled()) {
                                Logger.debugFormat("chatImageCompress sizeUpload  %s", FileUtil.getFileSizeText(sizeUploadPath));
                            }
                            File sizeUploadFile = new File(sizeUploadPath);
                            // Sets the fixed picture upload endpoint that the upload manager reads
                            // from this field.
                            entity.setVideoPicPath("https://mediaproxy.example/media/picture/upload");
                            entity.setVideoMd5(ServiceLocator.getFileUtil().getFileMd5(sizeUploadFile));
                            entity.setFileName(new PerceptualHash().computeHashFromPath(sizeUploadPath));
                            // The size array holds the width at index 0 and the height at index 1,
                            // stored in uploadStatus and errorCode.
                            int[] bitmapSize = FrescoImageUtils.getImageSize(sizeUploadPath);
                            entity.setUploadStatus(bitmapSize[0]);
                            entity.setErrorCode(bitmapSize[1]);
                            entity.setFileSize(sizeUploadFile.length());
                            return entity;
                        }
                        // A null result reaches onNext, which reports the item as failed instead
                        // of raising an error.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoUploadInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn("ChatImage.compressAndUpload", e);
                        // Any exception during preparation, such as a decode or hash failure,
                        // fails the original item.
                        progressListener.onItemFailed(item);
                    }

                    @Override
                    public void onNext(VideoUploadInfo entity) {
                        // The entity here is the same object as item, since map changes and
                        // returns it, so item already carries the prepared data.
                        if (entity == null) {
                            progressListener.onItemFailed(item);
                        } else {
                            // onItemCancelled is used here as the "prepared" signal that saves
                            // local image data; it must come before enqueue so the message holds
                            // its path before the upload starts.
                            progressListener.onItemCancelled(item);
                            enqueue(item);
                        }
                    }
                });
    }

    /**
     * Starts the upload manager on the first queued item only; later items are just added to its
     * queue.
     */
    private void enqueue(VideoUploadInfo entity) {
        if (!initialized) {
            uploader.start();
            initialized = true;
        }
        uploader.enqueue2(entity);
    }

    /**
     * Returns -1 for a null message, otherwise the status code from checkImageStatus.
     */
    public int uploadImage(ChatMsgImage chatMsgImage) {
        if (chatMsgImage == null) {
            return -1;
        }
        return checkImageStatus(
                chatMsgImage.getImgSourcePath(),
                chatMsgImage.getImgCompressPath(),
                chatMsgImage.getImgUrl());
    }

    /**
     * @param sourcePath   源文件
     * @param compressPath 压缩文件
     * @param imgUrl       远程url
     * @return 1 已上传；-2 压缩文件存在需重新上传；-3 源文件存在需重新上传；-4 文件都不存在
     */
    public int checkImageStatus(String sourcePath, String compressPath, String imgUrl) {
        // A non-empty remote URL wins over any local files, so an image with a URL returns 1 even
        // if both files are gone.
        if (ServiceLocator.getStringUtil().isEmpty(imgUrl, false)) {
            // The compressed file is checked before the source; with only the source present the
            // result is -3, and with neither it is -4.
            if (FileUtil.isFileExists(compressPath)) {
                return -2;
            } else if (FileUtil.isFileExists(sourcePath)) {
                return -3;
            } else {
                return -4;
            }
        } else {
            return 1;
        }
    }

    /**
     * Set once when the upload manager is started; only touched on the main thread by enqueue.
     */
    private boolean initialized = false;

    private ChatImageUploadManager uploader;

    /**
     * Internal callback that persists results; it is also called directly for preparation outcomes
     * and failures.
     */
    private ChatImageUploadManager.UploadCallback progressListener;

    /**
     * Optional UI listener that receives events after they are persisted; null means uploads
     * complete with no screen attached.
     */
    private ChatImageUploadManager.UploadCallback listener;

    public void removeListener(ChatImageUploadManager.UploadCallback listener) {
        // Cleared only when the caller passes the listener currently set, so a screen closing late
        // cannot detach a newer screen's listener.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Replaces any previous listener; only one UI listener receives events at a time.
     */
    public void setListener(ChatImageUploadManager.UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * 发送本地图片，不走外部压缩，只在需要时转换格式
     */
    public void sendLocalImage(long localId, long conversationId, String localPath) {
        VideoUploadInfo uploadInfo = new VideoUploadInfo();
        uploadInfo.setLocalId(localId);
        uploadInfo.setConversationId(conversationId);
        uploadInfo.setLocalPath(localPath);
        uploadInfo.setEnabled(true);
        if (uploader == null) {
            progressListener.onItemFailed(uploadInfo);
        } else {
            // isOutSide is false, so the image is re-encoded only for a non-JPEG format or a 90 or
            // 270 degree EXIF rotation.
            compressAndUpload(uploadInfo, true, false);
        }
    }
}
