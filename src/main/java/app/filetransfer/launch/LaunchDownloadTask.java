/*
 * Downloads one remote file to a local path by splitting it into byte ranges that chunk tasks
 * fetch in parallel, saving progress through a queued database service and sending state codes
 * through a service handler. The constructor looks up an earlier record by an id built from url
 * plus local path, then marks the task as already finished, restores the saved metadata, or starts
 * a fresh record. run() sends a conditional or ranged request, picks the chunk count and resume
 * mode from the status code, starts the chunks on an executor and blocks on a CountDownLatch.
 * stop, cancel and stopLaunchTask share mShouldStop and that latch with run, so any of them can
 * wake the blocked thread.
 */
package app.filetransfer.launch;

import android.content.Intent;
import android.os.Bundle;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.netmonitor.NetUtils;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;

import app.filetransfer.db.FileTransferManager;
import app.filetransfer.db.FileUtils2;
import app.filetransfer.db.TransferManager;
import app.filetransfer.db.TransferTask;
import app.filetransfer.http.HttpClients;
import filetransfer.listener.DownloadListener2;
import app.log2.LogUtil2;
import app.filetransfer.notify.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 整个文件的下载任务，不同于{@link ChunkDownloadTask}（单个块的下载任务）。
 * <p>
 * 负责查询数据库获取已下载文件的进度、创建{@link ChunkDownloadTask}，并通过{@link FileTransferService}的Handler分发状态
 * <p>
 * 暂停和终止下载都会调用{@link CountDownLatch#countDown()}解除当前线程的阻塞，{@link #mShouldStop}为true时主任务状态更新为取消（3）
 * <p>
 * 状态值：0 初始，1 开始下载，3 取消，5 进度更新，7 下载完成，8 无需下载直接完成（不写数据库），9 失败
 */
public class LaunchDownloadTask implements Runnable, TransferTask, Cloneable {

    /**
     * 启动下载任务的id
     */
    private String mId;
    /**
     * Address sent in connectServer; the chunks use finalUrl instead, which is the address of the
     * request that actually answered.
     */
    private String mUrl;
    /**
     * The constructor may replace this with the path stored in an existing database record.
     */
    private String mLocalPath;
    /**
     * Mirrors the last state passed to updateLaunchDownloadState, except 8, which is never stored
     * here; the constructor may load it from the record.
     */
    private int mState;
    /**
     * Shared by reference with the builder, handed to every chunk and attached to every dispatched
     * state message.
     */
    private List<DownloadListener2> mDownloadListenerList;
    /**
     * 默认为false，表示不管是否处于wifi环境都可以下载
     */
    private boolean mOnlyWifi;
    /**
     * 是否启用通知栏通知，默认为false，不启用
     */
    private boolean mEnabledNotification;
    /**
     * 通知栏中点击下载完成的按钮对应的意图
     */
    private Intent mTransferFinshedIntent;
    /**
     * 通知栏中点击取消的按钮对应的意图
     */
    private Intent mCancelIntent;
    /**
     * 标记是否暂停或者取消了整个下载任务，为true时run方法不再继续下载
     */
    private boolean mShouldStop;
    /**
     * On a 304 this keeps the total restored from the record; otherwise it is overwritten with the
     * body length of the ranged response.
     */
    long mTotalLength;
    /**
     * 是否支持断点续传
     */
    boolean mIsSupportBreakPoint;
    /**
     * 文件拆分的块数，即下载线程数
     */
    private Integer mConnectionCount;

    /**
     * Filled by fetchFileWithMultiConnection and emptied by stop and cancel; with no entries,
     * checkAllChunkHasCompleted returns true.
     */
    private List<ChunkDownloadTask> mChunkDownloadRunnableList = new ArrayList<>();

    /**
     * 用来在所有线程下载完之后才退出本方法的，标记目前剩余的线程数
     */
    private CountDownLatch countDownLatch;

    /**
     * The same object is written to the database and attached to every state message, so changes
     * to it show up in both.
     */
    LaunchDownloadModel mLaunchDownloadModel;

    /**
     * True when a record for mId existed; it gates the conditional headers and the clearing of
     * chunk records when the resource has changed.
     */
    private boolean isResumeFromDB;

    /**
     * 文件md5
     */
    private String mFileMd5;

    /**
     * Set by run to whether the server answered 304.
     */
    private boolean mResumeFlag;
    /**
     * Stays null until run has a response; cancel uses it as the key for removing chunk records.
     */
    private String finalUrl;
    /**
     * Validator sent back as If-None-Match; run refreshes it from the response on every non-304
     * answer.
     */
    private String mEtag;
    private String mLastModified;
    /**
     * Set only by the constructor's shortcut path; when true, run just unregisters the task.
     */
    private boolean hasDownloadCompleted = false;
    /**
     * Set by stop; when false, the catch block in run prints the stack trace but sends no failure
     * state.
     */
    private boolean mExposeException = true;

    /**
     * Byte count restored from the record and copied into the model; run does not read it.
     */
    long mSofar;

    /**
     * 获取一个LaunchDownloadTask实例
     */
    public LaunchDownloadTask(LaunchDownloadTaskBuilder builder) {
        // The builder's listener list is stored as is, so later additions through the builder or
        // addDownloadListener reach the same list.
        this.mUrl = builder.url;
        this.mLocalPath = builder.localPath;
        this.mDownloadListenerList = builder.downloadListenerList;
        // Because the id hashes url and local path together, the same url saved to two different
        // paths gets two separate records.
        this.mId = TransferManager.getInstance().getNameResolver().resolveId(builder.url + builder.localPath, null);
        this.mState = 0;
        this.mOnlyWifi = builder.onlyWifi;
        this.mEnabledNotification = builder.enabledNotification;
        this.mTransferFinshedIntent = builder.transferFinshedIntent;
        this.mCancelIntent = builder.cancelIntent;

        // Created before the shortcut return below, so updateLaunchDownloadState has a model even
        // on that path; it does nothing without one.
        mLaunchDownloadModel = new LaunchDownloadModel();

        // Only the first record returned for this id is considered; the null checks below treat
        // null as no earlier download.
        LaunchDownloadModel launchDownloadModel = FileUtils2.getItemAt(TransferManager.getInstance().getTransferDao().queryLaunchDownloads(mId), 0);
        mFileMd5 = launchDownloadModel == null ? null : launchDownloadModel.getMd5();
        // 数据库中记录已下载完成、本地文件存在且md5与记录一致时，直接按下载完成处理
        if (launchDownloadModel != null && launchDownloadModel.getState() == 7 && FileUtils2.isExistingFile(launchDownloadModel.getLocalPath())) {
            // A completed record counts only if the file on disk still hashes to the stored md5;
            // otherwise the task falls through to the resume path.
            if (mFileMd5 != null && mFileMd5.equals(FileUtils2.getFileMd5(launchDownloadModel.getLocalPath()))) {
                // 不需要再次下载这个文件了
                LogUtil2.logMessage("文件秒传完成 不需要再次下载 ---> url = " + launchDownloadModel.getLocalPath());

                // Only the local path is copied on this path, so listeners receive a model without
                // id, url or progress.
                mLaunchDownloadModel.setLocalPath(launchDownloadModel.getLocalPath());

                // State 8 is dispatched but not written to the database, and mState stays 0.
                updateLaunchDownloadState(8, null);
                hasDownloadCompleted = true;
                // Returning here skips the final reset, so hasDownloadCompleted stays true for
                // run.
                return;
            }
        }

        // 数据库中已有记录，从记录恢复
        if (launchDownloadModel != null) {
            // Note that the checks below test mLocalPath, the path given to the builder, before it
            // is replaced by the record's path.
            isResumeFromDB = true;
            // Resets the record when a completed file no longer matches its md5 or when the file
            // is missing. The fields copied below then carry state 0, progress 0 and empty
            // validators.
            if ((launchDownloadModel.getState() == 7 && !FileUtils2.getFileMd5(mLocalPath)
                    .equals(launchDownloadModel.getMd5())) || !FileUtils2.isExistingFile(mLocalPath)) {
                resetModelProgress(launchDownloadModel);
                LogUtil2.logWithErrorCode("但是文件md5不吻合或本地文件已被删除，导致重新下载 ---> ", 12);
            }
            // From here on the record's path wins over the path given to the builder.
            mLocalPath = launchDownloadModel.getLocalPath();
            mEtag = launchDownloadModel.getEtag();
            mLastModified = launchDownloadModel.getLastModified();
            // Kept so run can clear the old chunk records with it if the server reports the
            // resource as changed.
            mConnectionCount = launchDownloadModel.getConnectionCount();
            mTotalLength = launchDownloadModel.getTotal();
            mIsSupportBreakPoint = launchDownloadModel.isSupportBreakPoint();
            mState = launchDownloadModel.getState();
            mFileMd5 = launchDownloadModel.getMd5();
            mSofar = launchDownloadModel.getSofar();
            // Every restored value is copied into the fresh model, with id and url taken from this
            // task rather than from the record.
            mLaunchDownloadModel.setId(mId);
            mLaunchDownloadModel.setUrl(mUrl);
            mLaunchDownloadModel.setLocalPath(mLocalPath);
            mLaunchDownloadModel.setEtag(mEtag);
            mLaunchDownloadModel.setLastModified(mLastModified);
            mLaunchDownloadModel.setConnectionCount(mConnectionCount);
            mLaunchDownloadModel.setSofar(mSofar);
            mLaunchDownloadModel.setTotal(mTotalLength);
            mLaunchDownloadModel.setSupportBreakPoint(mIsSupportBreakPoint);
            mLaunchDownloadModel.setState(mState);
            mLaunchDownloadModel.setMd5(mFileMd5);
        } else {
            // A fresh task writes state 0 at once, which queues a database modify and dispatches a
            // message during build().
            isResumeFromDB = false;
            mLaunchDownloadModel.setId(mId);
            mLaunchDownloadModel.setUrl(mUrl);
            mLaunchDownloadModel.setLocalPath(mLocalPath);
            mLaunchDownloadModel.setSofar(0L);
            mLaunchDownloadModel.setState(mState);
            updateLaunchDownloadState(0, null);
        }
        // Reached by both the restore and the fresh paths, so run will go on to connect.
        hasDownloadCompleted = false;
    }

    /**
     * 检查每个线程下载任务是否都已经完成了
     *
     * @return true表示当前任务全部完成，否则反之
     */
    private boolean checkAllChunkHasCompleted() {
        // Null entries are skipped, so only real chunks that report unfinished make this false.
        for (int i = 0; i < FileUtils2.sizeOf(mChunkDownloadRunnableList); i++) {
            ChunkDownloadTask chunkDownloadTask = FileUtils2.getItemAt(mChunkDownloadRunnableList, i);
            if (chunkDownloadTask != null && !chunkDownloadTask.isCompleted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 链接服务器，在连接服务器之前，先检查资源地址和目标文件本地路径
     */
    public Response connectServer() throws IOException, IllegalStateException {
        // The url is checked before any file is created, so a bad url leaves nothing on disk.
        if (!FileUtils2.isHttpUrl(mUrl)) {
            LogUtil2.logTrace("下载失败 ---> 资源地址不是在线地址");
            throw new IllegalStateException("资源地址不合法");
        }
        if (!checkAndCreateLocalFile()) {
            LogUtil2.logTrace("下载失败 ---> 本地文件创建失败");
            throw new IllegalStateException("本地文件创建失败");
        }

        /**
         * 请求中添加Etag和Last-Modified信息，服务器根据这两个信息判断资源是否发生改变了，如果没变就会返回304状态码告知客户端使用自己的断点继续下载
         */
        Request.Builder requestBuilder = new Request.Builder().url(mUrl);
        // Conditional headers are sent only when resuming; a first download always gets a full
        // response and goes on to the ranged request.
        if (isResumeFromDB) {
            if (mEtag != null) {
                requestBuilder.addHeader("If-None-Match", mEtag);
            }
            if (mLastModified != null) {
                requestBuilder.addHeader("If-Modified-Since", mLastModified);
            }
            LogUtil2.logMessage("mEtag: " + mEtag + "         mLastModified = " + mLastModified);
        }

        // Blocking call on the calling thread, normally the thread running run(); an IOException
        // reaches the outer catch in run.
        Response execute = HttpClients.getClient().newCall(requestBuilder.build()).execute();

        // 资源发生变化或首次下载时，带Range头重新请求
        if (execute.code() != 304) {
            // The first response is closed before the second request is sent. The ranged request
            // carries no validators, so a changed resource is fetched again from the start.
            execute.close();
            requestBuilder = new Request.Builder().url(mUrl)
                    .addHeader("Range", HttpClients.rangeHeader(0L, 0L));
            // The status of this response decides the split in run: 206 allows several chunks, 200
            // means a single connection.
            execute = HttpClients.getClient().newCall(requestBuilder.build()).execute();
        }
        // The caller owns the response and must close it; run does so on every path that goes on
        // past the body check.
        return execute;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DownloadListener2> getDownloadListenerList() {
        return mDownloadListenerList;
    }

    public String getId() {
        return mId;
    }

    public LaunchDownloadModel getLaunchDownloadModel() {
        return mLaunchDownloadModel;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    /**
     * After the shortcut path this still reads 0, because state 8 is not stored.
     */
    public int getState() {
        return mState;
    }

    public Intent getTransferFinshedIntent() {
        return mTransferFinshedIntent;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isEnabledNotification() {
        return mEnabledNotification;
    }

    public boolean isOnlyWifi() {
        return mOnlyWifi;
    }

    /**
     * 以失败状态通知外界，并停止所有块下载任务
     */
    public synchronized void notifyError(Exception exception, int errorCode) {
        // Writes and dispatches state 9 with the code, then stops each chunk quietly. It neither
        // sets mShouldStop nor releases the latch, so run keeps waiting until the chunks count
        // down.
        updateLaunchDownloadState(9, exception, errorCode);
        if (mChunkDownloadRunnableList != null) {
            for (int i = 0; i < FileUtils2.sizeOf(mChunkDownloadRunnableList); i++) {
                ChunkDownloadTask chunkDownloadTask = FileUtils2.getItemAt(mChunkDownloadRunnableList, i);
                if (chunkDownloadTask != null) {
                    chunkDownloadTask.stop(false);
                }
            }
        }
    }

    @Override
    public void run() {
        // Includes the id in the thread name so each download's thread can be told apart.
        Thread.currentThread().setName(LaunchDownloadTask.class.getSimpleName() + mId);
        // 该任务已经下载完成，不再进行下载
        if (hasDownloadCompleted) {
            // Removed from both registries, because no chunk work or database update follows.
            TransferManager.getInstance().getDownloadTasks().remove(getId());
            TransferManager.getInstance().removeTask(getId());
            LogUtil2.logMessage("已经下载完成了，不需要再下载");
            return;
        }

        // Covers a stop that arrived before the thread started.
        if (mShouldStop) {
            updateLaunchDownloadState(3, null);
            LogUtil2.logWithErrorCode("整个文件的下载任务被取消", 13);
            return;
        }
        LogUtil2.logMessage("开始下载 ---> ");
        // State 1 is written before the wifi check, so a blocked wifi-only task reports 1 and then
        // 9.
        updateLaunchDownloadState(1, null);
        long startTime = System.currentTimeMillis();
        LogUtil2.logMessage("启动下载线程 ---> id = " + mId);

        /**
         * 如果当前任务仅允许在wifi条件下启动下载，判断是否处于wifi环境
         */
        if (mOnlyWifi && !NetUtils.isWifiConnected(FileTransferManager.context)) {
            LogUtil2.logWithErrorCode("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务", 14);
            updateLaunchDownloadState(9, new IllegalStateException("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务"), 14);
            return;
        }

        // Any other exception, including IOException from the requests, ends as state 9 with code
        // 99 unless stop(false) was called.
        try {
            long connectStartTime = System.currentTimeMillis();
            Response response;
            try {
                // Only validation failures from connectServer are caught here; network errors go
                // to the outer catch.
                response = connectServer();
            } catch (IllegalStateException exception) {
                LogUtil2.logWithErrorCode("连接服务器异常,exception = " + exception.getMessage(), 99);
                updateLaunchDownloadState(9, exception, 99);
                return;
            }
            LogUtil2.logMessage("连接文件资源所用时间 ---> " + (System.currentTimeMillis() - connectStartTime));
            // Ends without any state update.
            if (response == null) {
                return;
            }
            if (response.body() == null) {
                LogUtil2.logWithErrorCode("资源文件为空", 15);
                updateLaunchDownloadState(9, new IllegalStateException("资源文件为空"), 15);
                return;
            }
            // 获取最终的下载链接，以后续的操作就用这个链接了
            finalUrl = response.request().url().toString();

            // Checked again after the network round trip, because a stop may have arrived while
            // the request was blocking.
            if (mShouldStop) {
                response.close();
                updateLaunchDownloadState(3, null);
                LogUtil2.logWithErrorCode("整个文件的下载任务被取消", 13);
                return;
            }

            /**
             * 服务器返回304，说明服务端数据没变，使用之前保存的断点信息
             */
            if (response.code() == 304) {
                // On a 304 the total length, chunk count and range support restored by the
                // constructor are reused unchanged.
                LogUtil2.logMessage("服务器资源没有发生变化 ---> 使用之前的断点继续下载");

                mResumeFlag = true;
            } else {
                mResumeFlag = false;

                // Taken from the response body; OkHttp reports -1 when the length is unknown.
                mTotalLength = response.body().contentLength();

                LogUtil2.logMessage("response code = " + response.code());

                // A changed resource on a resumed task clears the old chunk records, keyed by
                // finalUrl and the stored chunk count, and recreates the local file.
                if (isResumeFromDB) {
                    Bundle bundle = new Bundle();
                    bundle.putString("finalUrl", finalUrl);
                    bundle.putInt("connectionCount", mConnectionCount);
                    // Uses the count restored from the record, which is still in place because the
                    // new count is chosen below.
                    DataBaseService.enqueueOperation("removeAll", "launchDownload", bundle);
                    LogUtil2.logTrace("资源发生变化了，找到所有块下载任务的id，需要将块任务的状态重置");

                    FileUtils2.createFile(mLaunchDownloadModel.getLocalPath());
                    LogUtil2.logTrace("重新创建已缓存的文件");
                }

                /**
                 * 服务器支持断点下载的时候采用下面方式拆分文件
                 */
                if (response.code() == 206) {
                    // Range support lets the size policy pick the number of chunks from the total
                    // length.
                    mIsSupportBreakPoint = true;
                    mConnectionCount = TransferManager.getInstance().getSizePolicy().connectionCountFor(mTotalLength);
                } else if (response.code() == 200) {
                    /**
                     * 如果服务器不支持分段传输，不支持断点下载，采用单线程下载
                     */
                    mIsSupportBreakPoint = false;
                    // Without range support, one connection fetches the whole file.
                    mConnectionCount = 1;
                } else {
                    // Any status other than 304, 200 or 206 ends as failure with code 99.
                    LogUtil2.logWithErrorCode("意外的返回状态码，当做失败处理 ---> " + response.code(), 99);
                    updateLaunchDownloadState(9, new IllegalStateException("意外的返回状态码: " + response.code()), 99);
                    response.close();
                    return;
                }

                // The validators stored here are sent as If-None-Match and If-Modified-Since on
                // the next resumed run.
                mEtag = response.header("etag");
                mLastModified = response.header("last-modified");
                mLaunchDownloadModel.setEtag(mEtag);
                mLaunchDownloadModel.setLastModified(mLastModified);
            }
            // Both paths write these into the model and save it before any chunk starts.
            mLaunchDownloadModel.setTotal(mTotalLength);
            mLaunchDownloadModel.setConnectionCount(mConnectionCount);
            mLaunchDownloadModel.setSupportBreakPoint(mIsSupportBreakPoint);

            Bundle bundle = new Bundle();
            bundle.putString("taskId", mId);
            bundle.putParcelable("model", mLaunchDownloadModel);
            DataBaseService.enqueueOperation("modify", "launchDownload", bundle);

            // Closed before chunks start, so the probe connection is not held during the download.
            response.close();

            // This guard keeps a zero count away from the division in fetchFileWithMultiConnection
            // and away from a CountDownLatch, which would throw on a negative count.
            if (mConnectionCount <= 0) {
                LogUtil2.logWithErrorCode("下载线程数<=0", 16);
                updateLaunchDownloadState(9, new IllegalStateException("下载线程数<=0"), 16);
                return;
            }

            // stopLaunchTask locks the same monitor, so a stop either lands before this block and
            // is seen by the check, or after the latch exists and releases it.
            synchronized (this) {
                if (mShouldStop) {
                    updateLaunchDownloadState(3, null);
                    LogUtil2.logWithErrorCode("整个文件的下载任务被取消", 13);
                    return;
                }

                // One count per chunk; each chunk receives this latch through its builder.
                countDownLatch = new CountDownLatch(mConnectionCount);

                // 继续从上次的位置下载
                fetchFileWithMultiConnection(countDownLatch, finalUrl, mTotalLength, mConnectionCount, mIsSupportBreakPoint);
            }

            // 最长等待24小时
            countDownLatch.await(24, TimeUnit.HOURS);

            // await returns when every chunk has counted down, when a stop drains the latch, or
            // after 24 hours; its result is ignored, and a timeout goes on to the completeness
            // check.
            if (mShouldStop) {
                updateLaunchDownloadState(3, null);
                LogUtil2.logWithErrorCode("整个文件的下载任务被取消", 13);
                return;
            }

            // An empty chunk list passes this check, so a stop that cleared the list is caught
            // only by the mShouldStop check above.
            if (checkAllChunkHasCompleted()) {
                // 全部块都完成了，更新为完成状态并删除内存中的任务
                updateLaunchDownloadState(7, null);
                TransferManager.getInstance().getDownloadTasks().remove(getId());
                TransferManager.getInstance().removeTask(getId());

                // The md5 is saved in a second queued modify after the state-7 write; the
                // constructor needs it to skip the download next time.
                mLaunchDownloadModel.setMd5(FileUtils2.getFileMd5(mLocalPath));
                Bundle completedBundle = new Bundle();
                completedBundle.putString("taskId", mId);
                completedBundle.putParcelable("model", mLaunchDownloadModel);
                DataBaseService.enqueueOperation("modify", "launchDownload", completedBundle);

                LogUtil2.logMessage("整个文件下载完成了 ---> 花费时间：" + (System.currentTimeMillis() - startTime));
            } else {
                // A failed chunk gives state 9 with no exception and error code 0.
                updateLaunchDownloadState(9, null);
                LogUtil2.logWithErrorCode("某个文件块下载失败", 21);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When stop(false) set the flag to false, exceptions raised while stopping are
            // swallowed without a failure state.
            if (mExposeException) {
                LogUtil2.logWithErrorCode("捕获异常" + e.getMessage(), 99);
                updateLaunchDownloadState(9, e, 99);
            }
        }
    }

    @Override
    public synchronized void stop(boolean exposeException) {
        // Listeners hear onTaskRemoved before any chunk is stopped.
        for (int i = 0; i < FileUtils2.sizeOf(mDownloadListenerList); i++) {
            DownloadListener2 downloadListener2 = FileUtils2.getItemAt(mDownloadListenerList, i);
            if (downloadListener2 != null) {
                downloadListener2.onTaskRemoved(mLaunchDownloadModel);
            }
        }

        // Each chunk is stopped with the same flag, and the list is then cleared, so later
        // progress sums and completeness checks see no chunks.
        if (mChunkDownloadRunnableList != null) {
            for (int j = 0; j < FileUtils2.sizeOf(mChunkDownloadRunnableList); j++) {
                ChunkDownloadTask chunkDownloadTask = FileUtils2.getItemAt(mChunkDownloadRunnableList, j);
                if (chunkDownloadTask != null) {
                    chunkDownloadTask.stop(exposeException);
                }
            }
            mChunkDownloadRunnableList.clear();
        }

        // Set before stopLaunchTask wakes run, so the catch block in run already sees the new
        // value.
        mExposeException = exposeException;
        stopLaunchTask();
        LogUtil2.logMessage("取消下载任务");
    }

    /**
     * 暂停整个文件下载任务，主要是触发等待分段下载任务的CountDownLatch执行countDown方法，使得run方法可以继续执行并更新state
     */
    public synchronized void stopLaunchTask() {
        // run checks this flag before connecting, after connecting, inside the latch block and
        // after await.
        mShouldStop = true;
        // Counts down the remaining amount, not the initial one; for example, a latch of 3 with 2
        // left gets two countDown calls and await returns at once.
        if (countDownLatch != null && countDownLatch.getCount() != 0) {
            long count = countDownLatch.getCount();
            for (long i = 0; i < count; i++) {
                //将上面countDownLatch的计数全部去掉以达到解除await的阻塞
                countDownLatch.countDown();
            }
        }
    }

    /**
     * 1.本地文件被删除时以失败状态通知并取消任务
     * 2.获取每个线程最后的下载进度，更改下载类的sofar
     * 3.以进度更新状态（5）通知外界
     * 4.启用了通知栏时更新通知
     */
    public synchronized void updateDownloadProgress() {
        // A deleted local file gives state 9 with code 12, then cancel, which also removes the
        // records and the chunk entries.
        if (!FileUtils2.isExistingFile(mLocalPath)) {
            LogUtil2.logWithErrorCode("本地文件被删除 ---> id = " + mId, 12);
            updateLaunchDownloadState(9, new IllegalStateException("本地文件被删除 ---> id = " + mId), 12);
            cancel();
            return;
        }

        // After a stop, progress is no longer saved or sent.
        if (mShouldStop) {
            return;
        }
        // Progress is the sum of getCurrentPos over the chunks currently in the list.
        long sum = 0;
        for (int i = 0; i < FileUtils2.sizeOf(mChunkDownloadRunnableList); i++) {
            ChunkDownloadTask task = FileUtils2.getItemAt(mChunkDownloadRunnableList, i);
            if (task != null) {
                sum += task.getCurrentPos();
            }
        }
        mLaunchDownloadModel.setSofar(sum);
        // Every progress call writes state 5 and queues a database modify.
        updateLaunchDownloadState(5, null);

        if (mEnabledNotification) {
            String localPath = mLaunchDownloadModel.getLocalPath();
            // The file name is the text after the last slash, and empty when the path has no
            // slash.
            final String finalFileName = localPath != null && localPath.contains("/")
                    ? localPath.substring(localPath.lastIndexOf("/") + 1, localPath.length()) : "";
            // Percent from a double division: 512 of 2048 gives 25. With a total of 0, a nonzero
            // sum becomes Integer.MAX_VALUE and a zero sum becomes 0.
            final int progress = (int) (sum * 100.00 / mLaunchDownloadModel.getTotal());
            NotificationHelper.showProgressNotification(mId, true, finalFileName, "已下载" + progress + "%", progress, mTransferFinshedIntent, mCancelIntent);
            // At 100% the same notification is posted again after 500 ms on a new Timer thread,
            // which cancels itself after that single run.
            if (progress == 100) {
                // 进度到100%时延时500ms再更新一次通知
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        NotificationHelper.showProgressNotification(mId, true, finalFileName, "已下载" + progress + "%", progress, mTransferFinshedIntent, mCancelIntent);
                        timer.cancel();
                    }
                }, 500);
            }
        }
    }

    /**
     * 更新主任务的状态，错误码为0
     *
     * @param state 当前任务的状态
     */
    private void updateLaunchDownloadState(int state, Exception exception) {
        // Uses error code 0 for all callers that give no code.
        updateLaunchDownloadState(state, exception, 0);
    }

    /**
     * 更新主任务的状态：状态不为8时写入数据库，然后通过{@link FileTransferService}的Handler分发给{@link #mDownloadListenerList}
     *
     * @param state     当前任务的状态
     * @param exception 可能的异常信息
     * @param errorCode 错误码
     */
    private void updateLaunchDownloadState(int state, Exception exception, int errorCode) {
        if (mLaunchDownloadModel != null) {
            // State 8 skips both mState and the database, so only listeners learn of the shortcut.
            if (state != 8) {
                this.mState = state;
                mLaunchDownloadModel.setState(state);
                Bundle bundle = new Bundle();
                bundle.putString("taskId", mId);
                bundle.putParcelable("model", mLaunchDownloadModel);
                DataBaseService.enqueueOperation("modify", "launchDownload", bundle);
            }
            // This message class is the one in the listener package, not the TransferTask
            // interface this class implements; the Handler message's what field carries the state
            // code.
            filetransfer.listener.TransferTask transferMessage = new filetransfer.listener.TransferTask();
            transferMessage.setState(filetransfer.listener.TransferTask.STATE_PENDING);
            transferMessage.setDownloadListeners(mDownloadListenerList);
            transferMessage.setLaunchDownloadModel(mLaunchDownloadModel);
            // May be null; the error code is not placed in the message.
            transferMessage.setException(exception);
            // 以状态作为消息类型，交给Handler分发
            FileTransferService.getHandler().obtainMessage(state, transferMessage).sendToTarget();
        }
    }

    /**
     * 检查本地文件，不存在则创建
     *
     * @return 路径为空或创建失败返回false，否则返回true
     */
    private boolean checkAndCreateLocalFile() {
        // A null or empty path returns false, which connectServer turns into an
        // IllegalStateException.
        if (mLocalPath != null && !"".equals(mLocalPath)) {
            File localFile = new File(mLocalPath);
            if (localFile.exists()) {
                return true;
            }
            try {
                // Parent directories are not created, so a missing parent makes createNewFile
                // throw IOException and this method returns false.
                localFile.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 对全部的块开启独自的断点下载线程，并执行
     *
     * @param countDownLatch      等待所有块完成的计数器
     * @param finalUrl            文件的下载地址
     * @param totalLength         文件的总长度
     * @param connectionCount     文件拆分块数总数
     * @param isSupportBreakPoint 服务器是否支持断点下载
     */
    private void fetchFileWithMultiConnection(CountDownLatch countDownLatch, String finalUrl, long totalLength, int connectionCount, boolean isSupportBreakPoint) {
        LogUtil2.logMessage("开始计算拆分文件 ---> connectionCount = " + connectionCount);
        //拆分当前的文件为若干分
        long preLength = totalLength / connectionCount;
        for (int i = 0; i < connectionCount; i++) {
            //当前开始下载的位置
            long startPos = i * preLength;
            //结束位置，最后一块传0
            long endPos = i == connectionCount - 1 ? 0 : (i + 1) * preLength - 1;

            // Chunk indexes start at 1; each chunk gets the shared latch and listener list.
            ChunkDownloadTask.Builder chunkDownloadTaskBuilder = new ChunkDownloadTask.Builder().setUrl(finalUrl).setChunkIndex(i + 1).setStartPos(startPos).setEndPos(endPos).setLocalPath(mLocalPath).setSupportBreakPoint(isSupportBreakPoint).setCountDownLatch(countDownLatch).setDownloadListeners(mDownloadListenerList);
            final ChunkDownloadTask chunkDownloadTask = chunkDownloadTaskBuilder.build();
            // Gives the chunk a reference back to this task.
            chunkDownloadTask.setLaunchDownloadRunnable(this);
            // The chunk is submitted before it is added to the list, so it may already be running
            // while the list does not yet contain it.
            TransferManager.getInstance().getCallbackExecutor().execute(chunkDownloadTask);
            mChunkDownloadRunnableList.add(chunkDownloadTask);
        }
    }

    /**
     * Unlike stop, this deletes the record, the chunk records and the local file as well as
     * stopping the chunks.
     */
    public synchronized void cancel() {
        /**
         * 先通知监听器，再关闭所有块下载任务
         */
        for (int i = 0; i < FileUtils2.sizeOf(mDownloadListenerList); i++) {
            DownloadListener2 downloadListener2 = FileUtils2.getItemAt(mDownloadListenerList, i);
            if (downloadListener2 != null) {
                // Each listener gets onTaskCreated with the model before the chunks are cancelled.
                downloadListener2.onTaskCreated(mLaunchDownloadModel);
            }
        }

        if (mChunkDownloadRunnableList != null) {
            for (int j = 0; j < FileUtils2.sizeOf(mChunkDownloadRunnableList); j++) {
                ChunkDownloadTask chunkDownloadTask = FileUtils2.getItemAt(mChunkDownloadRunnableList, j);
                if (chunkDownloadTask != null) {
                    chunkDownloadTask.cancel();
                }
            }
            mChunkDownloadRunnableList.clear();
        }

        // Drains the latch so a blocked run wakes, sees mShouldStop and reports state 3.
        stopLaunchTask();

        Bundle bundle = new Bundle();
        bundle.putString("taskId", mId);
        DataBaseService.enqueueOperation("delete", "launchDownload", bundle);

        // Deleting the file here also makes any later updateDownloadProgress report code 12.
        FileUtils2.deleteFile(mLocalPath);

        Bundle chunksBundle = new Bundle();
        chunksBundle.putString("finalUrl", finalUrl);
        chunksBundle.putInt("connectionCount", mConnectionCount);
        // Chunk records are removed by finalUrl and the current chunk count. The task is then
        // removed only from the download-task map, not through removeTask as in run.
        DataBaseService.enqueueOperation("removeAll", "launchDownload", chunksBundle);
        LogUtil2.logMessage("取消下载任务，删除数据库记录，删除本地文件");
        /**
         * 移除该任务
         */
        TransferManager.getInstance().getDownloadTasks().remove(getId());
    }

    /**
     * 重置数据库记录的下载进度，并删除对应的块记录
     */
    private void resetModelProgress(LaunchDownloadModel launchDownloadModel) {
        // The passed record object is changed in place; the constructor then copies these reset
        // values into mLaunchDownloadModel.
        if (launchDownloadModel == null) return;
        launchDownloadModel.setState(0);
        launchDownloadModel.setEtag("");
        launchDownloadModel.setLastModified("");
        launchDownloadModel.setSofar(0L);
        launchDownloadModel.setMd5("");
        Bundle bundle = new Bundle();
        bundle.putString("finalUrl", launchDownloadModel.getUrl());
        bundle.putInt("connectionCount", launchDownloadModel.getConnectionCount());
        // Old chunk records are removed by the record's url and chunk count, before run decides
        // the new count.
        DataBaseService.enqueueOperation("removeAll", "launchDownload", bundle);
    }

    /**
     * 添加下载进度监听器
     */
    public void addDownloadListener(DownloadListener2 downloadListener) {
        // The list is created on demand when neither the builder nor earlier calls supplied one.
        if (mDownloadListenerList == null) {
            mDownloadListenerList = new ArrayList<>();
        }
        mDownloadListenerList.add(downloadListener);

        // Chunks that already exist also get the new listener; chunks created later receive the
        // list itself.
        if (mChunkDownloadRunnableList != null) {
            for (int i = 0; i < FileUtils2.sizeOf(mChunkDownloadRunnableList); i++) {
                ChunkDownloadTask downloadTask = FileUtils2.getItemAt(mChunkDownloadRunnableList, i);
                if (downloadTask != null) {
                    downloadTask.addDownloadListener(downloadListener);
                }
            }
        }
    }

    /**
     * Has an effect only if called before run reaches its wifi check.
     */
    public void setOnlyWifi(boolean onlyWifi) {
        this.mOnlyWifi = onlyWifi;
    }

    /**
     * Collects the settings; nothing is looked up until build().
     */
    public static class LaunchDownloadTaskBuilder {
        private String url, localPath;
        private List<DownloadListener2> downloadListenerList;
        private boolean onlyWifi;
        private boolean enabledNotification;
        private Intent transferFinshedIntent;
        private Intent cancelIntent;

        /**
         * 将目标资源的下载地址设置到Builder对象
         */
        public LaunchDownloadTaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 将目标资源的本地存储地址设置到Builder对象
         */
        public LaunchDownloadTaskBuilder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        /**
         * 将下载状态回调接口设置到Builder对象
         */
        public LaunchDownloadTaskBuilder setDownloadListenerList(List<DownloadListener2> downloadListenerList) {
            this.downloadListenerList = downloadListenerList;
            return this;
        }

        /**
         * 将当前任务开启条件设置到Builder对象
         */
        public LaunchDownloadTaskBuilder setOnlyWifi2(boolean onlyWifi) {
            // Sets the flag that makes run fail with code 14 when wifi is not connected.
            this.onlyWifi = onlyWifi;
            return this;
        }

        /**
         * 将是否启用通知栏通知设置到Builder对象
         */
        public LaunchDownloadTaskBuilder setEnabledNotification(boolean enabledNotification) {
            this.enabledNotification = enabledNotification;
            return this;
        }

        /**
         * Intent attached to progress notifications, used together with the cancel intent, which
         * this builder never sets.
         */
        public LaunchDownloadTaskBuilder setTransferFinshedIntent(Intent transferFinshedIntent) {
            this.transferFinshedIntent = transferFinshedIntent;
            return this;
        }

        /**
         * 将{@link DownloadListener2}进度更新回调置到Builder对象
         */
        public LaunchDownloadTaskBuilder addDownloadListener2(DownloadListener2 downloadListener) {
            // Creates the list on demand, so this can be mixed with setDownloadListenerList,
            // though a later setDownloadListenerList call replaces whatever was added here.
            if (downloadListenerList == null) {
                downloadListenerList = new ArrayList<>();
            }
            downloadListenerList.add(downloadListener);
            return this;
        }

        /**
         * 构造一个{@link LaunchDownloadTask}对象
         */
        public LaunchDownloadTask build() {
            // Building runs the constructor, which queries the database and may already dispatch
            // state 0 or 8.
            return new LaunchDownloadTask(this);
        }
    }
}
