/*
 * Uploads a batch of images with up to three running at once. The constructor queues the items;
 * start() may first ask for confirmation when off Wi-Fi and the images are large, then
 * startUploads gives one queued item to each ChatImageUploader slot on a three-thread pool.
 * Uploaders report through the UploadListener methods, which update item and overall progress and
 * call uploadNext to hand the same uploader the next item until the queue drains. Events go out as
 * Messages to UploadHandler, which calls UploadCallback on its Looper's thread. reset() after the
 * last item sets stopped, which silences events and lets enqueue2 start anew.
 */
package com.ralsavex.module.im.common.utils.upload;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentManager;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: 图片批量上传管理类
 */
@NBSInstrumented
public class ChatImageUploadManager implements ChatImageUploader.UploadListener {


    /**
     * Shared redirect consulted by every PatchProxy.proxy call below; when a call reports
     * isSupported, the method returns at once, with the proxied result where one is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One entry per concurrent slot; an uploader is reused for successive items rather than
     * created for each item.
     */
    private List<ChatImageUploader> uploaders;

    //进度
    private volatile double totalProgress;
    //计数
    private int totalCount;

    //同时上传的数量
    private volatile int maxConcurrent = 3;


    //当前执行的任务数量
    private volatile int activeCount;

    //上传状态
    private volatile boolean stopped;

    /**
     * Items not yet handed to an uploader; changed under the manager's monitor in addPending,
     * startUploads and uploadNext, and iterated without the lock by exceedsSizeLimit.
     */
    private LinkedList<VideoUploadInfo> pendingImages;

    private UploadCallback callback;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the manager, and every callback except onStart runs there.
     */
    private UploadHandler handler = new UploadHandler();

    private FragmentManager fragmentManager;

    //是否在非wifi网络下提示
    private boolean shouldWarnNonWifi;

    /**
     * Three threads, matching the default maxConcurrent, so each active slot can run on its own
     * thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Copies the list into the pending queue; totalCount is fixed from the initial size and
     * becomes the divisor for overall progress.
     */
    public ChatImageUploadManager(List<VideoUploadInfo> imagePathList, UploadCallback callback, FragmentManager fragmentManager) {
        this.shouldWarnNonWifi = true;
        this.pendingImages = new LinkedList<>();
        this.uploaders = new LinkedList<>();
        this.pendingImages.addAll(imagePathList);
        this.callback = callback;
        this.fragmentManager = fragmentManager;

        this.totalCount = imagePathList.size();
    }

    private synchronized void addPending(VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25293, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        pendingImages.add(path);
    }

    private boolean showNonWifiWarning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25302, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Evaluated left to right, so the size scan, which reads every file's bounds, only runs
        // when the warning is enabled and the device is not on Wi-Fi.
        final boolean shouldWarn = shouldWarnNonWifi && !ServiceLocator.network().isWifi() && exceedsSizeLimit();
        if (shouldWarn && fragmentManager != null) {
            // Two-button confirmation dialog; uploading waits until the user answers, and onEvent
            // then either stops or starts the batch.
            DialogBuilder.create()
                    .setTag("titleContentLeftAndRightTwoBtnType")
                    .setConfig(
                            new DialogParams<>()
                                    .setContent("\u5f53\u524d\u7f51\u7edc\u4e0d\u662fwifi\u7f51\u7edc\uff0c\u786e\u5b9a\u7ee7\u7eed\u4e0a\u4f20\u5417")
                                    .setItems(new String[]{
                                            ServiceLocator.app().getString(R.string.dialog_default_cancel),
                                            ServiceLocator.app().getString(R.string.dialog_default_ok),
                                    })
                    )
                    .setSettings(
                            new DialogLayoutConfig()
                                    .setGravity(0)
                    )
                    .setCallbacks(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent event) {
                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25319, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Codes 1000 and 1001 both post the stop message and 1002 begins the
                            // uploads; any other code is ignored and leaves the batch waiting.
                            switch (event.getCode()) {
                                case 1000:
                                case 1001:
                                    sendStopMessage();
                                    break;
                                case 1002:
                                    startUploads();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show(fragmentManager);


        }
        // True only when the dialog was actually shown, which tells start() not to begin uploading
        // itself; with no FragmentManager the warning is skipped and uploads start at once.
        return shouldWarn && fragmentManager != null;
    }


    /**
     * Runs after the last active slot finishes or when the queue is empty at start; setting
     * stopped makes every send method a no-op and lets enqueue2 restart, and maxConcurrent goes
     * back to 3 because startUploads may have lowered it.
     */
    private synchronized void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopped = true;
        uploaders.clear();
        pendingImages.clear();
        activeCount = 0;
        maxConcurrent = 3;
        totalCount = 0;
        totalProgress = 0;
    }

