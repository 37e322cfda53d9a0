/*
 * Prepares chat images on a background thread, hands them to a ChatImageUploadManager queue, and
 * writes each outcome back into the stored chat message. A send call builds a VideoUploadInfo from
 * the message id, the conversation id and a path. compressAndUpload then resizes or re-encodes the
 * file on the IO scheduler and fills in its md5, perceptual hash, size and dimensions. On the main
 * thread it reports the item through callback.onItemCancelled and enqueues it. The manager is
 * started on the first enqueue and reports progress and results to the same callback, which in the
 * getInstance singleton updates the message store on the IO scheduler and then forwards each event
 * on the main thread to the optional listener.
 */
package com.ralsavex.module.im.common.utils.upload;

import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.sdk.db.bean.MessageVo;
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
import rx.functions.Action1;
import rx.functions.Func1;

import java.io.File;
import java.util.LinkedList;
import java.util.Objects;

/**
 * Instances made with the public constructor send events straight to the given callback; the one
 * from getInstance uses a callback that writes to the message store and then forwards to listener.
 */
public class ChatImageUploader2 {


    /**
     * 对外消息回调
     */
    private ChatImageUploadManager.UploadCallback listener;

    /**
     * Written once under the class lock in getInstance; volatile so the unlocked first null check
     * sees a fully built object.
     */
    private static volatile ChatImageUploader2 instance;

    /**
     * Passed to the PatchProxy.proxy checks at the top of the methods; when a check reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the manager's events, plus the failures and the prepared-item notice raised
     * directly by the send methods and compressAndUpload.
     */
    private ChatImageUploadManager.UploadCallback callback;

    /**
     * Builds the manager over an empty LinkedList with this callback and a null third argument;
     * requireNonNull then throws a NullPointerException carrying the given message if callback is
     * null.
     */
    public ChatImageUploader2(ChatImageUploadManager.UploadCallback callback) {
        LinkedList<VideoUploadInfo> model = new LinkedList<>();
        uploadProxy = new ChatImageUploadManager(model, callback, null);
        this.callback = callback;
        Objects.requireNonNull(callback, "ChatImageUtils没有设置进度监听器");
    }

