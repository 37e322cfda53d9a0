/*
 * Drives camera-and-microphone recording in two modes chosen by recordConfig.type. With type 1,
 * each preview frame and PCM buffer goes straight to one shared VideoCodec, which muxes, pauses
 * and resumes a single file. With type 2, frames and audio are timestamped, tagged with the
 * current clip counter and queued in FrameQueue and AudioQueue, and a background ProcessTask
 * drains them into ClipComposer. The camera thread calls onPreviewFrame, an audio HandlerThread
 * runs AudioRecordTask and the video_process thread runs ProcessTask; they share recordState, the
 * queues and the clip stack, and lock guards changes to the clip stack. Callers call
 * prepareRecording, then alternate startRecording and pauseRecording, and finish with stop, whose
 * outcome reaches RecordListener through MainHandler.
 */
package com.dortefen.recorder.controller;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.dortefen.recorder.CameraParams;
import com.dortefen.recorder.RecordSession;
import com.dortefen.recorder.RecordState;
import com.dortefen.recorder.ffmpeg.RecorderConfig;
import com.dortefen.recorder.util.MP4ParserUtil;
import com.dortefen.recorder.util.MediaSaveUtil;
import com.dortefen.recorder.util.VideoFileUtil;
import com.dortefen.video.IWBVideoView;
import com.dortefen.wbvideocodec.CodecFrame;
import com.dortefen.wbvideocodec.VideoCodec;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 录制控制:预览帧与音频采集、编码及分片拼接
 */
public class RecordController implements Camera.PreviewCallback {
    private static final String TAG = RecordController.class.getSimpleName();
    private Context mContext;
    /**
     * Encoder settings chosen in initRecorder by type and then given the sample rate and channel
     * count that probeAudioConfig found; startRecording passes them to each new clip.
     */
    private RecorderConfig recorderConfig;
    /**
     * Gates capture: onPreviewFrame and the audio readers only hand data on while this is
     * RECORDING. stop sets FINISHING, which ProcessTask and setProgress check.
     */
    private RecordState recordState;
    public VideoRecordConfig recordConfig;
    /**
     * Guarded by lock wherever ProcessTask, removeLastClip or hasClip touch it.
     */
    private ClipComposer clipStack;//以视频分片储存

    /**
     * Filled by onPreviewFrame on the camera thread and drained by ProcessTask; each entry carries
     * the clip counter that was current when the frame arrived.
     */
    private FrameQueue frameQueue;
    private AudioQueue audioQueue;

    private HandlerThread audioHandlerThread;
    private Handler audioThreadHandler;
    /**
     * Reset to zero for each started clip and pre-incremented per queued frame, so the first frame
     * of a clip is numbered 1.
     */
    private int frameCounter;

    // Audio
    private AudioRecord audioRecord;
    private IWBVideoView mIWBVideoView;
    /**
     * probeAudioConfig sets these audio parameters. AudioRecordTask reuses the rate, channel and
     * format, but sizes its own buffer at twice the minimum.
     */
    private int audioFormat;
    private int audioChannelConfig;
    private int audioSampleRate;
    private int audioBufferSize;
    private int audioBitsPerSample;
    private VideoCodec videoCodec;

    private ProcessTask processTask;
    private AudioPositionListener audioPositionListener;
    private Thread processThread;

    private RecordListener listener;
    private AudioRecordTask audioTask;
    private CodecFrame currentFrame;
    private long lastTickUs;
    /**
     * Static, so it is shared by every controller instance; it serializes clip-stack access
     * between the process thread and callers.
     */
    private static final Object lock = new Object();
    /**
     * Static; held in onPreviewFrame while a type 2 frame is built and queued.
     */
    private static final Object frameLock = new Object();
    /**
     * Wall-clock bounds of the current clip: startRecording sets the start and pauseRecording sets
     * the end.
     */
    private long clipStartMs;
    private long clipEndMs;
    /**
     * Set by setActive when it starts a run and by ProcessTask.run; read by setActive and stop to
     * know whether a run is in progress.
     */
    private volatile boolean processing;
    /**
     * Reset whenever the clips are discarded after a compose or stitch failure; its total duration
     * feeds the progress ratio.
     */
    private RecordSession recordTimer;
    public CameraParams cameraParams;
    /**
     * Path of the copied or stitched type 2 result, handed to onComposeSuccess; initRecorder sets
     * it to null.
     */
    private String workedVideoPath = "";
    private RecorderConfig defaultRecorderConfig;
    /**
     * Bound to the looper of the thread that constructs the controller, so MainHandler's listener
     * calls run there. A message with what 1 means finished and what 2 means failed.
     */
    private Handler mainHandler = new MainHandler();

