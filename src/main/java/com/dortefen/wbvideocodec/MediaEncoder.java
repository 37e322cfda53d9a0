package com.dortefen.wbvideocodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A platform H.264 or AAC encoder fed synchronously: each input returns the bytes encoded so
 * far, H.264 in Annex-B form and AAC with ADTS headers, so they can be written to raw streams.
 * A muxer listener may take the encoded samples instead.
 */
public class MediaEncoder {

    /** Takes encoded samples, e.g. for a MediaMuxer. */
    public interface SampleListener {
        void onFormatChanged(MediaFormat format);

        void onSample(ByteBuffer data, MediaCodec.BufferInfo info);
    }

    private static final long TIMEOUT_US = 10000;

    private final MediaCodec codec;
    private final boolean audio;
    private final int sampleRate;
    private final int channels;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private SampleListener sampleListener;
    private byte[] codecConfig;

    private MediaEncoder(MediaCodec codec, boolean audio, int sampleRate, int channels) {
        this.codec = codec;
        this.audio = audio;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /** An H.264 encoder taking NV12 frames of width x height. */
    public static MediaEncoder createVideo(int width, int height, int bitrate, int frameRate) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        return new MediaEncoder(codec, false, 0, 0);
    }

    /** An AAC-LC encoder taking 16-bit PCM. */
    public static MediaEncoder createAudio(int sampleRate, int channels, int bitrate) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        return new MediaEncoder(codec, true, sampleRate, channels);
    }

    public void setSampleListener(SampleListener listener) {
        this.sampleListener = listener;
    }

    /** Encodes one input; returns the encoded bytes that came out, possibly none. */
    public byte[] encode(byte[] input, long presentationUs) {
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            ByteBuffer buffer = codec.getInputBuffers()[index];
            buffer.clear();
            int length = Math.min(input.length, buffer.remaining());
            buffer.put(input, 0, length);
            codec.queueInputBuffer(index, 0, length, presentationUs, 0);
        }
        return drain(false);
    }

    /** Ends the stream and returns the last encoded bytes. */
    public byte[] finish() {
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        return drain(true);
    }

    public void release() {
        try {
            codec.stop();
        } catch (RuntimeException ignored) {
            // Already stopped.
        }
        codec.release();
    }

    private byte[] drain(boolean untilEnd) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int tries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At the end the encoder is given a little time to hand out what it still holds.
                if (!untilEnd || ++tries > 50) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (sampleListener != null) {
                    sampleListener.onFormatChanged(codec.getOutputFormat());
                }
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffers()[index];
                data.position(info.offset);
                data.limit(info.offset + info.size);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (config) {
                    codecConfig = new byte[info.size];
                    data.get(codecConfig);
                } else if (info.size > 0) {
                    if (sampleListener != null) {
                        sampleListener.onSample(data.duplicate(), info);
                    }
                    byte[] sample = new byte[info.size];
                    data.get(sample);
                    if (audio) {
                        out.write(adtsHeader(sample.length), 0, 7);
                    } else if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && codecConfig != null) {
                        // Key frames carry the SPS/PPS in front, so each raw stream can be read alone.
                        out.write(codecConfig, 0, codecConfig.length);
                    }
                    out.write(sample, 0, sample.length);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        return out.toByteArray();
    }

    private byte[] adtsHeader(int payloadLength) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int rateIndex = 4;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                rateIndex = i;
                break;
            }
        }
        int length = payloadLength + 7;
        int profile = 2; // AAC LC
        return new byte[]{
                (byte) 0xFF,
                (byte) 0xF1,
                (byte) (((profile - 1) << 6) + (rateIndex << 2) + (channels >> 2)),
                (byte) (((channels & 3) << 6) + (length >> 11)),
                (byte) ((length & 0x7FF) >> 3),
                (byte) (((length & 7) << 5) + 0x1F),
                (byte) 0xFC};
    }
}
