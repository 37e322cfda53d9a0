package com.dortefen.wbvideocodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records camera frames and microphone PCM into one MP4: H.264 video of the output size and
 * AAC audio (44.1 kHz stereo, as the recorder's first audio choice), timed by the wall clock
 * with paused spans left out.
 */
public class VideoCodec {

    /** Told as the recording moves on; each call carries the MP4 path. */
    public interface EventHandler {
        void onRecordStarted(String path);

        void onRecordPause(String path);

        void onRecordResume(String path);

        void onRecordFinished(String path);
    }

    /** Told when the MP4 file is complete. */
    public interface MuxCallBack {
        void onMuxFinished(String path);
    }

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int AUDIO_BITRATE = 128000;
    private static final int VIDEO_BITRATE = 1200000;
    private static final int FRAME_RATE = 24;

    private EventHandler eventHandler;
    private String fileName;
    private int inWidth;
    private int inHeight;
    private int outWidth = 480;
    private int outHeight = 480;
    private MediaEncoder videoEncoder;
    private MediaEncoder audioEncoder;
    private MediaMuxer muxer;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted;
    private boolean encoding;
    private boolean paused;
    private long startMs;
    private long pausedAtMs;
    private long pausedTotalMs;
    private long lastVideoUs = -1;
    private long lastAudioUs = -1;
    private int extraRotate;
    private boolean extraFlip;
    private int videoFormat = CoderConstants.VCOLORFORMAT;

    public void initEncoder(EventHandler eventHandler, String h264Path, String aacPath) {
        this.eventHandler = eventHandler;
    }

    /** Size of the camera frames (inWidth x inHeight) and of the recorded video. */
    public void setResolution(int inWidth, int inHeight, int outWidth, int outHeight) {
        this.inWidth = inWidth;
        this.inHeight = inHeight;
        this.outWidth = outWidth & ~1;
        this.outHeight = outHeight & ~1;
    }

    /** Rotation in degrees added to every frame's own rotation. */
    public void setRotate(int degree) {
        extraRotate = degree;
    }

    /** Mirrors every frame once more when set. */
    public void setFlip(boolean flip) {
        extraFlip = flip;
    }

    /** Colour format of the frames sent: CoderConstants.VCOLORFORMAT (NV21) or any other value for I420. */
    public void setVideoFormat(int format) {
        videoFormat = format;
    }

    /** Opens the MP4 file at path; false when it cannot be opened. */
    public synchronized boolean startMux(String path) {
        fileName = path;
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            muxer = null;
            return false;
        }
        videoTrack = -1;
        audioTrack = -1;
        muxerStarted = false;
        if (eventHandler != null) {
            eventHandler.onRecordStarted(path);
        }
        return true;
    }

    /** Creates the encoders, false when that fails; frames sent before this are dropped. */
    public synchronized boolean startEncode() {
        try {
            videoEncoder = MediaEncoder.createVideo(outWidth, outHeight, VIDEO_BITRATE, FRAME_RATE);
            videoEncoder.setSampleListener(new TrackWriter(true));
            audioEncoder = MediaEncoder.createAudio(SAMPLE_RATE, CHANNELS, AUDIO_BITRATE);
            audioEncoder.setSampleListener(new TrackWriter(false));
            encoding = true;
            startMs = SystemClock.elapsedRealtime();
            pausedTotalMs = 0;
            paused = false;
            lastVideoUs = -1;
            lastAudioUs = -1;
            return true;
        } catch (IOException | RuntimeException e) {
            releaseEncoders();
            return false;
        }
    }

    public synchronized void sendYuvFrame(CodecFrame frame) {
        if (!encoding || paused || videoEncoder == null || frame == null || frame.data == null || inWidth == 0) {
            return;
        }
        long pts = nextPts(true);
        int degree = ((frame.degree + extraRotate) % 360 + 360) % 360;
        boolean swap = degree % 180 != 0;
        int width = Math.min(outWidth, swap ? inHeight : inWidth) & ~1;
        int height = Math.min(outHeight, swap ? inWidth : inHeight) & ~1;
        byte[] nv21 = videoFormat == CoderConstants.VCOLORFORMAT ? frame.data
                : YuvConverter.i420ToNv21(frame.data, inWidth, inHeight);
        byte[] nv12 = YuvConverter.nv21ToNv12(nv21, inWidth, inHeight, degree, frame.flip ^ extraFlip, width, height);
        videoEncoder.encode(nv12, pts);
    }

    public synchronized void sendPcmFrame(CodecFrame frame) {
        if (!encoding || paused || audioEncoder == null || frame == null || frame.data == null) {
            return;
        }
        audioEncoder.encode(frame.data, nextPts(false));
    }

    public synchronized void pauseRecorde() {
        if (!paused) {
            paused = true;
            pausedAtMs = SystemClock.elapsedRealtime();
            if (eventHandler != null) {
                eventHandler.onRecordPause(fileName);
            }
        }
    }

    public synchronized void resumeRecorde() {
        if (paused) {
            paused = false;
            pausedTotalMs += SystemClock.elapsedRealtime() - pausedAtMs;
            if (eventHandler != null) {
                eventHandler.onRecordResume(fileName);
            }
        }
    }

    /** Ends the streams and closes the MP4 file. */
    public synchronized void stop() {
        if (videoEncoder != null) {
            videoEncoder.finish();
        }
        if (audioEncoder != null) {
            audioEncoder.finish();
        }
        releaseEncoders();
        if (muxer != null) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (RuntimeException ignored) {
                // A muxer without samples cannot stop; it is released anyway.
            }
            muxer.release();
            muxer = null;
        }
        muxerStarted = false;
        if (eventHandler != null && fileName != null) {
            eventHandler.onRecordFinished(fileName);
        }
    }

    public String getFileName() {
        return fileName;
    }

    /** Time since start with pauses left out, strictly increasing per track, in µs. */
    private long nextPts(boolean video) {
        long us = (SystemClock.elapsedRealtime() - startMs - pausedTotalMs) * 1000;
        if (video) {
            us = Math.max(us, lastVideoUs + 1);
            lastVideoUs = us;
        } else {
            us = Math.max(us, lastAudioUs + 1);
            lastAudioUs = us;
        }
        return us;
    }

    private void releaseEncoders() {
        encoding = false;
        if (videoEncoder != null) {
            videoEncoder.release();
            videoEncoder = null;
        }
        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
    }

    /** Adds a track to the muxer and writes its samples once both tracks are known. */
    private class TrackWriter implements MediaEncoder.SampleListener {
        private final boolean video;

        TrackWriter(boolean video) {
            this.video = video;
        }

        @Override
        public void onFormatChanged(MediaFormat format) {
            if (muxer == null || muxerStarted) {
                return;
            }
            if (video) {
                videoTrack = muxer.addTrack(format);
            } else {
                audioTrack = muxer.addTrack(format);
            }
            if (videoTrack >= 0 && audioTrack >= 0) {
                muxer.start();
                muxerStarted = true;
            }
        }

        @Override
        public void onSample(ByteBuffer data, MediaCodec.BufferInfo info) {
            if (muxer != null && muxerStarted) {
                muxer.writeSampleData(video ? videoTrack : audioTrack, data, info);
            }
        }
    }
}
