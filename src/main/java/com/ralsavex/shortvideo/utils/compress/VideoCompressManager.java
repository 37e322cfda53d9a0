/*
 * Takes a recorded video through two stages: it saves a thumbnail from the first frame, then
 * either returns the source file unchanged or re-encodes it at the set resolution and bitrate.
 * compress stores the job's paths and callback in the shared singleton fields and starts
 * startThumbnailTask. That task runs on an RxJava io thread and delivers its result on the Android
 * main thread. A small source gets its result right away; otherwise startCompressVideo hands the
 * file to TXVideoEditer, whose progress and completion callbacks come back to this object. Results
 * reach CompressCallback with error code -11 for empty paths, -12 for a cancelled job and -13 for
 * a failed thumbnail step.
 */
package com.ralsavex.shortvideo.utils.compress;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.dortefen.log.Logger;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.utils.ShortVideoFileUtils;

import app.apm.ApmLog;
import app.common.util.ServiceLocator;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * 视频压缩管理器，生成封面/压缩视频
 */
public class VideoCompressManager implements TXVideoEditer.TXVideoGenerateListener {
    /**
     * Each method first asks PatchProxy with this field; when the proxy reports the call as
     * supported, its result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single shared instance, so every caller shares the config and job fields below.
     */
    public static VideoCompressManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VideoCompressManager() {
    }

    //////Config/////////////////////////////

    private TXVideoEditer videoEditer;
    /**
     * Paths and callback of the current job, overwritten by each compress call and read later by
     * the async callbacks.
     */
    private CompressCallback callback;
    private String videoPath;
    private String thumbPath;
    /**
     * Replaced by videoPath when the source is below the size threshold and is returned without
     * re-encoding.
     */
    private String generateVideoPath;
    /**
     * Last percentage sent to the callback, used to throttle progress reports; reset to 0 per job.
     */
    private float lastProgress;
    // 默认720P
    private int resolution = TXVideoEditConstants.VIDEO_COMPRESSED_720P;
    private int bitrate = 3600; // kbps
    /**
     * 15 * 1024 = 15360, compared against ShortVideoFileUtils.getFileLength of the source.
     */
    private long sizeThreshold = 15 * 1024L;
    /**
     * Checked by isCancelled and onGenerateProgress; compress resets it to false.
     */
    private boolean cancelled = false;

    /**
     * Values below 600 are ignored and the current bitrate is kept, e.g. setBitrate(500) leaves
     * 3600.
     */
    public VideoCompressManager setBitrate(int bitrate) {
        if (bitrate >= 600) {
            this.bitrate = bitrate;
        }
        return this;
    }

    /**
     * Can only raise the threshold; a value at or below the current one is ignored.
     */
    public VideoCompressManager setSizeThreshold(long sizeThreshold) {
        if (sizeThreshold > this.sizeThreshold) {
            this.sizeThreshold = sizeThreshold;
        }
        return this;
    }

    ///////////API////////////////////////////

    public void compress(String videoPath, String thumbPath, String generateVideoPath, CompressCallback callback) {
        if (PatchProxy.proxy(new Object[]{videoPath, thumbPath, generateVideoPath, callback}, this, changeQuickRedirect, false, 35933, new Class[]{String.class, String.class, String.class, CompressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fails at once with code -11 and leaves the stored job state untouched.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(thumbPath) || TextUtils.isEmpty(generateVideoPath)) {
            if (callback != null)
                callback.onCompressResult(videoPath, null, null, -11, "video/thumb/generate file is null");

            return;
        }

        // Progress is reported in percent, so 0 here marks the start of the job.
        if (callback != null) {
            callback.onCompressStart(videoPath);
            callback.onCompressProgress(videoPath, 0);
        }

        // State must be set before startThumbnailTask, because the async steps read these fields
        // rather than parameters.
        cancelled = false;
        lastProgress = 0;
        this.videoPath = videoPath;
        this.thumbPath = thumbPath;
        this.generateVideoPath = generateVideoPath;
        this.callback = callback;
        startThumbnailTask();
    }

    /**
     * Has a side effect: when cancelled it also sends the -12 result, so callers just return on
     * true.
     */
    private boolean isCancelled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 35934, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each call that finds the flag set sends another -12 result.
        if (cancelled) {
            if (callback != null) {
                callback.onCompressResult(videoPath, null, null, -12, "compress cancel");
            }
            return true;
        }
        return false;
    }

    ///////////////////////////////////////
    private void startCompressVideo() {
        // Runs on the main thread from the thumbnail subscriber, so the editer is created and
        // started there.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(generateVideoPath)) {//output文件为空，直接返回
            return;
        }
        if (isCancelled()) {
            return;
        }
        // Creates the parent directory first so the editer can write the output file.
        ensureOutputDir(generateVideoPath);
        if (callback != null) {
            // Reported as 1 percent, so the first editer report must pass 9 before
            // onGenerateProgress reports again.
            callback.onCompressProgress(videoPath, 1.0f);
        }
        videoEditer = new TXVideoEditer(ServiceLocator.app().getContext());
        videoEditer.setVideoPath(videoPath);
        videoEditer.setVideoGenerateListener(this);
        videoEditer.setVideoBitrate(bitrate);
        videoEditer.generateVideo(resolution, generateVideoPath);
        ApmLog.reportInfoParams("ZZVideoCompressManager", "startCompressVideo", "videoPath", videoPath, "generateVideoFile", generateVideoPath);
    }

