/*
 * Uploads a list of image entities with at most three concurrent PublishImageUploader workers on a
 * fixed thread pool, and feeds each worker the next queued entity whenever it finishes one,
 * whether it succeeded or failed. Worker callbacks update per-entity and overall progress and are
 * then posted as messages to an Android Handler, so the UploadListener is called on the looper
 * thread that built this manager, in posting order. A run finishes when the last worker finds the
 * queue empty: completion is posted, state is reset and the pool is shut down. The stopped flag,
 * set by reset and cleared by startUploading, silences every notify method and worker callback.
 */
package com.ralsavex.hunter.support.pictureselect.imageupload;

import com.ralsavex.module.picservcie.entity.PicUploadEntity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.util2.UtilsRegistry;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PublishImageUploadManager implements PublishImageUploader.UploadListener {

    /**
     * Entities not yet handed to a worker, drained from the front by pollNextEntity both at start
     * and whenever a worker frees up.
     */
    private LinkedList<PicUploadEntity> waitingQueue = new LinkedList<>();
    private List<PublishImageUploader> runningUploaders = new LinkedList<>();
    /**
     * Worker count for the next run. It is lowered to the queue size when fewer entities are
     * queued, and reset restores it to three.
     */
    private volatile int maxConcurrent = 3;
    private UploadListener listener;
    private boolean showWifiDialog = true;
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private int totalCount;
    /**
     * Holds the last reported fraction per entity, keyed by entity identity and local path, so
     * entities with the same path keep separate entries.
     */
    private ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<>();
    /**
     * Sum of the latest fraction of each entity, so it ranges from 0 to totalCount.
     */
    private double totalProgress;
    private UploadHandler handler = new UploadHandler(this);
    private FragmentManager fragmentManager;
    /**
     * Workers still running. Each worker that finds the queue empty decrements it, and the one
     * that brings it to zero ends the run.
     */
    private volatile int pendingCount;
    private volatile boolean stopped;

    public PublishImageUploadManager(List<PicUploadEntity> objects, UploadListener uploadListener, FragmentManager fragmentManager) {
        waitingQueue.addAll(objects);
        this.listener = uploadListener;
        this.totalCount = UtilsRegistry.collectionUtils.getSize(waitingQueue);
        this.fragmentManager = fragmentManager;
    }

    private boolean shouldShowWifiDialog() {
        if (showWifiDialog && !UtilsRegistry.networkInfo.isWifi() && isTooLarge()) {
            return true;
        }
        return false;
    }

    /**
     * Also marks the run stopped, so any callback that arrives afterward is dropped. Messages
     * already posted to the handler are still delivered.
     */
    private synchronized void reset() {
        stopped = true;
        runningUploaders.clear();
        waitingQueue.clear();
        progressMap.clear();
        totalProgress = 0;
        totalCount = 0;
        pendingCount = 0;
        maxConcurrent = 3;
    }

    private PicUploadEntity pollNextEntity() {
        return waitingQueue.pollFirst();
    }

    /**
     * Estimates decoded bitmap bytes at four bytes per pixel, capping a large side at 1080. For
     * example, a 4000x3000 image counts 4*1080*1080 = 4,665,600, already above the 2 MiB limit of
     * 2,097,152. A single 800x600 image counts 1,920,000 and stays below it.
     */
    private boolean isTooLarge() {
        if (waitingQueue == null) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        int sum = 0;
        for (PicUploadEntity entity : waitingQueue) {
            //decode bounds
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(entity.getLocalImagePath(), options);
            options.inJustDecodeBounds = false;
            int temp;
            if (options.outHeight > 1080 && options.outWidth > 1080) {
                temp = 4 * 1080 * 1080;
            } else if (options.outHeight > 1080 && options.outWidth < 1080) {
                temp = options.outWidth * 1080 * 4;
            } else if (options.outHeight < 1080 && options.outWidth > 1080) {
                temp = options.outHeight * 1080 * 4;
            } else {
                temp = options.outHeight * options.outWidth * 4;
            }
            sum += temp;
        }

        return sum > (int) (2 * 1024 * 1024);
    }

    private void notifyComplete() {
        if (stopped) return;
        Logger.v("imageUploader<> 发送所有任务完成的消息");
        Message message = Message.obtain();
        message.what = UploadHandler.COMPLETE;
        handler.sendMessage(message);
    }

    private void notifyError(@Nullable PicUploadEntity entity) {
        if (stopped) return;
        if (entity != null) {
            entity.setCode(1);
        }
        Message message = Message.obtain();
        message.what = UploadHandler.ERROR;
        message.obj = entity;
        handler.sendMessage(message);
    }

    private void notifyNoWifi() {
        if (stopped) return;
        Message message = Message.obtain();
        message.what = UploadHandler.NO_WIFI;
        handler.sendMessage(message);
    }

    private void notifyPercent(PicUploadEntity entity) {
        if (stopped) return;
        Message message = Message.obtain();
        message.what = UploadHandler.PERCENT;
        message.obj = entity;
        handler.sendMessage(message);
    }

    private void notifyStart(PicUploadEntity entity) {
        if (stopped) return;
        Message message = Message.obtain();
        message.what = UploadHandler.START;
        message.obj = entity;
        handler.sendMessage(message);
    }

    private void notifySuccess(PicUploadEntity entity) {
        if (stopped) return;
        if (entity != null) {
            entity.setCode(2);
        }
        Message message = Message.obtain();
        message.what = UploadHandler.SUCCESS;
        message.obj = entity;
        handler.sendMessage(message);
    }

    private void notifyProgress(PicUploadEntity entity) {
        if (stopped) return;
        if (entity != null) {
            String key = System.identityHashCode(entity) + "@" + entity.getLocalImagePath();
            Double temp = progressMap.get(key);
            double progress = temp == null ? 0 : temp;
            // Only the change since this entity's last report is added, so totalProgress stays the
            // sum of per-item fractions.
            totalProgress += (entity.getPer() - progress);
            progressMap.put(key, entity.getPer());
        }

        Message message = Message.obtain();
        message.what = UploadHandler.UPDATE;
        // For example, with three entities and the first at 0.5, the result is 0.5/3 ≈ 0.167. When
        // that entity reports 1.0, only the 0.5 difference is added and the result becomes 1.0/3 ≈
        // 0.333. The boxed double is read back by the handler's UPDATE case.
        message.obj = totalCount != 0 ? totalProgress / totalCount : 0;
        handler.sendMessage(message);
    }

    /**
     * Starts up to maxConcurrent workers, each on the next queued entity, and posts a start event
     * for each. pendingCount is set to the same number so uploadNext can tell when the last worker
     * has finished.
     */
    private synchronized void startUploading() {
        stopped = false;
        if (listener != null) {
            listener.onStart();
        }

        if (maxConcurrent > waitingQueue.size()) {
            maxConcurrent = waitingQueue.size();
        }

        pendingCount = maxConcurrent;
        runningUploaders.clear();

        // Nothing is queued, which includes the case after cancel has cleared the queue, so
        // completion is posted at once. It must come before reset, because reset sets stopped and
        // notifyComplete would then post nothing.
        if (maxConcurrent == 0) {
            notifyComplete();
            reset();
            return;
        }


        for (int i = 0; i < maxConcurrent; i++) {
            // A previous run ends by shutting the pool down, so a fresh pool is made before work
            // is submitted again.
            if (executor.isTerminated() || executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(3);
            }

            PicUploadEntity entity = pollNextEntity();
            PublishImageUploader uploader = new PublishImageUploader(entity, this);
            runningUploaders.add(uploader);
            notifyStart(entity);
            uploader.startAsyncTaskToUpload(executor);
        }
    }

    /**
     * Reuses the finished worker for the next entity instead of creating a new one, so the worker
     * count stays at the number started.
     */
    private void uploadNext(PublishImageUploader uploader) {

        if (stopped) return;
        Logger.v("imageUploader<> 上传下一个任务");
        synchronized (this) {
            //有任务则继续
            if (waitingQueue.size() > 0) {
                PicUploadEntity entity = pollNextEntity();
                uploader.setImageUploadEntity(entity);
                uploader.startAsyncTaskToUpload(executor);
                return;
            }

            //没有任务，则完成
            pendingCount--;
            Logger.v("imageUploader<> 所有任务上传完成");
            if (pendingCount == 0) {
                notifyComplete();
                reset();
                executor.shutdown();
            }
        }
    }

    /**
     * The entity's last reported fraction stays in totalProgress, so a run with failures can end
     * with an overall fraction below one.
     */
    @Override
    public void onUploadFailed(PublishImageUploader uploader, PicUploadEntity entity) {

        if (stopped) return;
        //1.通知失败
        notifyError(entity);
        //2.继续下一个
        uploadNext(uploader);
    }

    @Override
    public void onUploadProgress(float percent, PublishImageUploader uploader, PicUploadEntity entity) {
        if (stopped) return;
        if (entity != null) {
            entity.setPer(percent);
        }
        notifyPercent(entity);
        notifyProgress(entity);

    }

    /**
     * Forcing the fraction to one makes the item count fully in the total. The progress messages
     * are posted before the success message, and that one before any completion posted by
     * uploadNext, so the listener sees them in that order.
     */
    @Override
    public void onUploadSuccess(PublishImageUploader uploader, PicUploadEntity entity) {

        if (stopped) return;
        if (entity != null) {
            entity.setPer(1);
        }
        notifyPercent(entity);
        notifyProgress(entity);
        //1.通知成功
        notifySuccess(entity);
        //2.继续下一个
        uploadNext(uploader);
    }

    @Override
    public void onUploadStart(PicUploadEntity entity) {
        if (stopped) return;
        notifyStart(entity);
    }

    /**
     * shutdownNow interrupts running tasks, and because reset already set stopped, their later
     * callbacks post nothing. A later startUpload finds an empty queue and reports completion at
     * once.
     */
    public void cancel() {
        reset();
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    public void setShowWifiDialog(boolean show) {
        showWifiDialog = show;
    }

    /**
     * The confirmation dialog appears only when the flag is on, the network isn't Wi-Fi, the size
     * estimate exceeds the limit, and a fragment manager exists. Otherwise uploading starts
     * directly.
     */
    public void startUpload() {
        if (!shouldShowWifiDialog() || fragmentManager == null) {
            startUploading();
            return;
        }

        DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>()
                        .setContent("当前网络不是wifi网络，确定继续上传吗")
                        .setItems(new String[]{UtilsRegistry.AppContextHolder.getString(R.string.check_base_dialog_default_cancel),
                                UtilsRegistry.AppContextHolder.getString(R.string.check_base_dialog_default_ok)}))
                .setSettings(new DialogLayoutConfig().setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        // Events with other codes are ignored, so closing the dialog any other way
                        // neither starts the upload nor reports no Wi-Fi.
                        switch (event.getCode()) {
                            // 左侧按钮
                            case 1001:
                                notifyNoWifi();
                                break;
                            // 右侧按钮
                            case 1002:
                                startUploading();
                                break;
                        }
                    }
                })
                .show(fragmentManager);
    }

    /**
     * Holds the manager weakly. If the manager has been collected, or its listener is null,
     * messages are dropped.
     */
    public class UploadHandler extends Handler {
        static final int UPDATE = 1;
        static final int COMPLETE = 3;
        static final int SUCCESS = 2;
        static final int START = 4;
        static final int PERCENT = 5;
        static final int NO_WIFI = 6;
        static final int ERROR = 7;
        private WeakReference<PublishImageUploadManager> publishImageUploadManagerWeakRef;

        public UploadHandler(PublishImageUploadManager publishImageUploadManager) {
            publishImageUploadManagerWeakRef = new WeakReference<>(publishImageUploadManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.v("imageUploader<> handleMessage");
            UploadListener uploadListener = null;
            if (publishImageUploadManagerWeakRef != null && publishImageUploadManagerWeakRef.get() != null) {
                uploadListener = publishImageUploadManagerWeakRef.get().listener;
            }
            if (uploadListener == null) {
                Logger.v("imageUploader<> mUploadListenerRef == null");
                return;
            }

            if (msg.what != PublishImageUploadManager.UploadHandler.PERCENT) {
                Logger.d("test", new Object[]{msg.obj == null ? "null" : msg.obj});
            }

            switch (msg.what) {
                //进度更新
                case UPDATE:
                    double percent = (double) msg.obj;
                    uploadListener.onProgress(percent);
                    break;
                //成功
                case SUCCESS:
                    uploadListener.onItemSuccess((PicUploadEntity) msg.obj);
                    break;
                //开始
                case START:
                    uploadListener.onItemStart((PicUploadEntity) msg.obj);
                    break;
                //单个进度
                case PERCENT:
                    uploadListener.onItemProgress((PicUploadEntity) msg.obj);
                    break;
                //完成
                case COMPLETE:
                    Logger.v("imageUploader<> 调用onComplete");
                    uploadListener.onComplete();
                    break;
                case ERROR:
                    uploadListener.onItemError((PicUploadEntity) msg.obj);
                    break;
                case NO_WIFI:
                    uploadListener.onNoWifi();
                    break;
                default:
                    break;
            }

        }
    }

    public interface UploadListener {

        void onStart();

        void onNoWifi();

        void onProgress(double percent);

        void onItemStart(PicUploadEntity entity);

        void onItemSuccess(PicUploadEntity entity);

        void onItemProgress(PicUploadEntity entity);

        void onItemError(@Nullable PicUploadEntity entity);

        /**
         * 所有任务都执行完成
         */
        void onComplete();
    }

}
