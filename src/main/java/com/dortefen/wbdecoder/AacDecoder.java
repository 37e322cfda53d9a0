package com.dortefen.wbdecoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes raw AAC-LC frames (44.1 kHz, stereo, as the recorder writes them) to 16-bit PCM with
 * the platform decoder.
 */
public class AacDecoder {
    private static final String MIME = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final long TIMEOUT_US = 10000;

    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private long presentationUs;

    /** Creates and starts the decoder; without a decoder every frame decodes to null. */
    public void initAACDecoder() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
            // AudioSpecificConfig: AAC LC, 44.1 kHz (index 4), 2 channels.
            format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{0x12, 0x10}));
            codec = MediaCodec.createDecoderByType(MIME);
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            codec = null;
        }
    }

    /** Decodes one AAC frame and returns the PCM produced so far, or null when none is ready. */
    public byte[] startAACDecoder(byte[] data, int length) {
        if (codec == null || data == null) {
            return null;
        }
        try {
            int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            if (inIndex >= 0) {
                ByteBuffer input = codec.getInputBuffers()[inIndex];
                input.clear();
                input.put(data, 0, Math.min(length, input.capacity()));
                codec.queueInputBuffer(inIndex, 0, Math.min(length, input.capacity()), presentationUs, 0);
                // 1024 samples per AAC frame.
                presentationUs += 1024L * 1000000L / SAMPLE_RATE;
            }
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            while (outIndex >= 0 || outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                    || outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (outIndex >= 0) {
                    ByteBuffer output = codec.getOutputBuffers()[outIndex];
                    byte[] chunk = new byte[info.size];
                    output.position(info.offset);
                    output.get(chunk, 0, info.size);
                    pcm.write(chunk, 0, chunk.length);
                    codec.releaseOutputBuffer(outIndex, false);
                }
                outIndex = codec.dequeueOutputBuffer(info, 0);
            }
            return pcm.size() == 0 ? null : pcm.toByteArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void stopAACDecoder() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
                // Already stopped or failed; it is released below.
            }
            codec.release();
            codec = null;
        }
    }
}
