/*
 * Runs one file upload as a Runnable: the constructor resolves a task id from host plus path and
 * checks the stored record for that id, and run() then validates the file and network, loads or
 * restores the record, splits the file into chunks and hands each chunk to a ChunkUploadRunnable
 * on the callback executor. Chunks share one CountDownLatch and one response list with this task;
 * run() blocks on the latch, checks that every chunk finished, and asks the interceptor to turn
 * the responses into a result URL. Every state change goes through updateLaunchUploadState, which
 * persists the model and posts a message to FileTransferService's handler. stop() and cancel() set
 * mShouldStop and drain the latch, and run() checks that flag between steps.
 */
package app.filetransfer.chunk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavex.module.filetransfer.netmonitor.NetUtils;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import app.filetransfer.db.FileTransferManager;
import app.filetransfer.db.FileUtils2;
import app.filetransfer.db.TransferManager;
import app.filetransfer.db.TransferTask;
import filetransfer.listener.UploadListener;
import app.log2.LogUtil2;
import app.filetransfer.notify.NotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class UploadTask2<T> implements Runnable, TransferTask {
    private String mId;
    private String mHost;
    private String mLocalPath;
    private String mFileMd5;
    private long mTotalLength;
    private boolean mIsSupportBreakPoint;

    /**
     * Set by the interceptor's loadEntity in insertOrResumeLaunchUploadModelFromDB, then given to
     * every chunk and to parseResponse; run() fails with code 18 while it is null.
     */
    private T calculateEntity;
    private UploadRequestInterceptor<T> mUploadRequestInterceptor;
    private List<UploadListener> mUploadListenerList;
    /**
     * Last state passed to updateLaunchUploadState other than 8, or the state copied from a stored
     * record on resume.
     */
    private int mState;
    private boolean mOnlyWifi;
    private boolean mEnabledNotification;
    private Intent mTransferFinishedIntent;


    /**
     * True when run() found an existing record for mId and restored fields from it.
     */
    private boolean isResumeFromDB;

    private long mComleteTime;
    /**
     * Number of chunks, equal to the ceiling of mTotalLength divided by mSingleChunkSize.
     */
    private int mConnectionCount;

    // 单个分块的大小
    private long mSingleChunkSize = 0;

    private String mUrl;

    private boolean pause = false;

    // 该任务是否已经上传完毕
    private boolean hasUploadCompleted = false;

    // 异常曝光
    private boolean mExposeException = true;

    /**
     * Created in run() with one count per chunk; stopLaunchTask counts it down to zero so that a
     * waiting run() wakes up.
     */
    private CountDownLatch countDownLatch;

    /**
     * Filled by uploadFileWithMultiConnection and read by the completion check, progress sum, stop
     * and cancel; stop and cancel empty it.
     */
    private List<ChunkUploadRunnable> mChunkUploadRunnableList = new ArrayList<ChunkUploadRunnable>();
    /**
     * Shared with every chunk runnable and then passed to parseResponse; closed in run()'s finally
     * block whenever it was created.
     */
    private volatile List<Response> mResponseList;
    /**
     * Set only by stopLaunchTask; run() checks it before each expensive step and reports state 3
     * when it is set.
     */
    private boolean mShouldStop;

    LaunchUploadModel mLaunchUploadModel;

    /**
     * The id is derived from host plus local path, so the same file sent to the same host maps to
     * the same stored record. MD5 and length are read from disk before the lookup.
     */
    public UploadTask2(UploadTaskBuilder builder) {
        mHost = builder.host;
        mLocalPath = builder.localPath;
        mId = TransferManager.getInstance().getNameResolver().resolveId(mHost + mLocalPath, null);
        mState = 0;
        mFileMd5 = FileUtils2.getFileMd5(mLocalPath);
        mTotalLength = FileUtils2.getFileLength(mLocalPath);
        mIsSupportBreakPoint = builder.supportBreakPoint;
        mUploadRequestInterceptor = builder.uploadRequestInterceptor;
        mUploadListenerList = builder.uploadListeners;
        mOnlyWifi = builder.onlyWifi;
        mEnabledNotification = builder.enabledNotification;
        mTransferFinishedIntent = builder.transferFinishedIntent;

        mLaunchUploadModel = new LaunchUploadModel();
        LaunchUploadModel existLaunchUploadModel = FileUtils2
                .getItemAt(TransferManager.getInstance().getTransferDao().queryLaunchUploads(mId), 0);

        // A stored record in state 7 means the file was already uploaded. Only its URL is copied,
        // hasUploadCompleted makes run() just remove the task, and state 8 posts a message without
        // rewriting the record.
        if (existLaunchUploadModel != null && existLaunchUploadModel.getState() == 7) {
        	LogUtil2.logMessage("文件秒传完成 不需要再次上传 ---> url = " + existLaunchUploadModel.getUrl());
            hasUploadCompleted = true;
            mLaunchUploadModel.setUrl(existLaunchUploadModel.getUrl());
            updateLaunchUploadState(8, null);
        } else {
            // Otherwise the model is filled from the current file and persisted with state 0
            // before any upload starts.
            mLaunchUploadModel.setId(mId);
            mLaunchUploadModel.setHost(mHost);
            mLaunchUploadModel.setLocalPath(mLocalPath);
            mLaunchUploadModel.setMd5(mFileMd5);
            mLaunchUploadModel.setTotal(mTotalLength);
            mLaunchUploadModel.setSupportBreakPoint(mIsSupportBreakPoint);

            updateLaunchUploadState(0, null);

            hasUploadCompleted = false;
        }
    }

    // 检测全部的块已经上传完成
    private boolean checkAllChunkHasCompleted() {
        // Null entries are skipped, so an empty list counts as completed. run() tests mShouldStop
        // before calling this, because stop and cancel empty the list.
        boolean hasCompleted = true;
        for (int i = 0; i < FileUtils2.sizeOf(mChunkUploadRunnableList); i++) {
            ChunkUploadRunnable chunkUploadRunnable = FileUtils2
                    .getItemAt(mChunkUploadRunnableList, i);
            if (chunkUploadRunnable != null) {
                if (!chunkUploadRunnable.isCompleted()) {
                    hasCompleted = false;
                    break;
                }
            }
        }

        return hasCompleted;

    }

    // 关闭全部响应链接
    private void closeAllResponse(List<Response> responseList) {
        // Releases each held response; run() calls this after parsing the result and again from
        // finally.
        for (int i = 0; i < FileUtils2.sizeOf(responseList); i++) {
            Response response = FileUtils2.getItemAt(mResponseList, i);
            response.close();
        }
    }

    /**
     * Returns true when a record for mId exists, after copying its path, completion time, chunk
     * count, length, break-point flag, state and URL into both the fields and mLaunchUploadModel.
     * It returns false when no record exists, after enqueueing an insert of the fresh model.
     */
    private boolean insertOrResumeLaunchUploadModelFromDB() {
        List<LaunchUploadModel> launchUploadModels = TransferManager.getInstance().getTransferDao().queryLaunchUploads(mId);

        // Loaded before the branch, so calculateEntity is set whichever way the lookup goes.
        calculateEntity = mUploadRequestInterceptor.loadEntity(mLocalPath);

        if (FileUtils2.isEmptyList(launchUploadModels)) {
            // Without an entity nothing is inserted and pause is set; run() then reports the
            // failure with code 18.
            if (calculateEntity == null) {
            	LogUtil2.logTrace("分片失败，停止上传");
                pause = true;
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", mLaunchUploadModel);
            DataBaseService.enqueueOperation("insert", "launchUpload", bundle);
            LogUtil2.logMessage("数据库中不存在历史记录 ---> ");

            // 代表数据库中没有历史记录
            return false;
        } else {
        	// 代表数据库中存在历史记录
            LaunchUploadModel model = launchUploadModels.get(0);

            // From here on the stored values replace those computed in the constructor, including
            // the path and total length used for chunking.
            mLocalPath = model.getLocalPath();

            mComleteTime = model.getCompleteTime();
            mConnectionCount = model.getConnectionCount();
            mTotalLength = model.getTotal();
            mIsSupportBreakPoint = model.isSupportBreakPoint();
            mState = model.getState();
            mUrl = model.getUrl();

            mLaunchUploadModel.setLocalPath(mLocalPath);
            mLaunchUploadModel.setCompleteTime(mComleteTime);
            mLaunchUploadModel.setConnectionCount(mConnectionCount);
            mLaunchUploadModel.setTotal(mTotalLength);
            mLaunchUploadModel.setSupportBreakPoint(mIsSupportBreakPoint);
            mLaunchUploadModel.setState(mState);
            mLaunchUploadModel.setUrl(mUrl);
            LogUtil2.logMessage("数据库中找到历史记录 ---> ");
            return true;
        }

    }

    private void updateLaunchUploadState(int state, Exception e) {
        updateLaunchUploadState(state, e, 0);
    }

    /**
     * The errorCode parameter is not used in this body.
     */
    private void updateLaunchUploadState(int state, Exception e, int errorCode) {
        if (mLaunchUploadModel != null) {
            // State 8 is never written to mState or the database; every other state is saved
            // through an asynchronous "modify" operation keyed by taskId.
            if (state != 8) {
                mState = state;
                mLaunchUploadModel.setState(state);

                Bundle bundle = new Bundle();
                bundle.putString("taskId", mId);
                bundle.putParcelable("model", mLaunchUploadModel);
                DataBaseService.enqueueOperation("modify", "launchUpload", bundle);
            }

            // The handler message's what is the state number, carrying the listeners, model and
            // exception, so listeners are notified on the handler's thread rather than the upload
            // thread.
            filetransfer.listener.TransferTask transferMessage = new filetransfer.listener.TransferTask();
            transferMessage.setState(filetransfer.listener.TransferTask.STATE_PAUSED);
            transferMessage.setUploadListeners(mUploadListenerList);
            transferMessage.setLaunchUploadModel(mLaunchUploadModel);
            transferMessage.setException(e);
            FileTransferService.getHandler().obtainMessage(state, transferMessage).sendToTarget();
        }
    }

    /**
     * Builds one ChunkUploadRunnable per connection, each sharing the latch, response list,
     * interceptor and listeners, and links it back to this task through setLaunchUploadRunnable.
     */
    private void uploadFileWithMultiConnection(CountDownLatch countDownLatch, String uploadUrl, long totalLength,
            long singleChunkSize, int connectionCount, boolean isSupportBreakPoint, T calculateEntity,
            List<Response> responseList) {
    	LogUtil2.logMessage("开始计算拆分文件 ---> singleChunkSize = " + singleChunkSize + "   connectionCount = " + connectionCount);

        for (int i = 0; i < connectionCount; i++) {
            // Chunks are inclusive byte ranges, and the last one ends at totalLength - 1. For
            // example, with totalLength 10, singleChunkSize 4 and 3 connections, the ranges are
            // [0,3], [4,7] and [8,9].
            long startPos = i * singleChunkSize;
            long endPos = (i + 1 != connectionCount) ? ((i + 1) * singleChunkSize - 1) : (totalLength - 1);

            // Chunk indices passed to the builder start at 1.
            ChunkUploadRunnable chunkUploadRunnable = new ChunkUploadRunnable.ChunkTaskBuilder().setHost(uploadUrl).setChunkIndex(i + 1)
                    .setStartPos(startPos).setEndPos(endPos).setLocalPath(mLocalPath)
                    .setSupportBreakPoint(isSupportBreakPoint).setCountDownLatch(countDownLatch)
                    .setUploadRequestInterceptor(mUploadRequestInterceptor).setResponseList(responseList)
                    .setUploadListenerList(mUploadListenerList).build2();
            chunkUploadRunnable.setCalculateEntity(calculateEntity);
            chunkUploadRunnable.setLaunchUploadRunnable(this);

            // The runnable starts before it is added to the list, so progress sums may briefly
            // omit a chunk that has already begun.
            TransferManager.getInstance().getCallbackExecutor().execute(chunkUploadRunnable);

            mChunkUploadRunnableList.add(chunkUploadRunnable);
        }
    }

    /**
     * Steps run in order: finished check, stop check, state 1, file check, Wi-Fi check, record
     * load, chunk sizing, parallel upload, wait, completion check, parse result. Any failure
     * reports state 9 with a code and returns.
     */
    @Override
    public void run() {
        try {
            // Set when the constructor found a stored state-7 record; the task is dropped from
            // both task collections without uploading.
            if (hasUploadCompleted) {
                // 该任务已经上传完毕 移除该任务
                TransferManager.getInstance().getUploadTasks().remove(getId());
                TransferManager.getInstance().removeTask(getId());
                return;
            }

            if (mShouldStop) {
                updateLaunchUploadState(3, null);
                LogUtil2.logWithErrorCode("整个文件的上传任务被取消", 13);
                return;
            }

            // 开始上传
            LogUtil2.logMessage("开始上传 ---> ");
            updateLaunchUploadState(1, null);

            // 待上传的文件不存在或者不是文件 结束任务
            boolean isExistFile = FileUtils2.isExistingFile(mLocalPath);
            // Code 17 is used when the path is missing or is not a regular file.
            if (!isExistFile) {
            	LogUtil2.logWithErrorCode("待上传的文件不存在或者不是文件 ---> ", 17);
                updateLaunchUploadState(9,
                        new IllegalStateException("待上传的文件不存在或者不是文件"), 17);
                return;
            }

            // Only checked when the task is restricted to Wi-Fi; otherwise it fails with code 14.
            if (mOnlyWifi && !NetUtils.isWifiConnected(FileTransferManager.context)) {
            	LogUtil2.logWithErrorCode("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务", 14);
                updateLaunchUploadState(9, new IllegalStateException("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务"),
                        14);
                return;
            }

            if (mShouldStop) {
                 updateLaunchUploadState(3, null);
                LogUtil2.logWithErrorCode("整个文件的上传任务被取消", 13);
                return;
            }

            // Restoring from a stored record may replace mLocalPath and mTotalLength before the
            // chunks are sized.
            isResumeFromDB = insertOrResumeLaunchUploadModelFromDB();
            if (calculateEntity == null) {
            	LogUtil2.logWithErrorCode("分片失败 calculateEntity 为 null", 18);
                updateLaunchUploadState(9,
                        new IllegalStateException("分片失败 calculateEntity 为 null"), 18);
                return;
            }

            if (mShouldStop) {
                updateLaunchUploadState(3, null);
                LogUtil2.logWithErrorCode("整个文件的上传任务被取消", 13);
                return;
            }
            // 计算拆分文件每一块的大小
            mSingleChunkSize = mUploadRequestInterceptor.getResumePosition(mLocalPath, calculateEntity);// 分块大小
            // The interceptor's getResumePosition result is used as the chunk size. A zero or
            // negative value would give a non-positive chunk count and divide incorrectly, so it
            // fails with code 19.
            if (mSingleChunkSize <= 0) {
                // 计算分片文件大小错误
            	LogUtil2.logWithErrorCode("分片尺寸<=0", 19);
                updateLaunchUploadState(9, new IllegalStateException("分片尺寸<=0"),
                        19);
                return;
            }
            double temp = mTotalLength * 1.0 / mSingleChunkSize;
            // The ceiling keeps the remainder in its own chunk. For example, 10 bytes in 4-byte
            // chunks gives 2.5, which rounds up to 3 connections.
            mConnectionCount = (int) Math.ceil(temp);

            countDownLatch = new CountDownLatch(mConnectionCount);

            mResponseList = new ArrayList<>();

            uploadFileWithMultiConnection(countDownLatch, mHost, mTotalLength, mSingleChunkSize, mConnectionCount,
                    mIsSupportBreakPoint, calculateEntity, mResponseList);

            // A 24-hour wait that times out is not reported separately; the completion check below
            // treats unfinished chunks as failure (code 21).
            countDownLatch.await(24, TimeUnit.HOURS);

            // stopLaunchTask also releases the latch, so this check tells a stop apart from a
            // normal finish.
            if (mShouldStop) {
                updateLaunchUploadState(3, null);
                LogUtil2.logWithErrorCode("整个文件的上传任务被取消", 13);
                return;
            }

            boolean chunkHasCompleted = checkAllChunkHasCompleted();
            if (!chunkHasCompleted) {
                updateLaunchUploadState(9, null);
                LogUtil2.logWithErrorCode("某个文件块上传失败", 21);
                return;
            }

            // The interceptor builds the result URL from all chunk responses; an empty result is
            // reported as state 9 with code 20.
            String resultUrl = mUploadRequestInterceptor.parseResponse(mResponseList, calculateEntity, mLocalPath);
            closeAllResponse(mResponseList);

            if (mShouldStop) {
                updateLaunchUploadState(3, null);
                LogUtil2.logWithErrorCode("整个文件的上传任务被取消", 13);
                return;
            }

            // On success the URL goes into the model before state 7 is persisted, and the task is
            // then removed from both task collections.
            if (!TextUtils.isEmpty(resultUrl)) {
                mLaunchUploadModel.setUrl(resultUrl);
                updateLaunchUploadState(7, null);
                // 从任务队列里面移除这个任务
                TransferManager.getInstance().getUploadTasks().remove(getId());
                TransferManager.getInstance().removeTask(getId());

            } else {
                LogUtil2.logWithErrorCode("通知服务器结束上传出错", 20);
                updateLaunchUploadState(9, new IllegalStateException("通知服务器结束上传出错"), 20);
            }

            LogUtil2.logMessage("服务返回结果 ---> " + resultUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // stop(false) clears mExposeException, so an exception caused by stopping is only
            // printed, not reported as state 9.
            if (mExposeException) {
                updateLaunchUploadState(9,
                        new IllegalStateException("上传异常 ---> " + e.getMessage()), 99);
                LogUtil2.logWithErrorCode("上传异常 ---> " + e.getMessage(), 99);
            }
        } finally {
            // Null only when run() returned before chunking.
            if (mResponseList != null) {
                closeAllResponse(mResponseList);
            }
        	LogUtil2.logMessage("文件上传结束 ---> ");
        }
    }

    public String getId() {
        return mId;
    }

    public String getHost() {
        return mHost;
    }

    public UploadRequestInterceptor<T> getUploadRequestInterceptor() {
        return mUploadRequestInterceptor;
    }

    public boolean isOnlyWifi() {
        return mOnlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        mOnlyWifi = onlyWifi;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public boolean isSupportBreakPoint() {
        return mIsSupportBreakPoint;
    }

    public T getCalculateEntity() {
        return calculateEntity;
    }

    public int getState() {
        return mState;
    }

    public List<UploadListener> getUploadListenerList() {
        return mUploadListenerList;
    }

    /**
     * Creates the list on first use, because the builder may have passed none.
     */
    public void addUploadListener(UploadListener uploadListener) {
        if (mUploadListenerList == null) {
            mUploadListenerList = new ArrayList<>();
        }
        mUploadListenerList.add(uploadListener);
    }

    /**
     * Unlike stop, this deletes the stored record, so a later task for the same id starts fresh.
     * It also removes the task from getUploadTasks.
     */
    public void cancel() {
        for (int i = 0; i < FileUtils2.sizeOf(mUploadListenerList); i++) {
            UploadListener uploadListener = FileUtils2.getItemAt(mUploadListenerList, i);
            if (uploadListener != null) {
                uploadListener.onTaskCreated(mLaunchUploadModel);
            }
        }

        // Each chunk is cancelled before the latch is drained, so run() wakes up only after all
        // chunks have been told to cancel.
        if (mChunkUploadRunnableList != null) {
            for (int i = 0; i < FileUtils2.sizeOf(mChunkUploadRunnableList); i++) {
                ChunkUploadRunnable chunkUploadRunnable = FileUtils2
                        .getItemAt(mChunkUploadRunnableList, i);
                if (chunkUploadRunnable != null) {
                    chunkUploadRunnable.cancel();
                }
            }
            mChunkUploadRunnableList.clear();
        }

        // 取消整个上传任务
        stopLaunchTask();

        Bundle bundle = new Bundle();
        bundle.putString("taskId", mId);
        DataBaseService.enqueueOperation("delete", "launchUpload", bundle);
        LogUtil2.logMessage("取消上传任务，并删除数据库记录");
        
        TransferManager.getInstance().getUploadTasks().remove(getId());
    }

    /**
     * Stops every chunk and keeps the stored record, so a later task with the same id can resume
     * from it. The exposeException argument decides whether run() reports a resulting exception.
     */
    @Override
    public void stop(boolean exposeException) {
        for (int i = 0; i < FileUtils2.sizeOf(mUploadListenerList); i++) {
            UploadListener uploadListener = FileUtils2.getItemAt(mUploadListenerList, i);
            if (uploadListener != null) {
                uploadListener.onTaskProgress(mLaunchUploadModel);
            }
        }

        if (mChunkUploadRunnableList != null) {
            for (int i = 0; i < FileUtils2.sizeOf(mChunkUploadRunnableList); i++) {
                ChunkUploadRunnable chunkUploadRunnable = FileUtils2
                        .getItemAt(mChunkUploadRunnableList, i);
                if (chunkUploadRunnable != null) {
                    chunkUploadRunnable.stop(exposeException);
                }
            }
            mChunkUploadRunnableList.clear();
        }

        mExposeException = exposeException;
        stopLaunchTask();
        LogUtil2.logMessage("停止上传任务");
    }

    /**
     * Also reached from cancel. The flag is set first, so a run() released by the drained latch
     * sees it at its next check.
     */
    public void stopLaunchTask() {
        mShouldStop = true;
        if (countDownLatch == null || countDownLatch.getCount() == 0) {
            return;
        }
        // 释放等待中的上传线程
        while (countDownLatch.getCount() > 0) {
            countDownLatch.countDown();
        }
    }

    /**
     * Sums the bytes done across all chunks, stores the sum as sofar, posts state 6, and updates
     * the notification when enabled. It is synchronized, so calls from different threads don't
     * interleave.
     */
    public synchronized void updateUploadProgress() {
        long currentPos = 0;
        for (int i = 0; i < FileUtils2.sizeOf(mChunkUploadRunnableList); i++) {
            ChunkUploadRunnable chunkUploadRunnable = FileUtils2
                    .getItemAt(mChunkUploadRunnableList, i);
            if (chunkUploadRunnable != null) {
                // currentPos is inclusive, so a chunk starting at 4 whose position is 7 has sent 7
                // - 4 + 1 = 4 bytes.
                long chunkProgress = chunkUploadRunnable.getCurrentPos() - chunkUploadRunnable.getStartPos() + 1;
                currentPos += chunkProgress;
            }
        }

        mLaunchUploadModel.setSofar(currentPos);

        updateLaunchUploadState(6, null);

        // 在通知栏中显示进度
        if (mEnabledNotification) {
            String fileName = mLaunchUploadModel.getLocalPath();
            // Keeps the text after the last slash, so "/sdcard/a.txt" shows as "a.txt"; a path
            // without a slash shows an empty name.
            final String finalFileName = fileName != null && fileName.contains("/") ? fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()) : "";
            // Integer percentage truncated toward zero: 999 of 1000 bytes gives 99, not 100.
            int progress = (int) (currentPos * 100.0 / mLaunchUploadModel.getTotal());

            NotificationHelper.showNotification(mId, true, finalFileName, "已上传" + progress + "%", progress, mTransferFinishedIntent);

            final int finalProgress = progress;
            // At 100 the notification is shown again after 500 ms with the flag false, on a
            // one-shot Timer that cancels itself after running.
            if (progress == 100) {
                // 延迟500ms再次更新通知
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        NotificationHelper.showNotification(mId, false, finalFileName, "已上传" + finalProgress + "%", finalProgress, mTransferFinishedIntent);
                        timer.cancel();
                    }
                }, 500);
            }
        }
    }

    /**
     * Fluent setters return the raw builder type; build() passes it to the constructor, which
     * reads host, path, break-point flag, interceptor, listeners, Wi-Fi flag, notification flag
     * and finish intent.
     */
    public static class UploadTaskBuilder<T> {
        private String host;
        private boolean supportBreakPoint;
        private String localPath;
        private UploadRequestInterceptor uploadRequestInterceptor;
        private boolean onlyWifi;
        private List<UploadListener> uploadListeners;
        private boolean enabledNotification;
        private Intent transferFinishedIntent;
        private T calculateEntity;

        public UploadTaskBuilder host(String host) {
            this.host = host;
            return this;
        }

        public UploadTaskBuilder supportBreakPoint(boolean supportBreakPoint) {
            this.supportBreakPoint = supportBreakPoint;
            return this;
        }

        public UploadTaskBuilder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public UploadTaskBuilder uploadRequestInterceptor(UploadRequestInterceptor uploadRequestInterceptor) {
            this.uploadRequestInterceptor = uploadRequestInterceptor;
            return this;
        }

        public UploadTaskBuilder onlyWifi(boolean onlyWifi) {
            this.onlyWifi = onlyWifi;
            return this;
        }

        public UploadTaskBuilder uploadListeners(List<UploadListener> uploadListeners) {
            this.uploadListeners = uploadListeners;
            return this;
        }

        public UploadTaskBuilder calculateEntity(T calculateEntity) {
            this.calculateEntity = calculateEntity;
            return this;
        }

        /**
         * Construction does disk and database work (MD5, length, record lookup), so build() should
         * not be called on a thread that must stay responsive.
         */
        public UploadTask2 build() {
            return new UploadTask2(this);
        }
    }
}
