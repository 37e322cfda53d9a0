/*
 * Uploads one byte range of a local file as a single synchronous OkHttp request, persisting the
 * chunk's offset and state through DataBaseService operations keyed by a resolved chunk id so an
 * interrupted chunk can resume. ChunkTaskBuilder supplies range, host, path, latch and shared
 * lists; the caller must also set an UploadRequestInterceptor before run. run restores any stored
 * record, clamps the range, wraps the file in a RangeFileRequestBody whose callback throttles
 * progress reports to FileTransferService's handler, lets the interceptor shape the request, then
 * records success or failure. stop and cancel work from other threads through the volatile stop
 * flag and by cancelling the in-flight Call.
 */
package app.filetransfer.chunk;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;

import app.filetransfer.db.FileUtils2;
import app.filetransfer.db.TransferTask;
import app.filetransfer.db.TransferManager;
import app.filetransfer.http.HttpClients;
import filetransfer.listener.UploadListener;
import app.log2.LogUtil2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件块上传线程
 */
@NBSInstrumented
public class ChunkUploadRunnable<T> implements Runnable, TransferTask {

    /**
     * Hook read by each PatchProxy.proxy check in this class; whenever that check reports a
     * supported result the method returns at once and its normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * 文件块
     */
    private int mChunkIndex;

    /**
     * 创建实体
     */
    private T calculateEntity;

    /**
     * 上传文件host地址
     */
    private String mHost;

    /**
     * 文件路径
     */
    private String mLocalPath;

    /**
     * 该文件块的唯一ID
     */
    private String mId;

    /**
     * 该文件块的开始位置
     */
    private long mStartPos;

    /**
     * 该文件块的结束位置
     */
    private long mEndPos;

    /**
     * 当前位置
     */
    private long mCurrentPos;

    /**
     * 从断点开始的传输的进度。值为 0-100。
     */
    private int mProgress;

    /**
     * 缓存数组容量为2KB
     */
    private final int BUFFER_SIZE = 2 * 1024;

    /***
     * 是否支持断点续传
     */
    private boolean mIsSupportBreakPoint;

    /**
     * 通知系统应该终止了
     */
    private volatile boolean mShouldStop = false;

    /**
     * 休眠结束
     */
    private CountDownLatch mCountDownLatch;

    /**
     * 网络框架的请求任务
     */
    private volatile Call mCall;

    /**
     * 网络请求
     * 上传文件监听者
     */
    private List<UploadListener> mUploadListenerList;

    /**
     * 文件块的状态
     */
    private int mState;

    /**
     * 数据库中记录的续传位置
     */
    private long mResumePosFromDB;

    /**
     * 对应的文件块数据库实体
     */
    private ChunkUploadModel mChunkUploadModel;

    private long mTotalLength;

    /**
     * 最近一次同步进度的位置
     */
    private long mLastSyncBytes;

    /**
     * 最近一次同步进度的系统时间
     */
    private long mLastSyncTime;

    /**
     * 请求响应
     */
    private Response mResponse;

    /**
     * 等于false时，异常不更新状态也不记录日志
     */
    private boolean mExposeException = true;

    /**
     * 请求拦截器
     */
    private UploadRequestInterceptor mUploadRequestInterceptor;

    /**
     * 请求响应列表
     */
    private List<Response> mResponseList;

    /**
     * 任务的管理者
     */
    private UploadTask2 mLaunchUploadRunnable;

    /**
     * Optional; when set, its updateUploadProgress is called from the progress callback each time
     * a sync is due.
     */
    public void setLaunchUploadRunnable(UploadTask2 launchUploadRunnable) {
        mLaunchUploadRunnable = launchUploadRunnable;
    }

    /**
     * 设置请求拦截器
     *
     * @param interceptor 向服务器生成上传请求
     */
    public void setUploadRequestHandler(UploadRequestInterceptor interceptor) {
        // Required before run: with no interceptor, run only logs and returns, though the latch is
        // still counted down.
        mUploadRequestInterceptor = interceptor;
    }

