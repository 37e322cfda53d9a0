package com.dortefen.wbencoder;

import com.dortefen.wbvideocodec.CodecFrame;
import com.dortefen.wbvideocodec.MediaEncoder;
import com.dortefen.wbvideocodec.YuvConverter;

/**
 * The shared clip encoder: camera frames become a 480x480 H.264 stream (Annex-B) and PCM becomes
 * ADTS AAC (44.1 kHz stereo), returned as bytes for the clip's raw files. Each createVideo starts
 * a new video stream for the next clip.
 */
public class Encoder {
    private static final int OUT_SIZE = 480;
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int AUDIO_BITRATE = 128000;
    private static final byte[] NONE = new byte[0];

    private final int bitrate;
    private final int frameRate;
    private MediaEncoder videoEncoder;
    private MediaEncoder audioEncoder;
    private boolean videoWanted;

    public Encoder(int bitrate, int frameRate) {
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }

    /** Starts a new video stream; the encoder is made with the first frame, whose size it takes. */
    public synchronized void createVideo() {
        stop();
        videoWanted = true;
    }

    public synchronized void createAudio() {
        stopAudio();
        try {
            audioEncoder = MediaEncoder.createAudio(SAMPLE_RATE, CHANNELS, AUDIO_BITRATE);
        } catch (Exception e) {
            audioEncoder = null;
        }
    }

    /** Encodes one camera frame (NV21); returns the H.264 bytes produced, possibly none. */
    public synchronized byte[] encYuvFrame(CodecFrame frame) {
        if (frame == null || frame.data == null || frame.width == 0 || frame.height == 0) {
            return NONE;
        }
        boolean swap = frame.degree % 180 != 0;
        int width = Math.min(OUT_SIZE, swap ? frame.height : frame.width) & ~1;
        int height = Math.min(OUT_SIZE, swap ? frame.width : frame.height) & ~1;
        if (videoEncoder == null && videoWanted) {
            try {
                videoEncoder = MediaEncoder.createVideo(width, height, bitrate, frameRate);
            } catch (Exception e) {
                videoWanted = false;
            }
        }
        if (videoEncoder == null) {
            return NONE;
        }
        byte[] nv12 = YuvConverter.nv21ToNv12(frame.data, frame.width, frame.height, frame.degree, frame.flip, width, height);
        return videoEncoder.encode(nv12, frame.timestamp * 1000);
    }

    /** Encodes one PCM block; returns the ADTS AAC bytes produced, possibly none. */
    public synchronized byte[] encPcmFrame(CodecFrame frame) {
        if (audioEncoder == null || frame == null || frame.data == null) {
            return NONE;
        }
        return audioEncoder.encode(frame.data, frame.timestamp * 1000);
    }

    /** Ends the current video stream. */
    public synchronized void stop() {
        if (videoEncoder != null) {
            videoEncoder.finish();
            videoEncoder.release();
            videoEncoder = null;
        }
        videoWanted = false;
    }

    public synchronized void stopAudio() {
        if (audioEncoder != null) {
            audioEncoder.finish();
            audioEncoder.release();
            audioEncoder = null;
        }
    }
}