    /**
     * Loop condition for AudioRecordTask: cleared when the task starts, and set by
     * stopAudioRecord, suspendRecording and release.
     */
    private volatile boolean audioStopped = false;

    /**
     * Type 1 only: makes the first preview frame set the codec resolution and start encoding just
     * once.
     */
    private boolean codecResolutionSet = false;

    /**
     * Type 1 only: tells startRecording whether to begin a new mux or resume the paused one.
     */
    private boolean paused = false;
    private int lastClipIndex = 0;

    /**
     * Clip counter seen on the previous preview frame. A change makes onPreviewFrame set the new
     * clip's codec resolution, and pauseRecording marks this clip ready to compose.
     */
    private int lastClipId = -1;
    private int lastEncodedId = -1;

    /**
     * Of the codec callbacks, only the finish does anything: it posts message 1, so the success
     * path runs on mainHandler's thread.
     */
    VideoCodec.EventHandler codecEventHandler = new VideoCodec.EventHandler() {
        @Override
        public void onRecordStarted(String path) {

        }

        @Override
        public void onRecordPause(String path) {

        }

        @Override
        public void onRecordResume(String path) {

        }

        @Override
        public void onRecordFinished(String path) {
            mainHandler.sendEmptyMessage(1);
        }
    };


    /**
     * 帧与音频时间戳的起点(ms)
     */
    long recordStartMs = 0;

    /**
     * Starts STOPPED and copies the enabled record size onto defaultRecorderConfig. It then calls
     * initRecorder, which starts the audio thread, builds the queues and worker and probes audio
     * formats.
     */
    public RecordController(Context context, CameraParams cameraParams, RecordSession timer, VideoRecordConfig recordConfig) {
        this.mContext = context;
        this.recordState = RecordState.STOPPED;
        this.cameraParams = cameraParams;
        this.recordTimer = timer;
        this.recordConfig = recordConfig;
        this.defaultRecorderConfig = RecorderConfig.createH264HighConfig();
        if (this.recordConfig != null && this.recordConfig.isEnable()) {
            this.defaultRecorderConfig.targetWidth = this.recordConfig.width;
            this.defaultRecorderConfig.targetHeight = this.recordConfig.height;
        }
        initRecorder();
    }

