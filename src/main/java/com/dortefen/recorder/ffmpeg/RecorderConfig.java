package com.dortefen.recorder.ffmpeg;

import android.media.AudioFormat;

/**
 * Encoding settings of one recording. The static fields are shared by every recording; a page
 * may raise them before recording starts.
 */
public class RecorderConfig {
    /** Video bitrate in bit/s. */
    public static int videoBitrate = 1_200_000;
    /** Video frames per second. */
    public static int frameRate = 24;

    /** Audio sample rates tried in order until the device accepts one. */
    public static final int[] SAMPLE_RATE_LIST = {44100, 22050, 16000, 11025, 8000};
    /** Audio sample formats tried in order. */
    public static final short[] SAMPLE_FROMAT_LIST = {AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT};
    /** Audio channel configurations tried in order. */
    public static final short[] SAMPLE_CHANNEL_LIST = {AudioFormat.CHANNEL_IN_STEREO, AudioFormat.CHANNEL_IN_MONO};

    public static final String CODEC_H264 = "h264";
    public static final String CODEC_MPEG4 = "mpeg4";

    public String videoCodec = CODEC_H264;
    /** True for the higher quality profile. */
    public boolean highQuality;
    public int targetWidth = 480;
    public int targetHeight = 480;
    /** 1 records one continuous clip, 2 records clips joined at the end. */
    public int recordType;
    public int sampleAudioRateInHz = 44100;
    public int audioChannels = 2;

    public static RecorderConfig createH264Config() {
        return new RecorderConfig();
    }

    public static RecorderConfig createH264HighConfig() {
        RecorderConfig config = new RecorderConfig();
        config.highQuality = true;
        return config;
    }

    public static RecorderConfig createMPEG4HighConfig() {
        RecorderConfig config = new RecorderConfig();
        config.videoCodec = CODEC_MPEG4;
        config.highQuality = true;
        return config;
    }
}
