/*
 * Keeps one recording session's clips on a stack and encodes their frames on a background thread.
 * Camera YUV frames go through onYuvFrame into a queue, and EncodeThread polls them, encodes each
 * one with the shared Encoder under lock and writes the output into the clip's stream. A clip is
 * composed into its mp4 when it is ready and its encode count matches the count the frame carried,
 * or later when the queue is idle. Each time a clip is finished, removed or cleared, the encoder's
 * video side is stopped and recreated so the next clip starts on a fresh one. The constructor
 * starts the thread, so release is what stops it and the encoders.
 */
package com.dortefen.recorder.controller;

import android.content.Context;

import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.ffmpeg.FFmpegRecorder;
import com.dortefen.recorder.ffmpeg.RecorderConfig;
import com.dortefen.recorder.util.VideoFileUtil;
import com.dortefen.wbencoder.Encoder;
import com.dortefen.wbvideocodec.CodecFrame;
import com.dortefen.wbvideocodec.VideoCodec;

import java.io.File;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ClipComposer {

    private static final String TAG = "h";
    private Context context;
    /**
     * Newest clip sits on top, so removeLastClip pops the latest one; iterating the stack visits
     * clips from oldest to newest.
     */
    private Stack<ClipInfo> clips;
    private String sessionName;
    /**
     * Incremented before each use, so the first clip gets id 1; it is never decremented, so ids
     * stay distinct after removals and findClipById can match frames to clips.
     */
    private int clipCounter;
    /**
     * Points at the clip startNewClip built last; nulled when that clip is popped, which lets
     * pushClip with recordType 1 create a new one.
     */
    public ClipInfo currentClip = null;
    private boolean composeFlag;
    private EncodeThread encodeThread;
    /**
     * Shared by the callers of onYuvFrame and EncodeThread; release nulls it, which ends the
     * thread's loop and makes onYuvFrame drop new frames.
     */
    private ConcurrentLinkedQueue<FrameData> pendingFrames = new ConcurrentLinkedQueue<FrameData>();
    private Encoder encoder;
    /**
     * Guards every encoder stop/createVideo switch and every video encode, so a switch never runs
     * in the middle of an encode on the worker thread.
     */
    private Object lock = new Object();

    public ClipComposer(Context context) {
        this.context = context;
        clips = new Stack<ClipInfo>();
        // Generated once, so all clips of this instance share the folder returned by
        // getSessionFolderPath.
        sessionName = VideoFileUtil.generateRecordingSessionName(null, 0, context);
        clipCounter = 0;
        //初始化硬编码struct
        encoder = new Encoder(RecorderConfig.videoBitrate,
                RecorderConfig.frameRate);
        encoder.createVideo();
        encoder.createAudio();

        //初始化合成线程
        encodeThread = new EncodeThread();
        // The encoder is created before this start, so it exists by the time the thread polls its
        // first frame.
        encodeThread.start();
    }

    /**
     * For each unfinished clip it stops the clip and swaps the encoder's video output, then
     * releases any FFmpeg recorder, empties the stack and deletes the session folder
     * asynchronously.
     */
    public void clearClips() {
        synchronized (lock) {
            for (ClipInfo clip : clips) {
                if (!clip.finished) {
                    clip.stop();
                    clip.finished = true;
                    //切换新的mp4
                    encoder.stop();
                    encoder.createVideo();
                }
                FFmpegRecorder recorder = clip.ffmpegRecorder;
                if (recorder != null) {
                    recorder.release();
                    clip.ffmpegRecorder = null;
                }
            }
        }
        clips.removeAllElements();
        VideoFileUtil.cleanupFileRoundAsync(getSessionFolderPath());
    }

    /**
     * Paths are in stack order, oldest clip first; for clips 1, 2, 3 the array is their paths in
     * that order.
     */
    public String[] getClipPaths() {
        String[] paths = new String[clips.size()];
        try {
            int i = 0;
            for (ClipInfo cur : clips) {
                paths[i++] = cur.path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Returns -1 as soon as any clip reports -1; otherwise it ANDs the values, so with states 1
     * and 1 the result is 1, and a 0 ends the loop with 0. Null entries are skipped, and an empty
     * stack yields 1.
     */
    public int getComposedState() {
        int isComposed = 1;
        for (ClipInfo clip : clips) {
            if (clip == null) {
                continue;
            }
            if (clip.getComposed() == -1) {
                return -1;
            }
            isComposed &= clip.getComposed();
            if (isComposed == 0) break;
        }
        return isComposed;
    }

    /**
     * Precondition: the stack must not be empty, because Stack.pop throws EmptyStackException. An
     * unfinished clip is stopped and the encoder swapped under lock, then its mp4, h264 and aac
     * files are deleted asynchronously.
     */
    public void removeLastClip() {
        ClipInfo clip = clips.pop();
        if (clip == currentClip) {
            currentClip = null;
        }
        synchronized (lock) {
            if (clip != null && !clip.finished) {
                clip.stop();
                clip.finished = true;
                //切换新的mp4
                encoder.stop();
                encoder.createVideo();
            }
            String log = "to pop and cleanup file end" + clip.clipId;
            VideoFileUtil.cleanupFileAsync(clip.path);
            VideoFileUtil.cleanupFileAsync(clip.h264Path);
            VideoFileUtil.cleanupFileAsync(clip.aacPath);
        }

        // clean up ffmpeg recorder resources
        FFmpegRecorder recorder = clip.ffmpegRecorder;
        if (recorder != null) {
            recorder.release();
            clip.ffmpegRecorder = null;
        }

        // Removing an imported clip clears the flag that addExistingClip set.
        if (clip.existing) {
            composeFlag = false;
        }
    }

    /**
     * Returns true for an empty stack.
     */
    public boolean allClipsFinished() {
        for (ClipInfo clip : clips) {
            if (!clip.finished) {
                return false;
            }
        }
        return true;
    }

    public int getClipCounter() {
        return clipCounter;
    }

    public String getSessionFolderPath() {
        return new File(RecordConfiguration.getInstance(context).workingVideoFolder, sessionName).getAbsolutePath();
    }

    /**
     * A lone clip without content counts as empty, for example one added through addExistingClip
     * with hasAudio false.
     */
    public boolean isEmpty() {
        return clips.isEmpty() || (clips.size() == 1 && !clips.get(0).hasContent);
    }

    /**
     * Shutdown order is: stop the thread, then drop the queue, then finish clips, delete files and
     * stop both encoders.
     */
    public void release() {

        //结束线程和队列
        if (encodeThread != null) {
            encodeThread.running = false;
            // The thread is kept in a local so the field can be nulled before the wait.
            Thread phantom = encodeThread;
            encodeThread = null;
            // Interrupt plus the running flag let the loop exit at its next check.
            phantom.interrupt();
            //wait for the thread to end
            try {
                phantom.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // If the join itself is interrupted, the worker is interrupted again and shutdown
                // continues without waiting for it.
                phantom.interrupt();
            }
        }
        if (pendingFrames != null) {
            pendingFrames.clear();
            pendingFrames = null;
        }

        for (ClipInfo clip : clips) {
            if (!clip.finished) {
                clip.stop();
                clip.finished = true;
            }
            FFmpegRecorder recorder = clip.ffmpegRecorder;
            if (recorder != null) {
                recorder.release();
                clip.ffmpegRecorder = null;
            }
        }
        clips.removeAllElements();
        VideoFileUtil.cleanupFileRoundAsync(getSessionFolderPath());
        encoder.stop();
        //销毁AudioEncoder
        encoder.stopAudio();
    }

    public int size() {
        return clips.size();
    }

    /**
     * Linear search by id; returns null for ids with no clip, such as frames still arriving for a
     * clip that was removed, and callers then drop them.
     */
    public ClipInfo findClipById(int clipId) {
        try {
            for (ClipInfo clip : clips) {
                if (clip.clipId == clipId) {
                    return clip;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The frame is counted on its clip even when the queue is already null; frames for unknown
     * clip ids are neither counted nor queued.
     */
    public void onYuvFrame(FrameData frame) {
        ClipInfo clip = findClipById(frame.clipId);
        if (clip != null) {
            clip.addYuvFrameCount();
            //加入队列
            if (pendingFrames != null) {
                pendingFrames.add(frame);
            }
        }
    }

    public void startNewClip(RecorderConfig config) {
        currentClip = new ClipInfo();
        currentClip.clipId = ++clipCounter;
        // One prefix is shared by the mp4, h264 and aac paths, so the three files of a clip belong
        // together.
        String t = VideoFileUtil.generateVideoPrefix(context);
        currentClip.path = VideoFileUtil.generateFileName(sessionName, t,
                ".mp4", context);
        currentClip.h264Path = VideoFileUtil.generateFileName(sessionName, t,
                ".h264", context);
        currentClip.aacPath = VideoFileUtil.generateFileName(sessionName, t,
                ".aac", context);
        String log = "dopush clipPath:" + currentClip.path;

        try {
            currentClip.codec = new VideoCodec();
            currentClip.codec.initEncoder(new VideoCodec.EventHandler(){
                @Override
                public void onRecordFinished(String s) {
                }

                @Override
                public void onRecordPause(String s) {
                }

                @Override
                public void onRecordResume(String s) {
                }

                @Override
                public void onRecordStarted(String s) {
                }
            }, currentClip.h264Path, currentClip.aacPath);
        } catch (ExceptionInInitializerError e) {
            currentClip.codec = null;
        }
        if (currentClip != null && currentClip.codec != null) {
            //创建新的mux mp4
            currentClip.codec.startMux(currentClip.path);
            currentClip.existing = false;
            currentClip.finished = false;
            currentClip.hasFrames = false;
            currentClip.hasContent = true;

            clips.push(currentClip);
        }
    }

    /**
     * An imported file is marked finished and as having frames, so allClipsFinished and the encode
     * thread never try to compose it; its content flag comes from hasAudio.
     */
    public void addExistingClip(String path, boolean hasAudio) {
        ClipInfo existingClip = new ClipInfo();
        existingClip.clipId = ++clipCounter;
        existingClip.path = path;
        existingClip.existing = true;
        existingClip.finished = true;
        existingClip.hasFrames = true;
        existingClip.hasContent = hasAudio;
        clips.push(existingClip);
        composeFlag = true;
    }

    /**
     * PCM is encoded right away on the caller's thread instead of going through the queue; frames
     * for unknown clips or clips without a codec are dropped.
     */
    public void onAudioFrame(final AudioFrame first) {
        if (first == null) {
            return;
        }
        ClipInfo clip = findClipById(first.clipId);
        if (clip != null && clip.codec != null) {
            CodecFrame ff = new CodecFrame();
            ff.data = first.data;
            ff.timestamp = first.ts;
            //硬编码音频帧
            clip.writeAudioToStream(encoder.encPcmFrame(ff), ff.timestamp);
        }
    }

    public void pushClip(RecorderConfig config) {
        String log = "+++pushClip:" + config.recordType;

        if (config.recordType == 1) { //续拍时只在没有当前片段时新建
            if (currentClip == null) {
                startNewClip(config);
            }
        } else {
            startNewClip(config);
        }
    }

    /**
     * Loops until running is false or the queue is nulled, taking one frame per pass; when the
     * queue is empty it only checks lastClip.
     */
    public class EncodeThread extends Thread {
        volatile boolean running = true;
        /**
         * The clip that most recently received a frame; it lets the idle branch compose a clip
         * that became ready after its final frame was already encoded.
         */
        ClipInfo lastClip = null;

        EncodeThread() {
        }

        @Override
        public void run() {
            while (running && pendingFrames != null) {
                if (pendingFrames.isEmpty()) {
                    synchronized (lock) {
                        //队列空闲时，合成上一个已就绪的片段
                        if (lastClip != null && !lastClip.finished && lastClip.readyToCompose) {
                            String lastClipInfo = "lastClip to composeMp4  = " + lastClip.clipId;
                            lastClip.composeMp4();
                            lastClip.stop();
                            lastClip.finished = true;
                            //切换新的mp4
                            encoder.stop();
                            encoder.createVideo();
                            String endlastClipInfo = "lastClip to composeMp4 end = " + lastClip.clipId;
                        }
                    }
                } else {
                    FrameData frameData = pendingFrames.poll();
                    if (frameData != null) {
                        ClipInfo clip = findClipById(frameData.clipId);
                        if (clip != null && clip.codec != null) {
                            CodecFrame yuvFrame = new CodecFrame();
                            yuvFrame.data = frameData.data;
                            yuvFrame.degree = frameData.degree;
                            yuvFrame.flip = frameData.flip;
                            yuvFrame.timestamp = frameData.timestamp;
                            yuvFrame.width = frameData.width;
                            yuvFrame.height = frameData.height;
                            clip.hasFrames = true;

                            synchronized (lock) {
                                //编码
                                clip.writeVideoToStream(encoder.encYuvFrame(yuvFrame), yuvFrame.timestamp);
                                //转码
                                if (clip.readyToCompose && !clip.finished && clip.getVideoEncCount() == frameData.expectedEncCount) {
                                    String curClipInfo = "curClip to composeMp4  = " + clip.clipId;
                                    clip.composeMp4();
                                    clip.stop();
                                    clip.finished = true;
                                    //切换新的mp4
                                    encoder.stop();
                                    encoder.createVideo();
                                    String endCurClipInfo = "curClip to composeMp4 end = " + clip.clipId;
                                }
                                lastClip = clip;
                            }

                        }
                    }
                }
            }
        }
    }

}