    /**
     * Turns process-thread outcomes into listener calls. Message 1 finishes the clips and reports
     * the output path, which is workedVideoPath for type 2 and the codec's file otherwise. Message
     * 2 reports the failure code carried in obj.
     */
    public class MainHandler extends Handler {
        private MainHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // An exception from a listener or a null field is printed and swallowed, so the
            // handler's thread keeps running.
            try {
                switch (msg.what) {
                    case 1: {
                        if (clipStack != null) {
                            clipStack.allClipsFinished();
                        }
                        // Progress is reported as 100 on both outcomes, before the result itself.
                        listener.onProgress(100);
                        if (recordConfig.type == 2) {
                            listener.onComposeSuccess(workedVideoPath);
                        } else {
                            listener.onComposeSuccess(videoCodec.getFileName());
                        }
                    }
                    break;
                    case 2: {
                        listener.onProgress(100);
                        // obj is the boxed stitchResult from ProcessTask: 1 when the clips were
                        // discarded, or the nonzero code returned by stitchVideo2.
                        listener.onCombineFailed((Integer) msg.obj);
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passed to stitchVideo2. On abort, the timer and clips are cleared, just as after a failed
     * return.
     */
    public interface StitchCallback {
        void onStitchAborted();
    }

    /**
     * A fresh task each time, run on the audio HandlerThread; it keeps that thread busy until
     * audioStopped is set.
     */
    private void postAudioTask() {
        audioTask = new AudioRecordTask();
        audioThreadHandler.post(audioTask);
    }

    /**
     * Owns the AudioRecord for one session. It opens the recorder with the probed parameters and
     * reads 2048-byte buffers until audioStopped is set. Each non-empty buffer read while
     * RECORDING goes to the audio queue for type 2, or to the codec otherwise. The finally block
     * runs stopAudioRecord on every exit path, including the early returns.
     */
    public class AudioRecordTask implements Runnable {
        private AudioRecordTask() {
        }

        @Override
        public void run() {
            // Cleared first, so a task posted after an earlier stop can loop again.
            audioStopped = false;
            try {
                String s = "mAudioRate:" + audioSampleRate + ",mAudioChannel:" + audioChannelConfig + ",mAudioFormat:" + audioFormat + ",mAudioBufferSize:" + audioBufferSize;
                // Twice the platform minimum: for example, a 3584-byte minimum gives 7168, which
                // leaves room above each 2048-byte read.
                int bufferSize = AudioRecord.getMinBufferSize(audioSampleRate, audioChannelConfig, audioFormat) * 2;
                audioRecord = new AudioRecord(0, audioSampleRate, audioChannelConfig, audioFormat, bufferSize);
                // Both start-up failures report -2 and return; the finally block still releases
                // the recorder.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    if (listener != null) {
                        listener.onError(-2, "初始化音频失败，请重试");
                    }
                    return;
                }
                audioRecord.startRecording();
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    if (listener != null) {
                        listener.onError(-2, "初始化音频失败，请重试");
                    }
                    return;
                }
                while (!RecordController.this.audioStopped) {
                    // A new array on each pass, so a buffer already handed to the queue or codec
                    // is not overwritten by the next read.
                    byte[] buffer = new byte[2048];
                    try {
                        int ret = audioRecord.read(buffer, 0, buffer.length);
                        // Data read while not RECORDING is dropped, and the microphone stays open
                        // between clips.
                        if (ret > 0 && recordState == RecordState.RECORDING) {
                            if (recordConfig.type == 2) {
                                // Milliseconds since recordStartMs, the same origin as type 2
                                // video frames; the int cast holds about 24.8 days of elapsed
                                // time.
                                long tick = System.nanoTime() / 1000000;
                                int timestamp = (int) (tick - recordStartMs);
                                // Tagged with the current clip counter, so ProcessTask hands it to
                                // the matching clip.
                                audioQueue.addAudio(clipStack.getClipCounter(), buffer, timestamp);
                            } else {
                                CodecFrame frame = new CodecFrame();
                                frame.data = buffer;
                                videoCodec.sendPcmFrame(frame);
                            }
                        }
                    } catch (Exception ex) {
                        // 单次读取失败时继续采集
                    }
                }

            } catch (IllegalStateException ex) {
                // An IllegalStateException during set-up or start reports the same -2 error as the
                // state checks.
                if (listener != null) {
                    listener.onError(-2, "初始化音频失败，请重试");
                }
            } catch (Exception ex) {
                // 异常时直接释放录音
            } finally {
                stopAudioRecord();

            }
        }
    }