    /**
     * Turns the editer's 0 to 1 fraction into a percentage rounded to two decimals: 0.123456 gives
     * 1234.56, rounded to 1235, then 12.35. A report goes out only when the value reaches 100 or
     * is more than 8 above the last one sent, so 0 then 8.5 reports, but 8.5 then 16 does not.
     */
    @Override
    public void onGenerateProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 35938, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (cancelled) {
            return;
        }
        float ratio = Math.round(progress * 100 * 100) / 100F;
        if (ratio == 100 || ratio - lastProgress > 8) {
            lastProgress = ratio;
            if (callback != null) {
                callback.onCompressProgress(videoPath, ratio);
            }
        }
    }

    /**
     * Releases the editer before the cancel check, so it is freed whether or not the job was
     * cancelled.
     */
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 35939, new Class[]{TXVideoEditConstants.TXGenerateResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("ZZVideoCompressManager#onNext---getGenerateVideoFile:%s,isCancel:%s", generateVideoPath, cancelled);
        if (videoEditer != null) {
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
            videoEditer = null;
        }
        if (isCancelled()) {
            // 已取消，直接返回
            return;
        }
        RecordStats.reportEvent("ZZVideoCompressManager", "onGenerateCompleteFail", "retCode", String.valueOf(result.retCode), "descMsg", result.descMsg);
        // Forces a final 100 percent report, since 1f becomes ratio 100 and always passes the
        // throttle.
        onGenerateProgress(1f);
        if (callback != null) {
            // The editer's retCode is passed through as the result code, while the message is
            // always "success".
            callback.onCompressResult(videoPath, thumbPath, generateVideoPath, result.retCode, "success");
        }

        ApmLog.reportInfoParams("ZZVideoCompressManager", "onGenerateComplete", "retCode", String.valueOf(result.retCode),
                "videoPath", videoPath, "thumbFile", thumbPath, "generateVideoFile", generateVideoPath);

    }

    /**
     * Builds a one-item stream of the source path; the map step runs on an io thread and returns
     * whether to skip compression, and the subscriber reacts on the main thread.
     */
    private void startThumbnailTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        Observable.just(videoPath)
                .map(new rx.functions.Func1() {
                    // Saves the frame at time 0 as the thumbnail, then returns true when the
                    // source length is below sizeThreshold, meaning compression is skipped.
                    public Boolean call(String videoPath) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 35946, new Class[]{String.class}, Boolean.class);
                        if (proxyResult.isSupported) {
                            Boolean patched = (Boolean) proxyResult.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(0, videoPath);
                        ServiceLocator.image().saveBitmap(bitmap, new File(thumbPath), null);
                        // 原视频小于阈值时无需压缩
                        Boolean canSend = sizeThreshold <= ShortVideoFileUtils.getFileLength(VideoCompressManager.this.videoPath) ? false : true;
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return canSend;
                    }

                    // Untyped Func1 entry point; it casts the value and delegates to the String
                    // overload above.
                    @Override
                    public Object call(Object value) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 35947, new Class[]{Object.class}, Object.class);
                        if (proxyResult.isSupported) {
                            Object patched = proxyResult.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        Boolean canSend = call((String) value);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return canSend;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    // Any exception from the frame grab or the save ends here with code -13,
                    // unless the job was already cancelled, in which case isCancelled has sent -12
                    // instead.
                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 35943, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        e.printStackTrace();
                        if (callback != null && !isCancelled()) {
                            callback.onCompressResult(videoPath, null, null, -13, e.toString());
                        }
                        ApmLog.reportInfoParams("ZZVideoCompressManager", "getSampleImageFail", "msg", e.getMessage(), "thumbFile", thumbPath);
                    }

                    // true sends the original path as the output with code 0; false starts
                    // re-encoding, which checks for cancellation itself.
                    public void onNext(Boolean canSend) {
                        if (PatchProxy.proxy(new Object[]{canSend}, this, changeQuickRedirect, false, 35944, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (canSend) {
                            if (callback != null && !isCancelled()) {
                                generateVideoPath = videoPath;//直接回调原文件路径+缩略图路径
                                callback.onCompressResult(videoPath, thumbPath, generateVideoPath, 0, "success");
                            }
                        } else {
                            startCompressVideo();
                        }
                    }

                    // Untyped Subscriber entry point, which casts and forwards to the Boolean
                    // overload.
                    @Override
                    public void onNext(Object value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 35945, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onNext((Boolean) value);
                    }
                });
    }


    /**
     * Only when the output file is absent is its parent directory ensured; an existing file is
     * left for the editer to write over.
     */
    private void ensureOutputDir(@NonNull String generateVideo) {
        if (PatchProxy.proxy(new Object[]{generateVideo}, this, changeQuickRedirect, false, 35937, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File outputFile = new File(generateVideo);
        if (!outputFile.exists()) {
            ShortVideoFileUtils.ensureDirectory(outputFile.getParentFile());
        }
    }

    /**
     * The interface field is implicitly static final and is created when the holder is first used,
     * which here is the first getInstance call.
     */
    public interface SingletonHolder {
        VideoCompressManager INSTANCE = new VideoCompressManager();
    }

    /**
     * Progress values are percentages from 0 to 100; onCompressResult gives null thumb and output
     * paths on failure.
     */
    public interface CompressCallback {
        void onCompressStart(String videoPath);

        void onCompressProgress(String videoPath, float progress);

        void onCompressResult(String videoPath, String thumbPath, String generateVideoPath, int errorCode, String errorMsg);
    }
}