    /**
     * Double-checked locking: the outer check skips the lock once built, and the inner check stops
     * two threads that both saw null from each building an instance.
     */
    public static ChatImageUploader2 getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25252, new Class[0], ChatImageUploader2.class);
        if (proxyResult.isSupported) {
            return (ChatImageUploader2) proxyResult.result;
        }
        if (instance == null) {
            synchronized (ChatImageUploader2.class) {
                if (instance == null) {
                    // The anonymous callback holds no state of its own; every event reaches the
                    // listener through instance.listener, so it uses whichever listener is set
                    // when the event arrives.
                    instance = new ChatImageUploader2(new ChatImageUploadManager.UploadCallback() {
                        @Override
                        public void onStart() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25261, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // onStart, onStopped, onProgress, onItemUpdated, onItemStarted and
                            // onComplete only forward the event; a null listener means it is
                            // dropped.
                            if (instance.listener != null) {
                                instance.listener.onStart();
                            }
                        }

                        @Override
                        public void onStopped() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25267, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (instance.listener != null) {
                                instance.listener.onStopped();
                            }
                        }

                        @Override
                        public void onProgress(double progress) {
                            if (PatchProxy.proxy(new Object[]{new Double(progress)}, this, changeQuickRedirect, false, 25262, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (instance.listener != null) {
                                instance.listener.onProgress(progress);
                            }
                        }

                        @Override
                        public void onItemSucceeded(VideoUploadInfo entity) {
                            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 25263, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Logs only whether entity and listener are non-null, not their
                            // contents.
                            Logger.info("ChatImageUploadProxy listener listener entity:" + (entity != null) + " listener:" + (instance.listener != null));

                            // A null entity is logged above but nothing else happens: no store
                            // update, no listener call and no fallback send.
                            if (entity != null) {
                                Observable.create(new Observable.OnSubscribe<VideoUploadInfo>() {
                                    @Override
                                    public void call(Subscriber<? super VideoUploadInfo> subscriber) {
                                        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 25275, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        //消息更新
                                        MessageVo message = ChatApi.getSessionProxy().queryMessage(entity.getLocalId());
                                        // The upload result is read from videoPicMd5 and stored as
                                        // the message's image URL with send status 1. A message
                                        // missing from the store is skipped, but the entity is
                                        // still emitted so the main-thread step still runs.
                                        if (message != null) {
                                            message.setImgUrl(entity.getVideoPicMd5());
                                            message.setSendStatus(1);
                                            ChatApi.getSessionProxy().updateMessage(
                                                    message, true, false);
                                        }
                                        // Emitting only after the store write means the
                                        // main-thread step runs once the message has been updated.
                                        subscriber.onNext(entity);
                                        subscriber.onCompleted();
                                    }
                                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<VideoUploadInfo>() {
                                    @Override
                                    public void call(VideoUploadInfo videoUploadInfo) {
                                        if (PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 25271, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // With no listener attached, the message is sent by its
                                        // client id with the unknown user type. With a listener
                                        // present, only its onItemSucceeded is called and this
                                        // class sends nothing.
                                        if (instance.listener == null) {
                                            ChatApi.getGroupProxy().sendByClientId(entity.getLocalId(), EZZUserType.ZZ_USER_UNKNOWN);
                                        } else {
                                            instance.listener.onItemSucceeded(entity);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 25273, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Errors from the store update are only logged; the
                                        // listener hears nothing for this item.
                                        Logger.error("ChatImage.onSuccess", throwable);

                                    }
                                });
                            }
                        }

                        @Override
                        public void onItemFailed(VideoUploadInfo entity) {
                            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 25268, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.info("ChatImageUploadProxy -> listener onError");

                            // The send status is set to 2 by local id without reading the message
                            // first; the listener is told afterwards on the main thread.
                            Observable.create(new Observable.OnSubscribe<VideoUploadInfo>() {
                                @Override
                                public void call(Subscriber<? super VideoUploadInfo> subscriber) {
                                    if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 25281, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    //消息更新
                                    ChatApi.getSessionProxy()
                                            .updateSendStatus(entity.getLocalId(), 2);
                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                }
                            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<VideoUploadInfo>() {
                                @Override
                                public void call(VideoUploadInfo videoUploadInfo) {
                                    if (PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 25277, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (instance.listener != null) {
                                        instance.listener.onItemFailed(entity);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 25279, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Logger.error("ChatImage.onCompressCompleted", throwable);

                                }
                            });
                            // The event log and the failure notification run on the calling thread
                            // as soon as the chain is subscribed, without waiting for the status
                            // write, and fire even when no listener is set.
                            ClientLogUtil.logEvent("pageChooseImage", "uploadFail", "className", "ChatImageUploadProxy",
                                    "uploadNum", "1", "failNum", "1");
                            ChatNotificationHelper.notifySendMsgFail();
                        }

                        @Override
                        public void onItemUpdated(VideoUploadInfo entity) {
                            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 25266, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (entity != null) {
                                // Progress is logged only for a non-null entity, but the listener
                                // gets the call either way, null included.
                                Logger.info("ChatImageUploadProxy -> listener onLoadingPercent " + entity.getProgress());
                            }
                            if (instance.listener != null) {
                                instance.listener.onItemUpdated(entity);
                            }
                        }

                        @Override
                        public void onItemCancelled(VideoUploadInfo entity) {
                            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 25270, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // compressAndUpload calls this before enqueueing, so here it copies
                            // the prepared file data into the stored message.
                            Logger.info("ChatImageUploadProxy -> listener onCompressCompleted");

                            Observable.create(new Observable.OnSubscribe<VideoUploadInfo>() {
                                @Override
                                public void call(Subscriber<? super VideoUploadInfo> subscriber) {
                                    if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 25287, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    //消息更新
                                    MessageVo messageVo = ChatApi.getSessionProxy().queryMessage(entity.getLocalId());
                                    //消息更新
                                    if (messageVo != null) {
                                        // The upload path becomes the local image path; md5 comes
                                        // from videoMd5 and the phash from fileName. Width and
                                        // height are read from uploadStatus and errorCode, the
                                        // slots the map step filled, and the byte size is stored
                                        // as a string.
                                        messageVo.setImgLocalPath(entity.getVideoUrl());
                                        messageVo.setImgMd5(entity.getVideoMd5());
                                        messageVo.setPhash(entity.getFileName());
                                        messageVo.setImgWidth(entity.getUploadStatus());
                                        messageVo.setImgHeight(entity.getErrorCode());
                                        messageVo.setImgSize(String.valueOf(entity.getFileSize()));
                                        ChatApi.getSessionProxy().updateMessage(
                                                messageVo, true, false);
                                    }
                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                }
                            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<VideoUploadInfo>() {
                                @Override
                                public void call(VideoUploadInfo videoUploadInfo) {
                                    if (PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 25283, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The listener's onItemCancelled is called only after the
                                    // store write above has finished, on the main thread.
                                    if (instance.listener != null) {
                                        instance.listener.onItemCancelled(entity);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 25285, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Logger.error("ChatImage.onCompressCompleted", throwable);

                                }
                            });
                        }

                        @Override
                        public void onItemStarted(VideoUploadInfo entity) {
                            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 25265, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Logs, then forwards to the listener if one is set.
                            Logger.info("ChatImageUploadProxy -> listener onStart");
                            if (instance.listener != null) {
                                instance.listener.onItemStarted(entity);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25264, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (instance.listener != null) {
                                instance.listener.onComplete();
                            }
                        }
                    });
                }
            }
        }
        return instance;
    }

    /**
     * Never reassigned in this class; the send methods still check it for null and report the item
     * failed instead of preparing it.
     */
    private ChatImageUploadManager uploadProxy;
    /**
     * Set on the first enqueue so uploadProxy.start() runs only once for the life of this object;
     * no path resets it.
     */
    private boolean started = false;

    /**
     * Called from onNext on the main thread once an item is prepared; starts the manager lazily,
     * then queues the item with enqueue2.
     */
    private void enqueue(VideoUploadInfo entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 25259, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!started) {
            uploadProxy.start();
            started = true;
        }
        uploadProxy.enqueue2(entity);
    }

    /**
     * Delegates with compress set to true, so the image is always bounded to 1080 by 1080 by
     * compressToFile.
     */
    public void sendImage(long msgId, long tId, String path, boolean originalImage) {
        if (PatchProxy.proxy(new Object[]{new Long(msgId), new Long(tId), path, new Byte(originalImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25253, new Class[]{Long.TYPE, Long.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendImageWithFlags(msgId, tId, path, originalImage, true);
    }

    /**
     * The item starts from its local path only, and the upload path (videoUrl) is filled in by compressAndUpload. When
     * compress is true, the image is scaled through ImageUtils.compress with 1080 by 1080 as
     * bounds.
     */
    public void sendImageWithFlags(long msgId, long tId, String path, boolean originalImage, boolean compress) {
        if (PatchProxy.proxy(new Object[]{new Long(msgId), new Long(tId), path, new Byte(originalImage ? (byte) 1 : (byte) 0), new Byte(compress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25254, new Class[]{Long.TYPE, Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // enabled is set true and tId becomes the conversation id.
        VideoUploadInfo info = new VideoUploadInfo();
        info.setLocalId(msgId);
        info.setConversationId(tId);
        info.setLocalPath(path);
        info.setEnabled(true);
        // A null manager fails the item at once through callback; in the singleton that sets send
        // status 2 and raises the failure notification.
        if (uploadProxy == null) {
            callback.onItemFailed(info);
        } else {
            compressAndUpload(info, originalImage, compress);
        }
    }

    /**
     * The given path goes into the upload path (videoUrl), not the local path, and compression is
     * off. So the map step finds an empty local path, skips both compression and format conversion, and uploads the
     * file exactly as given.
     */
    public void sendRawImage(long msgId, long tId, String path) {
        if (PatchProxy.proxy(new Object[]{new Long(msgId), new Long(tId), path}, this, changeQuickRedirect, false, 25255, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoUploadInfo info = new VideoUploadInfo();
        info.setLocalId(msgId);
        info.setConversationId(tId);
        info.setVideoUrl(path);
        info.setEnabled(true);
        // Same null-manager fallback as sendImageWithFlags.
        if (uploadProxy == null) {
            callback.onItemFailed(info);
        } else {
            compressAndUpload(info, true, false);
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setListener(ChatImageUploadManager.UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears only when the very same object is passed (reference comparison), so a caller that was
     * already replaced cannot clear the newer listener.
     */
    public void removeListener(ChatImageUploadManager.UploadCallback listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Preparation runs in map on the IO scheduler, and the result is delivered to the main thread.
     * The item is queued only if a file exists at the upload path at the end of map. Otherwise, or
     * if map throws, callback.onItemFailed gets entity, the same object map filled in.
     */
    private void compressAndUpload(VideoUploadInfo entity, boolean originalImage, boolean compress) {
        if (PatchProxy.proxy(new Object[]{entity, new Byte(originalImage ? (byte) 1 : (byte) 0), new Byte(compress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25256, new Class[]{VideoUploadInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Observable.just(entity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<VideoUploadInfo, VideoUploadInfo>() {
                    @Override
                    public VideoUploadInfo call(VideoUploadInfo videoUploadInfo) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 25291, new Class[]{VideoUploadInfo.class}, VideoUploadInfo.class);
                        if (proxyResult.isSupported) {
                            return (VideoUploadInfo) proxyResult.result;
                        }
                        // The local path is the source file; for sendRawImage it is unset.
                        String rawImgPath = videoUploadInfo.getLocalPath();
                        File compressFile = null;
                        if (compress) {
                            // The image is bounded to 1080 by 1080; a null result leaves
                            // compressFile null and falls through to the note further down.
                            compressFile = ImageUtils.compressToFile(rawImgPath, 1080.0F, 1080.0F);
                            if (Logger.isDebugEnabled() && compressFile != null) {
                                Logger.debugFormat("chatImageCompress compress sizeBefore %s", FileUtil.getFileSizeText(rawImgPath));
                                Logger.debugFormat("chatImageCompress compress sizeAfter  %s", FileUtil.getFileSizeText(compressFile.getPath()));
                            }
                        } else {
                            // An empty local path skips this branch, leaving compressFile null.
                            if (!ServiceLocator.getStringUtil().isEmpty(rawImgPath, false)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                // inJustDecodeBounds reads only the header, so outMimeType is
                                // filled without decoding pixels.
                                NBSBitmapFactoryInstrumentation.decodeFile(rawImgPath, options);
                                Logger.infoFormat("chatImageCompress MimeType %s", options.outMimeType);
                                // 非 JPEG 或需要旋转的图片先转换格式
                                boolean needFormat = !ServiceLocator.getStringUtil().isEqual(options.outMimeType, "image/jpeg");
                                // Example: a JPEG whose EXIF rotation is 90 or 270 is re-encoded,
                                // while a JPEG at 0 or 180 is uploaded as the original file; any
                                // MIME type other than image/jpeg is re-encoded.
                                if (!needFormat) {
                                    int rotate = FrescoImageUtils.readExifRotation(rawImgPath);
                                    if (rotate == 90 || rotate == 270) {
                                        needFormat = true;
                                    }
                                }
                                if (needFormat) {
                                    compressFile = ImageUtils.compressPathToFile(rawImgPath);
                                    if (Logger.isDebugEnabled() && compressFile != null) {
                                        Logger.debugFormat("chatImageCompress format sizeBefore %s", FileUtil.getFileSizeText(rawImgPath));
                                        Logger.debugFormat("chatImageCompress format sizeAfter  %s", FileUtil.getFileSizeText(compressFile.getPath()));
                                    }
                                } else {
                                    // No copy is made: the upload path points at the source file
                                    // itself.
                                    compressFile = new File(rawImgPath);
                                }
                            }
                        }

                        // If compress or format yields null, the upload path keeps its earlier value.
                        // For sendImageWithFlags that value was never set, so the existence check
                        // below decides on an unset path.
                        if (compressFile != null) {
                            // videoTitle gets the same absolute path as videoUrl.
                            videoUploadInfo.setVideoUrl(compressFile.getAbsolutePath());
                            videoUploadInfo.setVideoTitle(compressFile.getAbsolutePath());
                        }
                        // md5, phash, width, height and size all describe the file at the upload path,
                        // which is the compressed or converted copy when one was made, not the
                        // source.
                        String imgPath = videoUploadInfo.getVideoUrl();
                        // When no file exists at the upload path, map returns null, which onNext
                        // turns into onItemFailed.
                        if (FileUtil.isFileExists(imgPath)) {
                            if (Logger.isDebugEnabled()) {
                                Logger.debugFormat("chatImageCompress sizeUpload  %s", FileUtil.getFileSizeText(imgPath));
                            }
                            File file = new File(imgPath);
                            // Stores a fixed upload address in videoPicPath.
                            videoUploadInfo.setVideoPicPath("https://mediaproxy.example/media/picture/upload");
                            videoUploadInfo.setVideoMd5(ServiceLocator.getFileUtil().getFileMd5(file));
                            // The perceptual hash is kept in fileName, which onItemCancelled
                            // copies into the message's phash.
                            videoUploadInfo.setFileName(new PerceptualHash().computeHashFromPath(imgPath));
                            // Index 0 of the size array goes into uploadStatus and index 1 into
                            // errorCode; onItemCancelled reads them back as image width and
                            // height.
                            int[] ints = FrescoImageUtils.getImageSize(imgPath);
                            videoUploadInfo.setUploadStatus(ints[0]);
                            videoUploadInfo.setErrorCode(ints[1]);
                            // file.length() gives the byte count, for example 245760 for a 240 KB
                            // file, which onItemCancelled later stores as the string "245760".
                            videoUploadInfo.setFileSize(file.length());
                            return videoUploadInfo;
                        }
                        return null;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoUploadInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown inside map lands here; the chain then ends and
                        // onNext is not called for this item.
                        Logger.error("ChatImage.compressAndUpload", e);
                        callback.onItemFailed(entity);
                    }

                    @Override
                    public void onNext(VideoUploadInfo videoUploadInfo) {
                        if (PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 25289, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // RxJava 1 lets map emit null, which is how a missing upload file reaches
                        // this check.
                        if (videoUploadInfo == null) {
                            callback.onItemFailed(entity);
                        } else {
                            // onItemCancelled is called first to write the prepared file data into
                            // the message. In the singleton that write runs asynchronously on the
                            // IO scheduler and is not awaited before enqueue.
                            callback.onItemCancelled(entity);
                            enqueue(entity);
                        }
                    }
                });
    }

    /**
     * Returns -1 for a null image, a value checkUploadState never returns. Otherwise it passes the
     * source path, the compressed path and the remote URL, in that order.
     */
    public int checkImage(ChatMsgImage image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 25257, new Class[]{ChatMsgImage.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (image == null) {
            return -1;
        }
        return checkUploadState(image.getImgSourcePath(), image.getImgCompressPath(), image.getImgUrl());
    }

    // 1：已有远端地址；-2：压缩图存在；-3：原图存在；-4：本地文件均不存在
    public int checkUploadState(String imgSourcePath, String compressImgPath, String remotePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgSourcePath, compressImgPath, remotePath}, this, changeQuickRedirect, false, 25258, new Class[]{String.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A non-empty remotePath returns 1 without touching disk. Example: empty remotePath,
        // compressed file missing and source present gives -3; both files missing gives -4.
        if (ServiceLocator.getStringUtil().isEmpty(remotePath, false)) {
            if (FileUtil.isFileExists(compressImgPath)) {
                return -2;
            }
            if (FileUtil.isFileExists(imgSourcePath)) {
                return -3;
            }
            return -4;
        }
        return 1;
    }
}