    //从队列中取出下一个待上传项
    private VideoUploadInfo pollNextImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25309, new Class[0], VideoUploadInfo.class);
        if (result.isSupported) {
            return (VideoUploadInfo) result.result;
        }
        return pendingImages.pollFirst();
    }

    private void sendCompleteMessage() {
        // The stopped check means nothing is posted once reset() has run, so the completion event
        // has to be sent before resetting.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25313, new Class[0], Void.TYPE).isSupported || stopped) {
            return;
        }
        // Codes posted to UploadHandler: 1 progress, 2 item succeeded, 3 complete, 4 item started,
        // 5 item updated, 6 stopped, 7 item failed.
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    private void sendItemFailedMessage(VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25311, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }

        // A null item is still posted; only the media type update is skipped.
        if (path != null) {
            path.setMediaType(1);
        }

        Message msg = new Message();
        msg.what = 7;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    private void sendStopMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25316, new Class[0], Void.TYPE).isSupported || stopped) {
            return;
        }
        Message msg = new Message();
        msg.what = 6;
        handler.sendMessage(msg);
    }

    private void sendItemUpdateMessage(VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25315, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }
        Message msg = new Message();
        msg.what = 5;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    private void sendItemStartMessage(VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25314, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }
        Message msg = new Message();
        msg.what = 4;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    private void sendItemSucceededMessage(VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25312, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }

        path.setMediaType(2);

        Message msg = new Message();
        msg.what = 2;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    private void sendProgressMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25310, new Class[0], Void.TYPE).isSupported || stopped) {
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        // Overall progress is the summed item progress over the batch size, so 2.5 accumulated
        // across 4 items posts 0.625; a zero count posts 0.0 rather than a non-finite quotient.
        msg.obj = totalCount > 0 ? totalProgress / totalCount : 0.0;
        handler.sendMessage(msg);
    }

    private void startUploads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before anything is posted, since every send method returns early while stopped
        // is true.
        stopped = false;

        if (callback != null) {
            // Called directly on the calling thread rather than through the handler, and even when
            // the queue turns out to be empty.
            callback.onStart();
        }
        // Never run more slots than there are items: with 2 queued items and the default 3,
        // maxConcurrent and activeCount both become 2.
        if (maxConcurrent > pendingImages.size()) {
            maxConcurrent = pendingImages.size();
        }

        activeCount = maxConcurrent;
        uploaders.clear();

        // An empty queue ends the batch at once via reset, with no completion event.
        if (maxConcurrent == 0) {
            reset();
            return;
        }

        // Holding the monitor while filling every slot keeps an uploader that finishes early from
        // entering uploadNext and taking from the queue before all slots have their first item.
        synchronized (ChatImageUploadManager.this) {
            for (int i = 0; i < maxConcurrent; i++) {
                VideoUploadInfo info = pollNextImage();
                ChatImageUploader uploader = new ChatImageUploader(info, this);
                uploaders.add(uploader);
                sendItemStartMessage(info);
                //上传为异步 一次上传3条 每有一条上传结束 自动上传下一条
                uploader.startAsynTaskToUpload(executor);
            }
        }
    }

    private void uploadNext(ChatImageUploader uploader) {
        if (PatchProxy.proxy(new Object[]{uploader}, this, changeQuickRedirect, false, 25308, new Class[]{ChatImageUploader.class}, Void.TYPE).isSupported || stopped) {
            return;
        }
        // Either gives the freed uploader the next queued item, or retires the slot; activeCount
        // counts slots still working, so the last slot to find the queue empty brings it to 0.
        synchronized (ChatImageUploadManager.this) {
            //如果上传队列不为空 从队列中取一个出来进行上传
            if (pendingImages.size() > 0) {
                uploader.setPath(pollNextImage());
                uploader.startAsynTaskToUpload(executor);
                return;
            } else {
                activeCount--;
            }
            // Completion is posted before reset because reset sets stopped, after which
            // sendCompleteMessage would post nothing.
            if (activeCount == 0 && callback != null) {
                sendCompleteMessage();
            }
            if (activeCount == 0) {
                reset();
            }
        }
    }

    /**
     * 图片上传失败回调
     *
     */
    @Override
    public void onUploadFailed(ChatImageUploader who, VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{who, path}, this, changeQuickRedirect, false, 25304, new Class[]{ChatImageUploader.class, VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }

        //上传失败，进行回调
        sendItemFailedMessage(path);
        // The failed item is reported and the slot moves on to the next item; there is no retry,
        // and nothing is added to totalProgress for it.
        uploadNext(who);
    }

    @Override
    public void onUploadSucceeded(ChatImageUploader who, VideoUploadInfo info) {
        if (PatchProxy.proxy(new Object[]{who, info}, this, changeQuickRedirect, false, 25306, new Class[]{ChatImageUploader.class, VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }

        // On success the item is set to full progress and totalProgress gains a whole 1 for it.
        info.setProgress(1);
        sendItemUpdateMessage(info);

        totalProgress += 1;
        sendProgressMessage();

        // Update, progress and success messages are posted in that order, and the handler delivers
        // them in the same order.
        sendItemSucceededMessage(info);
        uploadNext(who);
    }

    @Override
    public void onUploadProgress(float progress, ChatImageUploader who, VideoUploadInfo info) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), who, info}, this, changeQuickRedirect, false, 25307, new Class[]{Float.TYPE, ChatImageUploader.class, VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }

        // Each report is stored on the item and also added to totalProgress, which feeds the
        // overall figure.
        info.setProgress((double) progress);
        sendItemUpdateMessage(info);

        totalProgress += progress;
        sendProgressMessage();
    }

    @Override
    public void onUploadStarted(VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25305, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported || stopped) {
            return;
        }
        // Reposts the uploader's own start notice as code 4, the same event startUploads posts for
        // each first item.
        sendItemStartMessage(path);
    }

    /**
     * 添加图片路径到上传队列
     */
    public void enqueue2(VideoUploadInfo path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25296, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item is always queued; the batch is restarted only when stopped is true, which
        // happens only after reset(), otherwise a running batch picks the item up in uploadNext.
        addPending(path);
        if (stopped) {
            startUploads();
        }
    }

    /**
     * Estimates decoded memory at 4 bytes per pixel with sides capped at 1080 and compares the
     * total with 2 MiB.
     */
    public boolean exceedsSizeLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25303, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (pendingImages == null) {
            return false;
        }
        int totalSize = 0;
        final BitmapFactory.Options op = new BitmapFactory.Options();
        final int maxSize = 1080;
        final int limit = 2 * 1024 * 1024;
        for (VideoUploadInfo info : pendingImages) {
            // Bounds-only decoding fills outWidth and outHeight from the file header without
            // allocating pixels.
            op.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(info.getLocalPath(), op);
            op.inJustDecodeBounds = false;
            int nBit = 4 * op.outHeight * op.outWidth;
            // A 4000x3000 image counts as 4*1080*1080 = 4,665,600 bytes, over the 2,097,152 limit
            // alone, while an 800x600 image counts fully as 1,920,000.
            if (op.outHeight > maxSize && op.outWidth > maxSize) {
                nBit = 4 * maxSize * maxSize;
            } else if (op.outHeight > maxSize && op.outWidth < maxSize) {
                nBit = 4 * maxSize * op.outWidth;
            } else if (op.outHeight < maxSize && op.outWidth > maxSize) {
                nBit = 4 * maxSize * op.outHeight;
            }
            totalSize += nBit;
        }
        return totalSize > limit;
    }

    /**
     * Public entry point; uploads begin at once unless the Wi-Fi dialog was shown, in which case
     * the user's choice decides.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopped = false;
        if (!showNonWifiWarning()) {
            startUploads();
        }
    }


    /**
     * 上传进度回调
     */
    public interface UploadCallback {

        /**
         * Invoked directly from startUploads; every other method here arrives through
         * UploadHandler.
         */
        void onStart();

        void onStopped();

        void onProgress(double progress);

        void onItemSucceeded(VideoUploadInfo info);

        void onItemFailed(VideoUploadInfo info);

        void onItemUpdated(VideoUploadInfo info);

        void onItemCancelled(VideoUploadInfo info);

        void onItemStarted(VideoUploadInfo info);

        void onComplete();
    }

    /**
     * Turns the posted codes back into UploadCallback calls on the handler's thread; it reads the
     * outer callback field, so it works only as an inner instance of the manager.
     */
    @NBSInstrumented
    public class UploadHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        UploadHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod bracket the body, and each early return repeats the
            // suffix call so the pair stays balanced.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25320, new Class[]{Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            super.handleMessage(msg);
            // With no callback the message is dropped after super.handleMessage.
            if (callback == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // Code 5 is posted on every progress tick, so it is left out of the log.
            if (msg.what != 5) {
                Logger.log("test -> " + (msg.obj == null ? "null" : msg.obj));
            }

            switch (msg.what) {
                case 1:
                    callback.onProgress((Double) msg.obj);
                    break;
                case 2:
                    callback.onItemSucceeded((VideoUploadInfo) msg.obj);
                    break;
                case 3:
                    callback.onComplete();
                    break;
                case 4:
                    callback.onItemStarted((VideoUploadInfo) msg.obj);
                    break;
                case 5:
                    callback.onItemUpdated((VideoUploadInfo) msg.obj);
                    break;
                case 6:
                    callback.onStopped();
                    break;
                case 7:
                    callback.onItemFailed((VideoUploadInfo) msg.obj);
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