    /**
     * Copies the builder's values and prepares a model with current offset 0 and state 0; that
     * model is what gets inserted when insertOrResumeModelFromDB finds no record.
     */
    public ChunkUploadRunnable(ChunkTaskBuilder builder) {
        mChunkIndex = builder.chunkIndex;
        mHost = builder.host;
        mLocalPath = builder.localPath;
        mStartPos = builder.startPos;
        mEndPos = builder.endPos;
        mIsSupportBreakPoint = builder.supportBreakPoint;
        mCountDownLatch = builder.countDownLatch;
        // The chunk id keys every DB lookup, insert, modify and delete here, and it is built from
        // the host, FileUtils2.getFileMd5 of the local path and the chunk index; two chunks with
        // the same three values share one record.
        mId = TransferManager.getInstance().getPathResolver().resolveId(mHost + FileUtils2.getFileMd5(mLocalPath), String.valueOf(builder.chunkIndex));
        mState = 0;
        mUploadRequestInterceptor = builder.uploadRequestInterceptor;
        mResponseList = builder.responseList;
        mUploadListenerList = builder.uploadListenerList;
        mChunkUploadModel = new ChunkUploadModel();
        mChunkUploadModel.setId(mId);
        mChunkUploadModel.setHost(mHost);
        mChunkUploadModel.setChunkIndex(mChunkIndex);
        mChunkUploadModel.setStartOffset(mStartPos);
        mChunkUploadModel.setCurrentOffset(0L);
        mChunkUploadModel.setEndOffset(mEndPos);
        mChunkUploadModel.setState(mState);
    }