    /**
     * Searches rates, then formats, then channels, in that nesting order, and keeps the first
     * combination whose AudioRecord reaches STATE_INITIALIZED. The winner is stored in the audio
     * fields and in recorderConfig, and the method returns false if no combination initializes.
     * Each test recorder is released before moving on, including the one that succeeded.
     */
    private boolean probeAudioConfig() {
        boolean isFormatOK = false;
        for (int rate : RecorderConfig.SAMPLE_RATE_LIST) {
            for (short format : RecorderConfig.SAMPLE_FROMAT_LIST) {
                for (short channel : RecorderConfig.SAMPLE_CHANNEL_LIST) {
                    int bufferSize = 0;
                    AudioRecord audioRecorder = null;
                    try {
                        // Combinations the platform rejects are skipped before any recorder is
                        // built.
                        bufferSize = AudioRecord.getMinBufferSize(rate, channel, format);
                        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
                            String err = "getMinBufferSize:" + bufferSize + "," + rate + "," + channel + "," + format;
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    try {
                        // The shared buffer size is twice the minimum, for example 1024 becomes
                        // 2048. It is written for every combination that gets this far, including
                        // ones that later fail.
                        audioBufferSize = bufferSize * 2;
                        if (audioBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    try {
                        // A constructor failure just moves on to the next combination.
                        audioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, rate, channel, format, audioBufferSize);
                    } catch (IllegalArgumentException e) {
                        String err = e + "--audioRecorder:" + rate + "," + channel + "," + format;
                        continue;
                    } catch (Exception e) {
                        String err = e + "--audioRecorder:" + rate + "," + channel + "," + format;
                        continue;
                    }

                    try {
                        if (audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                            isFormatOK = true;
                            recorderConfig.sampleAudioRateInHz = rate;
                            // Only 8-bit and 16-bit PCM set audioBitsPerSample; any other format
                            // leaves it unchanged.
                            switch (format) {
                                case AudioFormat.ENCODING_PCM_8BIT: {
                                    audioBitsPerSample = 8;
                                }
                                break;
                                case AudioFormat.ENCODING_PCM_16BIT: {
                                    audioBitsPerSample = 16;
                                }
                                break;
                            }
                            // Only mono and stereo set audioChannels; any other channel mask
                            // leaves it unchanged.
                            switch (channel) {
                                case AudioFormat.CHANNEL_IN_MONO: {
                                    recorderConfig.audioChannels = 1;
                                }
                                break;
                                case AudioFormat.CHANNEL_IN_STEREO: {
                                    recorderConfig.audioChannels = 2;
                                }
                                break;
                            }
                            audioFormat = format;
                            audioChannelConfig = channel;
                            audioSampleRate = rate;
                            // Leaves the channel loop; the isFormatOK checks after the inner loops
                            // then break out of the format and rate loops too.
                            break;
                        } else {
                            audioRecorder.release();
                            String err = "audioRecorder:" + audioRecorder.getState() + "," + rate + "," + channel + "," + format;
                            audioRecorder = null;
                        }
                    } catch (Exception e) {
                        // 尝试下一种参数组合
                    } finally {
                        // Runs for the successful recorder as well, so the probe holds no
                        // microphone afterwards; capture later opens its own AudioRecord.
                        if (audioRecorder != null) {
                            audioRecorder.release();
                            audioRecorder = null;
                        }
                    }

                }
                if (isFormatOK) {
                    break;
                }
            }
            if (isFormatOK) {
                break;
            }
        }
        return isFormatOK;
    }

    /**
     * Does nothing while already RECORDING. For types other than 1, it resets the shared time
     * origin and frame count, pushes a new clip built from recorderConfig and makes sure the
     * process thread is running. For type 1, the first call starts a muxed file and a call after a
     * pause resumes it.
     */
    public void startRecording() {
        if (recordState == RecordState.RECORDING) {
            return;
        } else {
            if (recordConfig.type != 1) {
                // Monotonic clock in milliseconds; video and audio timestamps are measured from
                // here, so each clip's timestamps start near 0.
                recordStartMs = System.nanoTime() / 1000000;//ms
                frameCounter = 0;
                // Pushed before recordState becomes RECORDING, so the capture threads only queue
                // data once the clip is in the stack.
                clipStack.pushClip(recorderConfig);
                lastTickUs = System.currentTimeMillis();
                clipStartMs = System.currentTimeMillis();
                recordState = RecordState.RECORDING;
                processTask.setActive(true);
            } else {
                // A name is generated on every call, but it is only used when a new mux starts.
                String fileName = VideoFileUtil.generateVideoFilename("", mContext.getApplicationContext());
                if (!paused) {
                    videoCodec.startMux(fileName);
                } else {
                    videoCodec.resumeRecorde();
                    paused = false;
                }
            }
            lastTickUs = System.nanoTime() / 1000;
            recordState = RecordState.RECORDING;
        }
    }

    /**
     * Does nothing unless RECORDING. It stops data flowing by leaving RECORDING, then either marks
     * the clip last seen by onPreviewFrame as ready to compose or pauses the type 1 codec. Finally
     * it asks the listener to enable its next step.
     */
    public void pauseRecording() {
        if (recordState == RecordState.RECORDING) {
            recordState = RecordState.STOPPED;
            clipEndMs = System.currentTimeMillis();
            String msg = "end clip time interval:" + (clipEndMs - clipStartMs);
            if (recordConfig.type != 1) {
                // lastClipId is -1 before any preview frame has arrived; then no clip is found and
                // nothing is marked.
                ClipInfo info = clipStack.findClipById(lastClipId);
                if (info != null) {
                    msg = "endClip id = " + lastClipId;
                    info.readyToCompose = true;
                }
            } else {
                videoCodec.pauseRecorde();
            }
            paused = true;
            if (listener != null) {
                listener.requestEnableNext();
            }
        }
    }

    /**
     * Starts audio capture and the process thread but leaves recordState STOPPED, so nothing is
     * kept until startRecording.
     */
    public void prepareRecording() {
        postAudioTask();
        if (processTask != null) {
            processTask.setActive(true);
        }
        recordState = RecordState.STOPPED;
    }

    /**
     * Lets the process thread exit once both queues are empty, and releases the microphone.
     */
    public void suspendRecording() {
        if (processTask != null) {
            processTask.setActive(false);
        }
        stopAudioRecord();
        // Set here as well because stopAudioRecord only sets it when a recorder existed; this
        // still ends a loop that has not yet opened one.
        audioStopped = true;
    }

    /**
     * Drops the newest clip under lock and tells the listener when none are left. It then restarts
     * the process thread if that thread had exited, and always returns true.
     */
    public boolean removeLastClip() {
        synchronized (lock) {
            if (!clipStack.isEmpty()) {
                clipStack.removeLastClip();
            }
            if (clipStack.isEmpty()) {//全册空了
                if (listener != null) {//空的则通知去录制
                    listener.onClipsEmpty();
                }
            }
            if (processTask != null) {
                processTask.setActive(true);
            }
            return true;
        }
    }

    /**
     * Adds a clip from an existing file with the given audio flag, then lets the listener enable
     * its next step, as after a pause.
     */
    public void addExistingClip(String path, boolean hasAudio) {
        clipStack.addExistingClip(path, hasAudio);
        if (listener != null) {
            listener.requestEnableNext();
        }
    }


    /**
     * Reader for AudioRecord periodic notifications. It reads up to 4096 bytes and routes them by
     * type like AudioRecordTask, but only when both audioRecord and videoCodec exist.
     */
    public class AudioPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
        private AudioPositionListener() {
        }

        @Override
        public void onMarkerReached(AudioRecord recorder) {

        }

        @Override
        public void onPeriodicNotification(final AudioRecord recorder) {
            String s = "mAudioBufferSize:" + audioBufferSize;
            byte[] buffer = new byte[4096];
            if (audioRecord == null) {
                return;
            }
            if (videoCodec == null) {
                return;
            }
            int length = audioRecord.read(buffer, 0, buffer.length);
            if (length > 0 && recordState == RecordState.RECORDING) {
                if (recordConfig.type == 2) {
                    audioQueue.addAudio(clipStack.getClipCounter(), buffer, length);
                } else {
                    CodecFrame frame = new CodecFrame();
                    frame.data = buffer;
                    videoCodec.sendPcmFrame(frame);
                }
            }
        }
    }

    /**
     * Worker loop on the video_process thread. Each pass polls one frame and one audio buffer and
     * hands them to the clip stack under lock, so neither stream waits on the other. When the loop
     * ends in FINISHING for a type other than 1, it waits for the composer, copies or stitches the
     * clips and posts the outcome to mainHandler.
     */
    public class ProcessTask implements Runnable {
        private boolean progressInitialized = false;
        /**
         * Queue length when progress was first computed after stop; the remaining frames are
         * measured against this baseline.
         */
        private int clipFrameTotal;
        private long totalDurationMs;
        /**
         * Share of the progress bar given to draining queued frames; remainRatio holds the rest.
         */
        private float clipRatio;
        private float remainRatio;
        private boolean active;
        private int progress;

        private ProcessTask() {
        }

        /**
         * Setting true starts a new thread only when processing is false, so while a run is in
         * progress no second thread is started. Setting false lets the running loop exit once the
         * queues are empty.
         */
        public void setActive(boolean active) {
            this.active = active;
            if (active && !processing) {
                processing = true;
                processThread = new Thread(processTask, "video_process");
                processThread.start();
            }
        }

        @Override
        public void run() {
            processing = true;
            // Uses android.os.Process priorities, where lower numbers mean higher priority, so 1
            // is just below the default of 0.
            Process.setThreadPriority(1);
            // The loop keeps going while either queue holds data, even after active turns false,
            // so everything queued before stop is still handed to the clips.
            while (!frameQueue.isEmpty() || !audioQueue.isEmpty() || active) {
                FrameData frame = frameQueue.pollFrame();
                if (frame != null) {
                    synchronized (lock) {
                        // Remembered so that, when finishing, the clip of the last encoded frame
                        // can be marked ready to compose.
                        lastEncodedId = frame.clipId;
                        clipStack.onYuvFrame(frame);
                        // Passing 0 keeps the second progress term at zero, so only the
                        // frame-drain term moves.
                        setProgress(0);
                    }

                }
                AudioFrame audio = audioQueue.poll();
                if (audio != null) {
                    synchronized (lock) {
                        clipStack.onAudioFrame(audio);
                    }
                }

            }
            String str = "record break" + frameQueue.size() + audioQueue.size();
            //录制结束时处理分片
            // Type 1 pushes no clips; its codec reports the finish through codecEventHandler.
            if (recordState == RecordState.FINISHING && recordConfig.type != 1) {
                boolean needStitch = false;
                int stitchResult = -1;
                int result = 1; //1:完成  2:失败
                synchronized (lock) {
                    final ClipInfo c = clipStack.findClipById(lastEncodedId);
                    if (c != null) {
                        c.readyToCompose = true;
                    }
                    // Holds lock and polls the composer until it reports -1 or 1. On -1 the timer
                    // is reset, the clips are discarded and failure code 1 is reported; on 1
                    // stitching can go ahead. Any other state keeps looping.
                    while (true) {
                        int state = clipStack.getComposedState();
                        if (state == -1) {
                            recordTimer.reset();
                            clipStack.clearClips();
                            stitchResult = 1;
                            result = 2;
                            break;
                        } else if (state == 1) {
                            needStitch = true;
                            break;
                        }
                    }
                }
                str = "mClipStack.size:" + clipStack.size() + " mWorkedVideo = " + workedVideoPath;

                // Success keeps result 1, so message 1 reports workedVideoPath through
                // onComposeSuccess.
                if (needStitch) {
                    //只有一个片段,直接拷贝
                    if (clipStack.size() == 1) {
                        reportProgress(100);
                        File file = new File(clipStack.getClipPaths()[0]);
                        // A missing single file is handled like a compose failure: message 2 with
                        // code 1.
                        if (file.exists()) {
                            workedVideoPath = VideoFileUtil.generateVideoFilename("", mContext.getApplicationContext());
                            MediaSaveUtil.copyVideoFile(file, new File(workedVideoPath));
                            str = "copyVideoFile to mWorkedVideo =  " + workedVideoPath;
                        } else {
                            str = "clipStack size 1 but file not exist " + file.getPath();
                            result = 2;
                            stitchResult = 1;
                            recordTimer.reset();
                            clipStack.clearClips();
                        }
                    } else {
                        workedVideoPath = VideoFileUtil.generateVideoFilename("", mContext.getApplicationContext());
                        str = "generate mWorkedVideo =  " + workedVideoPath;
                        for (String path : clipStack.getClipPaths()) {
                            str = "avformat stitch videos:" + path;
                        }
                        // Clip paths in stack order. The code treats a return of 0 as success; any
                        // other value becomes the failure code in message 2.
                        List<String> clipPaths = Arrays.asList(clipStack.getClipPaths());
                        int ret = MP4ParserUtil.stitchVideo2(mContext, clipPaths, workedVideoPath, false, new StitchCallback() {
                            @Override
                            public void onStitchAborted() {
                                recordTimer.reset();
                                clipStack.clearClips();
                            }
                        });
                        if (ret != 0) {
                            recordTimer.reset();
                            clipStack.clearClips();
                            stitchResult = ret;
                            result = 2;
                        }
                        str = "result = " + ret;
                    }
                }

                // The outcome is only posted while the hosting activity exists and is not
                // finishing; either way, processing is cleared below.
                if (mIWBVideoView != null && mIWBVideoView.getVideoActivity() != null && !mIWBVideoView.getVideoActivity().isFinishing()) {
                    Message msg = new Message();
                    msg.what = result;
                    msg.obj = stitchResult;
                    mainHandler.sendMessage(msg);
                }

                // Reset so the next finish recomputes the progress baseline.
                progressInitialized = false;

                // Lets a later setActive(true) start a new worker thread.
                processing = false;
            } else {
                // Reached for type 1, and whenever the loop ends without FINISHING, for example
                // after suspendRecording or release.
                processing = false;
            }
        }

        /**
         * 主线程播放的进度在编码一侧获取
         */
        private void setProgress(int doneMs) {
            // Only acts after stop. The first call fixes the baseline from the queue length at
            // that moment and the recorded total duration.
            if (recordState == RecordState.FINISHING && clipStack != null && frameQueue != null) {
                int clips = clipStack.size();
                if (!progressInitialized) {
                    progressInitialized = true;
                    clipFrameTotal = frameQueue.size();
                    totalDurationMs = recordTimer.getTotalDuration();
                    // Queued frames converted to milliseconds at the configured frame rate: 150
                    // frames at 30 fps is 5000 ms. With 10000 ms recorded, clipRatio is
                    // 5000/15000, about 0.33, and remainRatio about 0.67.
                    float stack = clipFrameTotal * 1000.0f / RecorderConfig.frameRate;
                    clipRatio = stack / (totalDurationMs + stack);
                    remainRatio = 1.0f - clipRatio;
                }

                if (clips == 1) {
                    //如果是1,进度从 0-100走完
                    if (clipFrameTotal != 0 && frameQueue != null) {
                        // With one clip the bar is simply the drained fraction: 150 queued at the
                        // start with 60 left gives (150-60)*100/150 = 60.
                        progress = (clipFrameTotal - frameQueue.size()) * 100 / clipFrameTotal;
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }
                } else {
                    //第一部分
                    float p = clipFrameTotal != 0 ? clipRatio * (clipFrameTotal - frameQueue.size()) / (float) clipFrameTotal : 0;
                    //第二部分
                    p += remainRatio * doneMs / totalDurationMs;
                    // With the ratios above, 75 of 150 frames drained and doneMs 0, p is 0.333 ×
                    // 0.5 ≈ 0.167, which truncates to 16.
                    progress = (int) (p * 100.0f);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }

                }
            }
        }

        /**
         * Used for the single-clip copy, which drains no frames.
         */
        private void reportProgress(int progress) {
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }

    /**
     * Starts the audio HandlerThread and chooses encoder settings by type: H.264 unless the type
     * is 2, MPEG-4 for type 2. It then creates the shared codec, clip stack, queues, worker and
     * position listener, and probes audio last, returning the probe's result. Every capture method
     * uses these objects, so this must run first.
     */
    public boolean initRecorder() {
        audioHandlerThread = new HandlerThread("audio_thread_mars");
        audioHandlerThread.start();


        audioThreadHandler = new Handler(audioHandlerThread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        if (recordConfig.type != 2) {
            recorderConfig = RecorderConfig.createH264Config();
        } else {
            recorderConfig = RecorderConfig.createMPEG4HighConfig();
        }
        if (recordConfig != null && recorderConfig != null) {
            if (recordConfig != null && recordConfig.isEnable()) {
                // The target becomes a square of the larger side: 1280×720 gives 1280×1280.
                int max = Math.max(recordConfig.width, recordConfig.height);
                recorderConfig.targetHeight = max;
                recorderConfig.targetWidth = max;
            }
        }

        recorderConfig.recordType = recordConfig.type;
        // The single codec that types other than 2 send frames and audio to; its finish reaches
        // codecEventHandler.
        videoCodec = new VideoCodec();
        videoCodec.initEncoder(codecEventHandler, null, null);
        workedVideoPath = null;
        clipStack = new ClipComposer(mContext.getApplicationContext());
        frameQueue = new FrameQueue();
        audioQueue = new AudioQueue();
        processTask = new ProcessTask();
        audioPositionListener = new AudioPositionListener();
        if (!probeAudioConfig()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Camera-thread entry for each preview buffer. For types other than 1, a change of clip
     * counter sets that clip's codec resolution from the preview size with 480 and 480; type 1
     * configures and starts the shared codec on the first frame. Frames are only forwarded while
     * RECORDING: type 2 queues them with a timestamp and a running number, and other types send
     * them straight to the codec.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        //每次根据分片改变编码器参数
        int clipCounter = clipStack.getClipCounter();

        if (recordConfig.type != 1) {
            if (clipStack != null && !clipStack.isEmpty() && (lastClipId != clipCounter)) {
                ClipInfo info = clipStack.findClipById(clipCounter);
                if (info != null && info.codec != null && cameraParams != null) {
                    info.codec.setResolution(cameraParams.previewWidth, cameraParams.previewHeight, 480, 480);
                }
            }
            lastClipId = clipCounter;
        } else {
            if (!codecResolutionSet) {
                videoCodec.setResolution(cameraParams.previewWidth, cameraParams.previewHeight, 480, 480);
                videoCodec.startEncode();
                codecResolutionSet = true;
            }
        }

        if (recordState == RecordState.RECORDING) {
            if (recordConfig.type == 2) {
                synchronized (frameLock) {
                    CodecFrame frame = new CodecFrame();
                    frame.data = data;
                    frame.degree = cameraParams.degree;
                    frame.flip = cameraParams.flip;
                    long tick = System.nanoTime() / 1000000;
                    frame.timestamp = tick - recordStartMs;
                    currentFrame = frame;
                    // The timestamp is milliseconds since recordStartMs, so a frame 40 ms after
                    // startRecording gets 40; the count is pre-incremented, so the first frame is
                    // 1.
                    frameQueue.addFrame(clipStack.getClipCounter(), frame, frame.timestamp, cameraParams.previewWidth, cameraParams.previewHeight, frame.degree, frame.flip, ++frameCounter);
                }
            } else {
                CodecFrame frame = new CodecFrame();
                frame.data = data;
                frame.degree = cameraParams.degree;
                frame.flip = cameraParams.flip;
                videoCodec.sendYuvFrame(frame);
            }
        }
    }

    /**
     * Synchronized, so the audio thread's finally block and a caller's suspendRecording cannot
     * release the recorder at the same time. Errors from stop and release are ignored, and
     * audioStopped is set only when a recorder existed.
     */
    public synchronized void stopAudioRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ex) {
                // 已停止
            }
            try {
                audioRecord.release();
            } catch (IllegalStateException ex) {
                // 已释放
            }
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord = null;
            RecordController.this.audioStopped = true;
        }
    }

