/*
 * Downloads one byte range of a remote file over HTTP into a local file that other chunk workers
 * may also write into, and counts down a shared latch when done. A Builder fills the constructor,
 * which derives a chunk id from url, local path and chunk index and seeds a ChunkDownloadModel.
 * run restores the saved offset, state and length through the transfer DAO, sends a Range request
 * starting at mStartPos + mCurrentPos, and writes the stream at that position with
 * RandomAccessFile, persisting progress and state by enqueuing "modify" operations that carry the
 * model to DataBaseService. stop and cancel, called from other threads, set the volatile stop flag
 * and cancel the in-flight OkHttp Call. The failure paths call notifyError on the task given to
 * setLaunchDownloadRunnable, so that task has to be set before run reaches one.
 */
package app.filetransfer.launch;

import android.os.Bundle;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;

import com.dortefen.cache.util.FileUtils;
import app.filetransfer.db.TransferManager;
import app.filetransfer.db.TransferTask;
import filetransfer.listener.DownloadListener2;
import com.dortefen.foundation.core.log.util.LogUtil;
import app.filetransfer.http.HttpClients;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class ChunkDownloadTask implements Runnable, TransferTask {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns early, or returns the proxy result, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each read fills at most this many bytes, so mCurrentPos advances in steps of at most 4096.
     */
    private final int BUFFER_SIZE = 4096;
    private int mChunkIndex;
    private String mUrl;
    private String mLocalPath;
    /**
     * mStartPos and mEndPos are absolute offsets shared by the HTTP range and the local file; both
     * the request and the seek add mCurrentPos, e.g. start 1000 with 500 bytes already saved
     * resumes at 1500.
     */
    private long mStartPos;
    private long mEndPos;
    private boolean mIsSupportBreakPoint;
    /**
     * Counted down once in run's finally block, for every return inside the try.
     */
    private CountDownLatch mCountDownLatch;

    // 下载进度
    private long mCurrentPos;
    // 文件总长度
    private long mTotalLength;
    // 是否应该停止下载
    private volatile boolean mShouldStop;
    // 是否暴露异常
    private boolean mExposeException = true;

    /**
     * Kept in a field so that stop, running on another thread, can cancel a blocking execute or
     * body read.
     */
    private Call mCall;
    private Response mResponse;
    /**
     * Mirrored into the model by updateChunkState and read by isCompleted.
     */
    private int mState;
    private LaunchDownloadTask mLaunchDownloadRunnable;

    private List<DownloadListener2> mDownloadListenerList;

    private ChunkDownloadModel mChunkDownloadModel;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;

    // 文件块的唯一标识
    private String mId;

    public ChunkDownloadTask(Builder builder) {
        mChunkIndex = builder.chunkIndex;
        mUrl = builder.url;
        mLocalPath = builder.localPath;
        mStartPos = builder.startPos;
        mEndPos = builder.endPos;
        mIsSupportBreakPoint = builder.supportBreakPoint;
        mCountDownLatch = builder.countDownLatch;
        // The same url, local path and chunk index always give the same id, which is what lets
        // insertOrResumeModelFromDB find the record left by an earlier run.
        mId = TransferManager.getInstance().getPathResolver().resolveId(builder.url + builder.localPath, String.valueOf(builder.chunkIndex));
        mState = 0;
        mDownloadListenerList = builder.downloadListeners;

        mChunkDownloadModel = new ChunkDownloadModel();
        mChunkDownloadModel.setId(mId);
        mChunkDownloadModel.setUrl(mUrl);
        mChunkDownloadModel.setChunkIndex(mChunkIndex);
        mChunkDownloadModel.setStartOffset(mStartPos);
        // Starts at zero and is replaced by the stored offset when the database already holds a
        // record for this id.
        mChunkDownloadModel.setCurrentOffset(0);
        mChunkDownloadModel.setEndOffset(mEndPos);
        mChunkDownloadModel.setState(mState);
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // When the patch handles run, sufRunMethod is still called so that it stays paired with
        // preRunMethod.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21648, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        try {
            // The stop flag is checked three times before the connection is opened, so a stop that
            // arrives during setup ends the chunk in state 3 without any network call.
            if (mShouldStop) {
                updateChunkState(3);
                LogUtil.logWithErrorCode("暂停文件块下载线程 ---> id = " + mId, 13);
                return;
            }

            // 首先根据线程的id去数据库中查找对应着下载了多长
            insertOrResumeModelFromDB();
            // Must follow the restore: for a chunk without breakpoint support it throws away the
            // offset just loaded from the database.
            checkAndSetBreakPointPosition();
            if (mShouldStop) {
                updateChunkState(3);
                LogUtil.logWithErrorCode("暂停文件块下载线程 ---> id = " + mId, 13);
                return;
            }

            // 已经下载完成的线程
            if (mState == 7 && FileUtils.isExistingFile(mLocalPath)) {
                LogUtil.logMessage("文件块下载线程已经完成 不需要再次下载 ---> id = " + mId);
                return;
            }

            LogUtil.logMessage("启动文件块下载线程 ---> id = " + mId + "  chunkIndex = " + mChunkIndex);

            updateChunkState(1);
            Request.Builder requestBuilder = new Request.Builder().url(mUrl);
            // The range starts past the bytes already written, e.g. start 0 with current 2048 asks
            // for 2048 through mEndPos.
            requestBuilder.addHeader("Range", HttpClients.buildRangeHeader(mStartPos + mCurrentPos, mEndPos));

            if (mShouldStop) {
                updateChunkState(3);
                LogUtil.logWithErrorCode("暂停文件块下载线程 ---> id = " + mId, 13);
                return;
            }

            long connectStart = System.currentTimeMillis();
            mCall = HttpClients.getOkHttpClient().newCall(requestBuilder.build());
            // Blocks until headers arrive; if stop cancels the call, the IOException lands in the
            // catch below, where mExposeException decides whether it is reported.
            mResponse = mCall.execute();
            LogUtil.logMessage("连接文件块所用时间 ---> " + (System.currentTimeMillis() - connectStart) + " chunkIndex= " + mChunkIndex);

            if (mResponse != null && mResponse.isSuccessful()) {
                byte[] buffer = new byte[BUFFER_SIZE];
                //  通过RandomAccessFile通过mStartPos变量的控制每次都从mStartPos+mCurrentPos的位置开始写
                randomAccessFile = new RandomAccessFile(mLocalPath, "rw");
                randomAccessFile.seek(mStartPos + mCurrentPos);
                // Only taken when no length was restored; the value is the body length of this
                // ranged response and is persisted at once so that later resumes reuse it.
                if (mTotalLength == 0) {
                    mTotalLength = mResponse.body().contentLength();
                    mChunkDownloadModel.setTotalLength(mTotalLength);
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", mId);
                    bundle.putParcelable("model", mChunkDownloadModel);
                    DataBaseService.enqueueOperation("modify","chunkDownload",bundle);
                }

                inputStream = mResponse.body().byteStream();

                int count;
                // Integer percent of this chunk, e.g. 250 of 1000 bytes gives 25.
                int percent = (int) (mCurrentPos * 1.0 / mTotalLength * 100);
                updateChunkState(5);

                LogUtil.logMessage("已下载的百分比 ---> chunkIndex = " + mChunkIndex + " 进度 = " + percent + " mCurrentPos = " + mCurrentPos + " \u00a0mTotalLength = " + mTotalLength);
                // 距上次记录的数据量和时间满足条件时才更新数据库
                long latestTime, lastTime;
                long lastPos;
                long intervalTime, fileBlockSize;

                lastPos = mCurrentPos;
                lastTime = System.currentTimeMillis();
                // After the single seek, each write advances the file pointer, so successive
                // buffers land contiguously.
                while ((count = inputStream.read(buffer)) != -1) {
                    // Checked after read but before write, so the bytes of the final read are
                    // dropped and mCurrentPos still counts only bytes written.
                    if (mShouldStop) break;

                    mCurrentPos += count;
                    randomAccessFile.write(buffer, 0, count);
                    fileBlockSize = mCurrentPos - lastPos;
                    latestTime = System.currentTimeMillis();
                    intervalTime = latestTime - lastTime;
                    // 保证数据库的调剂的合理性以及最后位置的正确性
                    if (TransferManager.isSyncDue(fileBlockSize, intervalTime) || mCurrentPos == mTotalLength) {
                        lastPos = mCurrentPos;
                        lastTime = latestTime;
                        mChunkDownloadModel.setCurrentOffset(mCurrentPos);
                        // Without breakpoint support the offset is not written to the database,
                        // but the model and the launcher's progress still update.
                        if (mIsSupportBreakPoint) {
                            Bundle bundle = new Bundle();
                            bundle.putString("taskId", mId);
                            bundle.putParcelable("model", mChunkDownloadModel);
                            DataBaseService.enqueueOperation("modify","chunkDownload",bundle);
                        }
                        percent = (int) (mCurrentPos * 1.0 / mTotalLength * 100);
                        LogUtil.logMessage("已下载的百分比 ---> chunkIndex = " + mChunkIndex + " 进度 = " + percent + " mCurrentPos = " + mCurrentPos);
                        if (null != mLaunchDownloadRunnable)
                            mLaunchDownloadRunnable.updateDownloadProgress();
                    }
                }

                // End of stream without a stop marks the chunk 7 and tells the listeners through
                // the service handler.
                if (!mShouldStop) {
                    updateChunkState(7);
                    notifyStateChange(7);
                    LogUtil.logMessage("下载完成 ---> chunkIndex = " + mChunkIndex);
                } else {
                    updateChunkState(3);
                    LogUtil.logWithErrorCode("暂停文件块下载线程 ---> id = " + mId, 13);
                }
            } else {
                // A non-successful response is closed here, the chunk goes to state 9, and the
                // launcher gets error code 99.
                if (mResponse != null) {
                    mResponse.close();
                }
                updateChunkState(9);
                mLaunchDownloadRunnable.notifyError(new IllegalStateException("下载文件块失败 ---> 网络请求发生错误 chunkIndex = " + mChunkIndex), 99);
                LogUtil.logWithErrorCode("下载文件块失败 ---> 网络请求发生错误 chunkIndex = " + mChunkIndex, 99);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // True by default; stop(false) clears it, so the IOException caused by a deliberate
            // cancel is only traced, not reported.
            if (mExposeException) {
                updateChunkState(9);
                mLaunchDownloadRunnable.notifyError(e, 99);
                LogUtil.logWithErrorCode("下载失败 ---> 出现异常" + e.getMessage(), 99);
            } else {
                LogUtil.logTrace("由于手动停止下载导致出现异常 ---> 不对外公开" + e.getMessage());
            }
        } finally {
            // Runs even on failure or early return, so a thread waiting on the latch for all
            // chunks is not left blocked.
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
                LogUtil.logMessage("一个文件块下载完成 mCountDownLatch减一 ---> ");
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * 检查并设置断点位置
     */
    private void checkAndSetBreakPointPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21651, new Class[0], Void.TYPE).isSupported)
            return;
        // The restored offset is discarded so that the whole range is requested again.
        if (!mIsSupportBreakPoint) {
            mCurrentPos = 0;
            LogUtil.logMessage("不支持断点 ---> 进度强制设置为0");
        }

        // 确保开始位置
        if (mStartPos < 0) {
            // A negative start is clamped to the beginning of the file.
            mStartPos = 0;
        }

        // 确保结束位置
        if (mStartPos >= mEndPos) {
            // A range that is empty or inverted, e.g. start 500 and end 500, gets an end of 0
            // before the Range header is built.
            mEndPos = 0;
        }
    }

    /**
     * 插入模型或者恢复模型
     */
    private void insertOrResumeModelFromDB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21650, new Class[0], Void.TYPE).isSupported)
            return;
        // Looks up records by this chunk's id; only the first result is used.
        List<ChunkDownloadModel> models = TransferManager.getInstance().getTransferDao().queryChunkDownloads(mId);
        // 如果是新任务，直接插入数据库中
        if (FileUtils.isEmptyList(models)) {
            // A new record is inserted with the constructor's values; unlike the modify
            // operations, this bundle carries no taskId.
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", mChunkDownloadModel);
            DataBaseService.enqueueOperation("insert","chunkDownload",bundle);
            LogUtil.logMessage("在数据库中没有找到文件块 ---> mChunkIndex = " + mChunkIndex);
            return;
        }
        // 恢复业务的上下文环境
        ChunkDownloadModel model = models.get(0);
        // Restores offset, state and length into both the fields and the model, so the next state
        // update persists them unchanged.
        mCurrentPos = model.getCurrentOffset();
        mState = model.getState();
        mTotalLength = model.getTotalLength();

        mChunkDownloadModel.setCurrentOffset(mCurrentPos);
        mChunkDownloadModel.setState(mState);
        mChunkDownloadModel.setTotalLength(mTotalLength);
        LogUtil.logMessage("在数据库中找到了文件块 ---> mChunkIndex = " + mChunkIndex);
    }

    /**
     * 更新下载块的状态
     */
    private void updateChunkState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 21647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Every state change enqueues the whole model, so the offset and length saved last travel
        // with it.
        this.mState = state;
        mChunkDownloadModel.setState(state);
        Bundle bundle = new Bundle();
        bundle.putString("taskId", mId);
        bundle.putParcelable("model", mChunkDownloadModel);
        DataBaseService.enqueueOperation("modify","chunkDownload",bundle);
    }

    private void notifyStateChange(int msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(msg)}, this, changeQuickRedirect, false, 21649, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The event always carries STATE_RUNNING, while the state passed in becomes the message's
        // what code; listeners and the model ride along.
        filetransfer.listener.TransferTask transferEvent = new filetransfer.listener.TransferTask();
        transferEvent.setState(filetransfer.listener.TransferTask.STATE_RUNNING);
        transferEvent.setDownloadListeners(mDownloadListenerList);
        transferEvent.setChunkDownloadModel(mChunkDownloadModel);
        // Posted to FileTransferService's handler, so listeners run on that handler's thread
        // rather than on the download thread.
        Message message = FileTransferService.getHandler().obtainMessage(msg, transferEvent);
        message.sendToTarget();
    }

    @Override
    public void stop(boolean exposeException) {
        if (PatchProxy.proxy(new Object[]{new Byte(exposeException ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21653, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // The flag is volatile so the read loop sees it; if no call exists yet, the flag checks in
        // run stop the chunk before it connects.
        mShouldStop = true;
        mExposeException = exposeException;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21652, new Class[0], Void.TYPE).isSupported)
            return;
        // Stops quietly, then deletes this chunk's database record by id.
        stop(false);
        Bundle bundle = new Bundle();
        bundle.putString("taskId", mId);
        DataBaseService.enqueueOperation("delete", "chunkDownload", bundle);
    }


    public void addDownloadListener(DownloadListener2 downloadListener) {
        if (PatchProxy.proxy(new Object[]{downloadListener}, this, changeQuickRedirect, false, 21654, new Class[]{DownloadListener2.class}, Void.TYPE).isSupported)
            return;
        // A list passed to the Builder is held by reference, so listeners added here also go into
        // that list.
        if (mDownloadListenerList == null) {
            mDownloadListenerList = new ArrayList<>();
        }
        mDownloadListenerList.add(downloadListener);
    }

    public boolean isCompleted() {
        // States 7 and 8 both count as completed.
        return mState == 7 || mState == 8;
    }

    /**
     * 设置启动下载任务，并以其 id 和块序号命名当前线程
     */
    public void setLaunchDownloadRunnable(LaunchDownloadTask launchDownloadRunnable) {
        if (PatchProxy.proxy(new Object[]{launchDownloadRunnable}, this, changeQuickRedirect, false, 21655, new Class[]{LaunchDownloadTask.class}, Void.TYPE).isSupported)
            return;
        mLaunchDownloadRunnable = launchDownloadRunnable;
        // Renames the thread calling this method, not necessarily the thread that later runs the
        // chunk, e.g. "ChunkDownloadTask" + launcher id + "-2" for chunk 2.
        String prefix = ChunkDownloadTask.class.getSimpleName() + launchDownloadRunnable.getId() + "-";
        Thread.currentThread().setName(prefix + mChunkIndex);
    }

    public String getChunkId() {
        return mId;
    }

    /**
     * Bytes of this chunk written so far, relative to mStartPos.
     */
    public long getCurrentPos() {
        return mCurrentPos;
    }

    /**
     * Setters return the builder for chaining; fields left unset stay 0, false or null.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int chunkIndex;
        private String url;
        private String localPath;
        private long startPos;
        private long endPos;
        private boolean supportBreakPoint;
        private CountDownLatch countDownLatch;
        private List<DownloadListener2> downloadListeners;

        public Builder setChunkIndex(int chunkIndex) {
            this.chunkIndex = chunkIndex;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setStartPos(long startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setEndPos(long endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder setSupportBreakPoint(boolean supportBreakPoint) {
            this.supportBreakPoint = supportBreakPoint;
            return this;
        }

        public Builder setCountDownLatch(CountDownLatch countDownLatch) {
            this.countDownLatch = countDownLatch;
            return this;
        }

        public Builder setDownloadListeners(List<DownloadListener2> downloadListeners) {
            this.downloadListeners = downloadListeners;
            return this;
        }

        public ChunkDownloadTask build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21656, new Class[0], ChunkDownloadTask.class);
            // Returns the patched instance when the proxy handles build, otherwise a task built
            // from this builder.
            return proxy.isSupported ? (ChunkDownloadTask) proxy.result : new ChunkDownloadTask(this);
        }
    }
}