    /**
     * Must run after insertOrResumeModelFromDB: without break-point support it overrides the
     * offset just restored, so the request body gets a resume offset of 0.
     */
    private void checkAndSetBreakPointPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mIsSupportBreakPoint) {
            mResumePosFromDB = 0;
            LogUtil2.logMessage("不支持断点 ---> 进度强制设置为0");
        }

        //检查文件块的范围是否合法
        if (mStartPos < 0) {
            // A negative start is clamped, e.g. -10 becomes 0.
            mStartPos = 0;
        }
        // An empty or inverted range collapses the end to 0, e.g. start 500 and end 500 give end
        // 0.
        if (mStartPos >= mEndPos) {
            mEndPos = 0;
        }
    }

    /**
     * Looks up the chunk by mId; with no record it enqueues an insert of the fresh model and
     * leaves mResumePosFromDB at its current value, which is 0 on a first run. Otherwise the first
     * record's offset, state and total length replace the in-memory values and are copied onto the
     * model.
     */
    private void insertOrResumeModelFromDB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<ChunkUploadModel> list = TransferManager.getInstance().getTransferDao().queryChunkUploads(mId);
        if (FileUtils2.isEmptyList(list)) {
            Bundle data = new Bundle();
            data.putParcelable("model", mChunkUploadModel);
            DataBaseService.enqueueOperation("insert", "chunkUpload", data);

            LogUtil2.logMessage("在数据库中没有找到文件块 ---> mChunkIndex = " + mChunkIndex);
        } else {
            ChunkUploadModel dbModel = list.get(0);
            //找到临时文件偏移位置,从而进行断点续传
            mResumePosFromDB = dbModel.getCurrentOffset();
            mState = dbModel.getState();
            mTotalLength = dbModel.getTotalLength();

            //立即为当前的文件块存储数据同步
            mChunkUploadModel.setCurrentOffset(mResumePosFromDB);
            mChunkUploadModel.setState(mState);
            mChunkUploadModel.setTotalLength(mTotalLength);

            LogUtil2.logMessage("在数据库中找到了文件块 ---> mChunkIndex = " + mChunkIndex);
        }
    }

    /**
     * 通知文件块状态发送改变
     *
     * @param state 文件块的状态
     */
    private void notifyStateChange(int state) {
        // Wraps the listeners and model in a listener-side TransferTask whose own state is
        // STATE_DONE, and posts it to FileTransferService's handler with the state argument as the
        // message's what value; the handler's thread processes it later, not this one.
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 21730, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        filetransfer.listener.TransferTask task = new filetransfer.listener.TransferTask();
        task.setState(filetransfer.listener.TransferTask.STATE_DONE);
        task.setUploadListeners(mUploadListenerList);
        task.setChunkUploadModel(mChunkUploadModel);

        //将任务交给传输服务的处理器
        FileTransferService.getHandler().obtainMessage(state, task).sendToTarget();
    }

    /**
     * 更新文件块状态
     *
     * @param state 文件块的状态值
     */
    private void updateChunkState(int state) {
        // Sets the state in memory and on the model, then enqueues a modify of the whole model
        // keyed by mId, so the current offset the progress callback last stored on the model is
        // written too.
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 21728, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mState = state;
        mChunkUploadModel.setState(state);

        Bundle data = new Bundle();
        data.putString("taskId", mId);
        data.putParcelable("model", mChunkUploadModel);

        DataBaseService.enqueueOperation("modify", "chunkUpload", data);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stop(false) keeps an interrupted request from writing state 9 or logging an error; the
        // delete then removes the record so a later chunk with the same id starts without a stored
        // offset.
        stop(false);
        //清空当前文件块在数据库的记录
        Bundle data = new Bundle();
        data.putString("taskId", mId);
        DataBaseService.enqueueOperation("delete", "chunkUpload", data);
    }

    public String getChunkId() {
        return mId;
    }

    public long getCurrentPos() {
        return mCurrentPos;
    }

    public long getEndPos() {
        return mEndPos;
    }

    public long getStartPos() {
        return mStartPos;
    }

    public boolean isCompleted() {
        return mState == 7 || mState == 8;
    }

    @Override
    public void run() {
        // Instrumentation brackets the run; the patched early return calls sufRunMethod itself
        // because it sits outside the try whose finally does so.
        NBSRunnableInstrumentation.preRunMethod(this);
        /*****检查任务是否可以启动****/
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21729, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        try {
            // Stop checks sit between the costly steps so a stop before the request is sent exits
            // without network work; every return inside the try still passes through the finally
            // block.
            if (mShouldStop) {
                return;
            }
            if (mUploadRequestInterceptor == null) {
                LogUtil2.logMessage("没有给ChunkUploadRunnable 设置 IUploadRequestInterceptor 请求处理器 ---> 请使用setUploadRequestHandler方法进行设置");
                return;
            }
            if (mShouldStop) {
                return;
            }
            /*****根据任务ID匹配数据库中的数据****/
            insertOrResumeModelFromDB();

            /******检查当前任务的范围和进度*****/
            checkAndSetBreakPointPosition();
            // State 7 restored from the DB means an earlier run finished this chunk, so no request
            // is sent.
            if (mState == 7) {
                LogUtil2.logMessage("文件块上传已经完成 不需要再次上传 ---> id = " + mId);
                return;
            }
            if (mShouldStop) {
                return;
            }
            LogUtil2.logMessage("启动文件块上传线程 ---> id = " + mId + "  chunkIndex = " + mChunkIndex);
            updateChunkState(1);

            /*****获取要上传的文件*******/
            File file = new File(mLocalPath);

            mLastSyncBytes = mCurrentPos;
            mLastSyncTime = System.currentTimeMillis();

            /*****开始上传****/
            RangeFileRequestBody requestBody = new RangeFileRequestBody(file, (int) mStartPos, (int) mEndPos, (int) mResumePosFromDB, new ProgressCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(long progress, long total) {
                    if (PatchProxy.proxy(new Object[]{new Long(progress), new Long(total)}, this, changeQuickRedirect, false, 21736, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Progress counts from the resume point, e.g. resume 4096 and progress 2048
                    // give mCurrentPos 6144; with mLastSyncBytes 4096 the sizeDelta is 2048.
                    mCurrentPos = mResumePosFromDB + progress;
                    long sizeDelta = mCurrentPos - mLastSyncBytes;
                    long timeNow = System.currentTimeMillis();
                    long timeDelta = timeNow - mLastSyncTime;
                    // TransferManager.isSyncDue throttles writes by bytes and time since the
                    // last sync. Reaching the chunk end or the body total always forces a sync, so
                    // the final offset is reported.
                    boolean syncDue = TransferManager.isSyncDue(sizeDelta, timeDelta);

                    boolean shouldSyncToDB = syncDue || mCurrentPos == mEndPos || (progress == total);
                    if (shouldSyncToDB) {
                        // Only the in-memory model offset is updated and a state-6 message posted;
                        // no DataBaseService operation is queued here, so the stored offset
                        // advances on the next updateChunkState call.
                        mChunkUploadModel.setCurrentOffset(mCurrentPos);
                        notifyStateChange(6);

                        if (mLaunchUploadRunnable != null) {
                            mLaunchUploadRunnable.updateUploadProgress();
                        }

                        // Percent of the bytes sent in this request, e.g. 512 of 2048 gives 25; a
                        // total of 0 makes the double division NaN, which the int cast turns into
                        // 0.
                        mProgress = (int) (progress * 100.0 / total);
                        LogUtil2.logMessage("已经上传 ---> " + mProgress + "%");

                        // The baseline only moves on a sync, so skipped callbacks add up until a
                        // threshold is met.
                        mLastSyncBytes = mCurrentPos;
                        mLastSyncTime = timeNow;
                    }
                }
            });

            // An invalid host URL makes OkHttp's url() throw IllegalArgumentException, which the
            // catch below turns into state 9.
            Request.Builder requestBuilder = new Request.Builder().url(mHost);

            if (mShouldStop) {
                return;
            }

            // The interceptor gets the builder with only the URL set, the body, the entity (null
            // unless setCalculateEntity was called) and the clamped offsets.
            Request tempRequest = mUploadRequestInterceptor.buildRequest(requestBuilder, requestBody, calculateEntity, mLocalPath, mStartPos, mEndPos).build();
            updateChunkState(6);

            // Published through a volatile field so stop on another thread can cancel it; a cancel
            // during execute makes it throw, and the catch then writes state 9 only if the stop
            // exposed exceptions.
            mCall = HttpClients.getClient().newCall(tempRequest);
            if (mShouldStop) {
                return;
            }

            //同步请求
            mResponse = mCall.execute();

            //给下一个断点续传传递请求
            if (mShouldStop) {
                mResponse.close();
                return;
            }

            if (mResponseList != null) {
                // Both successful and failed responses go into the shared list; on success the
                // response is closed only when no list was given, so the list holder can still
                // read it.
                mResponseList.add(mResponse);
            }

            if (mResponse.isSuccessful()) {
                updateChunkState(7);
                notifyStateChange(7);
                if (mResponseList == null) {
                    mResponse.close();
                }
                LogUtil2.logMessage("上传完成 ---> ");
            } else {
                updateChunkState(9);
                // ResponseBody.string() reads the whole error body into memory and closes it.
                LogUtil2.logWithErrorCode("上传失败 ---> " + mResponse.code() + " body: " + mResponse.body().string(), 21);
            }
        } catch (Exception e) {
            // With stop(false) in effect, an exception from the cancelled call is swallowed
            // without touching the state.
            e.printStackTrace();
            if (mExposeException) {
                updateChunkState(9);
                LogUtil2.logWithErrorCode("上传异常 ---> " + e.getMessage(), 21);
            }
        } finally {
            // Counted down on every path out of the try, including early returns, so whoever
            // awaits the shared latch is released whatever the outcome; the builder must supply a
            // latch.
            mCountDownLatch.countDown();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @Override
    public void stop(boolean exposeException) {
        if (PatchProxy.proxy(new Object[]{new Byte(exposeException ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21734, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before cancelling so run's later checks also stop it when no Call exists
        // yet.
        mShouldStop = true;
        mExposeException = exposeException;

        //网络取消
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * 显式 Builder 模式来创建 ChunkUploadRunnable
     */
    public static class ChunkTaskBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 文件块
         */
        private int chunkIndex;

        /**
         * 上传文件host
         */
        private String host;

        /**
         * 文件路径
         */
        private String localPath;

        /**
         * 该文件块的开始位置
         */
        private long startPos;

        /**
         * 该文件块的结束位置
         */
        private long endPos;

        /***
         * 是否支持断点续传
         */
        private boolean supportBreakPoint;

        /**
         * 休眠结束
         */
        private CountDownLatch countDownLatch;

        /**
         * 网络请求
         * 上传文件监听者
         */
        private List<UploadListener> uploadListenerList;

        /**
         * 请求拦截器
         */
        private UploadRequestInterceptor uploadRequestInterceptor;

        /**
         * 请求响应列表
         */
        private List<Response> responseList;

        /**
         * Every field starts at its Java default; countDownLatch in particular must be set, since
         * run counts it down in its finally block.
         */
        public ChunkTaskBuilder() {

        }

        public ChunkUploadRunnable build2() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21738, new Class[0], ChunkUploadRunnable.class);
            if (result.isSupported) {
                return (ChunkUploadRunnable) result.result;
            }
            return new ChunkUploadRunnable(this);
        }

        public ChunkTaskBuilder setChunkIndex(int chunkIndex) {
            this.chunkIndex = chunkIndex;
            return this;
        }

        public ChunkTaskBuilder setCountDownLatch(CountDownLatch countDownLatch) {
            this.countDownLatch = countDownLatch;
            return this;
        }

        public ChunkTaskBuilder setEndPos(long endPos) {
            this.endPos = endPos;
            return this;
        }

        public ChunkTaskBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public ChunkTaskBuilder setSupportBreakPoint(boolean supportBreakPoint) {
            this.supportBreakPoint = supportBreakPoint;
            return this;
        }

        public ChunkTaskBuilder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public ChunkTaskBuilder setResponseList(List<Response> responseList) {
            this.responseList = responseList;
            return this;
        }

        public ChunkTaskBuilder setStartPos(long startPos) {
            this.startPos = startPos;
            return this;
        }

        public ChunkTaskBuilder setUploadListenerList(List<UploadListener> uploadListenerList) {
            this.uploadListenerList = uploadListenerList;
            return this;
        }

        public ChunkTaskBuilder setUploadRequestInterceptor(UploadRequestInterceptor uploadRequestInterceptor) {
            this.uploadRequestInterceptor = uploadRequestInterceptor;
            return this;
        }
    }

    /**
     * Passed to the interceptor as the entity argument when the request is built; the builder does
     * not set it.
     */
    public void setCalculateEntity(T calculateEntity) {
        this.calculateEntity = calculateEntity;
    }
}