    /**
     * Releases both queues, ends the audio loop and quits its thread, and lets the worker wind
     * down. It also removes a pending audio task, drops the listener and releases the clips.
     */
    public void release() {
        frameQueue.release();
        audioQueue.release();
        audioStopped = true;
        if (audioHandlerThread != null) {
            audioHandlerThread.quit();
            audioHandlerThread = null;
        }
        if (processTask != null) {
            processTask.setActive(false);
        }
        if (audioThreadHandler != null) {
            audioThreadHandler.removeCallbacks(audioTask);
        }
        if (listener != null) {
            listener = null;
        }
        releaseClips();
    }

    /**
     * Moves to FINISHING, shows loading and lets the worker finish. For types other than 1, if no
     * worker is running, message 1 reports success at once; otherwise ProcessTask posts the
     * outcome. Type 1 stops the codec and relies on onRecordFinished.
     */
    public void stop() {
        recordState = RecordState.FINISHING;
        // The listener must be set before stop is called.
        listener.showLoadingAsync();
        processTask.setActive(false);
        if (recordConfig.type != 1) {
            if (!processing) {
                mainHandler.sendEmptyMessage(1);
            }
        } else {
            videoCodec.stop();
        }
    }


    public int getVideoClipSize() {
        return clipStack.size();
    }

    public boolean isRecording() {
        return recordState == RecordState.RECORDING;
    }

    public void releaseClips() {
        if (clipStack != null) {
            clipStack.release();
        }
    }


    /**
     * Read under lock, so it does not race with ProcessTask or removeLastClip changing the stack.
     */
    public boolean hasClip() {
        synchronized (lock) {
            if (!clipStack.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to a clip that has audio.
     */
    public void addExistingClip(String path) {
        addExistingClip(path, true);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }


    /**
     * Whether ProcessTask posts its result depends on this view's activity still being open.
     */
    public void setVideoView(IWBVideoView videoView) {
        mIWBVideoView = videoView;
    }


}
