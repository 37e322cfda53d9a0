/*
 * Re-encodes a source video into a new MP4, passing each decoded video frame through a filter
 * chain that can also draw a sticker watermark over a time range. start2 fixes the output size and
 * path, reads the source duration and gives a decode task to a TaskExecutor. That task starts a
 * separate encode thread, then reads, decodes and filters frames into a bounded queue that the two
 * threads share. The encode thread sends queued video and audio to the VideoCodec and reports
 * progress from video timestamps. It stops the codec once decoding has ended and the queue is
 * drained, and reports success only if neither thread set the shared error flag.
 */
package com.dortefen.recorder.effect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.api.filter.BaseFilter;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.ffmpeg.FFmpegException;
import com.dortefen.recorder.ffmpeg.Frame;
import com.dortefen.recorder.ffmpeg.RecorderConfig;
import com.dortefen.recorder.util.MP4ParserUtil;
import com.dortefen.recorder.util.VideoFileUtil;
import com.dortefen.watermask.StickerModel;
import com.dortefen.wbdecoder.Decoder;
import com.dortefen.wbvideocodec.VideoCodec;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EffectVideoEncoder {

    private static final String TAG = "j";

    private Context mContext;
    private VideoCodec encoder;

    private StickerModel stickerModel;

    private EffectCallback progressListener;

    private String sourcePath = null;

    /**
     * A decoded audio or video frame waiting to be encoded
     */
    public class QueuedFrame {
        /**
         * Frames are queued with pending false.
         */
        public QueuedFrame(com.dortefen.wbvideocodec.CodecFrame frame, long ts) {
            codecFrame = frame;
            timestampMs = ts;
            pending = false;
        }

        /**
         * Called by the encode loop right after the frame has been handed to the encoder, so the
         * queue entry no longer holds the decoded data.
         */
        public void release() {
            if (codecFrame != null) {
                codecFrame = null;
            }
            timestampMs = 0;
        }

        public com.dortefen.wbvideocodec.CodecFrame codecFrame;

        /**
         * Video entries carry the decoder's timestamp from before filtering; audio entries are
         * queued with 0.
         */
        public long timestampMs;

        public boolean pending;
    }

    /**
     * Decoded frames handed from the decode task to the encode thread
     */
    protected LinkedBlockingQueue<QueuedFrame> frameQueue;

    /**
     * Static, and read only when the constructor builds the queue, so changing it affects only
     * encoders created afterwards.
     */
    protected static int queueCapacity = 100;

    protected RecorderConfig recorderConfig;

    protected VideoRecordConfig recordConfig;

    protected String outputPath = null;

    private boolean ready = true;

    /**
     * Set by the decode thread and read by the encode thread to know that no more frames will
     * arrive.
     */
    private volatile boolean decodeFinished = false;

    /**
     * Written by both threads; when set, the encode loop finishes without calling onSuccess.
     */
    private volatile boolean hasError = false;



    @NBSInstrumented
    public class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Message 0 is posted by the codec's record-finished event and turned into a final
                // 100 percent report.
                if (msg.what == 0) {
                    if (progressListener != null) {
                        progressListener.onProgressChanged(100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the constructing thread's Looper, so the 100 percent report is delivered on
     * that thread, not on the encode thread.
     */
    private Handler progressHandler = new ProgressHandler();

    protected TaskExecutor taskExecutor = null;
    protected Thread encodeThread = null;


    /**
     * Set by start2; both the decode and encode loops stop as soon as it is false.
     */
    protected boolean mRunning = false;

    /**
     * Async decoder task
     */
    @NBSInstrumented
    public class DecodeTask implements Runnable {
        public void run() {
            runDecodeLoop();
        }
    }

    /**
     * Async encode task. Loop that codes video to MP4
     */
    @NBSInstrumented
    public class EncodeTask implements Runnable {
        public void run() {
            runEncodeLoop();
        }
    }

    private BaseFilter mFilter;

    public EffectVideoEncoder(Context context, final StickerModel watermarkModel, EffectCallback progressCallback, String sourcePath, BaseFilter filter) {
        this.sourcePath = sourcePath;
        this.stickerModel = watermarkModel;
        this.mContext = context;
        this.progressListener = progressCallback;
        // Bounded at queueCapacity frames (100); the decoder waits for space when the queue is
        // full.
        frameQueue = new LinkedBlockingQueue<QueuedFrame>(queueCapacity);
        mFilter = filter;

        encoder = new VideoCodec();

        // codecEventHandler is a field initializer, so it has already been assigned when the
        // constructor body passes it here.
        encoder.initEncoder(codecEventHandler, null, null);
    }

    private final int counter = 0;
    private int totalTimeMs;

    /**
     * Needs taskExecutor, which start2 creates immediately before calling this.
     */
    protected void startDecoding() {
        DecodeTask task = new DecodeTask();
        taskExecutor.execute(task);
    }


    protected void runEncodeLoop() {
        // A failed start is reported; the loop below still drains the queue so decoding can end.
        if (!encoder.startEncode() || !encoder.startMux(this.outputPath)) {
            hasError = true;
            if (progressListener != null) {
                progressListener.onError(111);
            }
        }

        // poll does not wait, so with an empty queue and decoding still running the loop simply
        // repeats the check until a frame arrives.
        while (mRunning && (!frameQueue.isEmpty() || !decodeFinished)) {
            QueuedFrame midFrame = frameQueue.poll();
            if (midFrame != null) {
                if (null != midFrame.codecFrame) {
                    if (!midFrame.codecFrame.isAudio) {
                        String message = "code valid video---midFrame.ts=" + midFrame.timestampMs;
                        encoder.sendYuvFrame(midFrame.codecFrame);
                        if (progressListener != null) {
                            // The 1000L makes the product a long; for example a timestamp of
                            // 5,000,000 with totalTimeMs 10,000 gives 5,000,000 * 100 / 10,000,000
                            // = 50.
                            int curProgress = (int) (midFrame.timestampMs * 100 / (totalTimeMs * 1000L));
                            progressListener.onProgressChanged(curProgress);
                        }
                    } else if (midFrame.codecFrame.isAudio) {
                        String message = "code valid audio---midFrame.ts=" + midFrame.timestampMs;
                        encoder.sendPcmFrame(midFrame.codecFrame);
                    }
                    midFrame.release();
                }
            }
        }

        // The encoder and the muxer are stopped together; onSuccess comes only after that and only
        // if decoding reported no error.
        encoder.stop();

        if (progressListener != null) {
            String message = "isError:" + hasError;
            // onSuccess is called from the encode thread, while the 100 percent report comes
            // through progressHandler.
            if (!hasError) {
                progressListener.onSuccess(outputPath);
            }
        }
    }

    protected void startEncodeThread() {
        EncodeTask task = new EncodeTask();
        // The encode loop runs on its own thread named "cpu", separate from the executor running
        // the decode loop.
        encodeThread = new Thread(task, "cpu");
        encodeThread.start();
    }

    protected void runDecodeLoop() {
        // The source's rotation is given to the filter chain so frames can be rendered the right
        // way up.
        int rotation = MP4ParserUtil.getVideoOrientation(sourcePath);

        long startWatermarkTs = 0;
        long endWatermarkTs = 0;
        FrameFilterChain filterChain = new FrameFilterChain(mContext, stickerModel, rotation, recordConfig, mFilter);

        if (stickerModel != null) {
            // Both ends of the sticker's time range are converted with analyzeTime, with false for
            // the start and true for the end, and handed to the filter chain.
            startWatermarkTs = stickerModel.analyzeTime(stickerModel.mWatermarkElements.timeRange.start, false);
            endWatermarkTs = stickerModel.analyzeTime(stickerModel.mWatermarkElements.timeRange.end, true);
            filterChain.setWatermarkRange(startWatermarkTs, endWatermarkTs);
        }

        // Encoding starts before the decoder opens, so frames are consumed while decoding goes on;
        // if opening fails, decodeFinished is still set below and the encode loop can end.
        startEncodeThread();

        Decoder decoder = null;
        Frame signalFrame = null;
        try {
            decoder = new Decoder();
            // Uses the target size from recorderConfig, so this depends on start2 having run
            // first.
            decoder.initialize(recorderConfig.targetWidth, recorderConfig.targetHeight, sourcePath);
            decoder.setDecodeFormat(43);
            decoder.getMediaInfo();

            // One native Frame is reused as scratch space for every video frame and freed in the
            // finally block.
            signalFrame = new Frame();
            while (true) {
                if (!mRunning) {
                    break;
                }

                com.dortefen.wbvideocodec.CodecFrame frame = decoder.readFrame();
                // A null frame means the source has no more packets, which ends decoding normally.
                if (frame == null) {
                    break;
                }
                if (!frame.isAudio) {
                    com.dortefen.wbvideocodec.CodecFrame vfame = decoder.decodeVideoFrame(frame);
                    if (vfame.data != null) {
                        long pts_time = vfame.timestamp;
                        vfame.isAudio = false;
                        signalFrame.setTimeStamp(pts_time);
                        // The YUV data is copied into signalFrame, rendered in place by the filter
                        // chain, and then copied back along with its timestamp, so the queued
                        // frame carries the filtered picture.
                        signalFrame.copyYUVData(vfame.data, recorderConfig.targetWidth, recorderConfig.targetHeight, 28, 0);
                        filterChain.render(signalFrame, recorderConfig.targetWidth, recorderConfig.targetHeight);
                        vfame.data = signalFrame.getYUVData();
                        vfame.timestamp = signalFrame.getTimeStamp();
                        vfame.isAudio = false;
                        // put waits for space when the queue is full, so no frame is lost.
                        frameQueue.put(new QueuedFrame(vfame, pts_time));
                    }
                } else {
                    if (frame.isAudio) {
                        com.dortefen.wbvideocodec.CodecFrame aframe = decoder.decodeAudioFrame(frame);
                        if (aframe.data != null) {
                            aframe.isAudio = true;
                            frameQueue.put(new QueuedFrame(aframe, 0));
                        }
                    }
                }
            }

        } catch (InterruptedException e) {
            hasError = true;
            if (progressListener != null) {
                progressListener.onError(111);
            }
        } catch (FFmpegException e) {
            hasError = true;
            if (progressListener != null) {
                progressListener.onError(111);
            }
        }catch (Exception e){
            hasError = true;
            if (progressListener != null) {
                progressListener.onError(111);
            }
        } finally {
            // Cleanup failures are only printed, so filterChain release and decodeFinished below
            // still run.
            try {
                if (signalFrame != null) {
                    signalFrame.releaseNativeAllocation();
                }
                if (decoder != null) {
                    decoder.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        filterChain.release();
        // Set last, so the encode loop only ends after the filter chain is released and every
        // queued frame is drained.
        decodeFinished = true;


    }


    /**
     * Configures the encoder and starts decoding
     *
     * @param config output size settings, used only when enabled
     */
    public void start2(VideoRecordConfig config) {
        mRunning = true;
        // A new output file name is generated for each call.
        outputPath = VideoFileUtil.generateVideoFilename("", mContext.getApplicationContext());

        recorderConfig = RecorderConfig.createH264HighConfig();

        // The size is overridden only by an enabled config; otherwise recordConfig stays as it was
        // and the H.264 preset size is used.
        if (config != null && config.isEnable()) {
            recordConfig = config;
            recorderConfig.targetWidth = config.width;
            recorderConfig.targetHeight = config.height;
        }


        // Input and output resolution are both set to the target size because decoded frames are
        // already scaled to it.
        encoder.setResolution(recorderConfig.targetWidth, recorderConfig.targetHeight,
                recorderConfig.targetWidth, recorderConfig.targetHeight);
        encoder.setRotate(0);
        encoder.setFlip(false);

        encoder.setVideoFormat(43);

        // The duration is multiplied by 1000 and cut to an int, so 12.5 becomes 12500; the encode
        // loop uses this to turn timestamps into percentages.
        totalTimeMs = (int) (MP4ParserUtil.getDuration(sourcePath) * 1000.0);

        String message = "robin product mTotalTs = " + totalTimeMs;

        // The executor must exist before startDecoding submits the decode task to it.
        taskExecutor = new TaskExecutor("wb");
        startDecoding();
    }


    /**
     * Only the finished event does anything: it posts message 0 so that 100 percent is reported on
     * the handler's thread.
     */
    VideoCodec.EventHandler codecEventHandler = new VideoCodec.EventHandler() {
        @Override
        public void onRecordStarted(String currentOutPath) {

        }

        @Override
        public void onRecordFinished(String videoFilePath) {
            progressHandler.sendEmptyMessage(0);
        }

        @Override
        public void onRecordPause(String pausedVideoFilePath) {

        }

        @Override
        public void onRecordResume(String resumedVideoFilePath) {

        }
    };

    /**
     * Every failure path shown reports code 111; progress comes from the encode thread, except the
     * final 100, which comes through progressHandler.
     */
    public interface EffectCallback {
        public void onSuccess(String filePath);

        public void onError(int errorCode);

        void onProgressChanged(int percent);

    }


}
