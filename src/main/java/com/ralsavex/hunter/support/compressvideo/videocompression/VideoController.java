package com.ralsavex.hunter.support.compressvideo.videocompression;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Re-encodes a video to H.264 at a lower bit rate, keeping its size, rotation and audio track.
 * The decoder renders straight into the encoder's input surface; the audio samples are copied.
 */
public class VideoController {
    public static final int COMPRESS_QUALITY_HIGH = 1;
    public static final int COMPRESS_QUALITY_MEDIUM = 2;
    public static final int COMPRESS_QUALITY_LOW = 3;

    private static final String VIDEO_MIME = "video/avc";
    private static final long TIMEOUT_US = 10_000;

    private static final VideoController INSTANCE = new VideoController();

    public interface CompressProgressListener {
        /** percent runs from 0 to 100. */
        void onProgress(float percent);
    }

    public static VideoController getInstance() {
        return INSTANCE;
    }

    private VideoController() {
    }

    /**
     * Runs on the calling thread and returns when done. On failure the partial output is removed.
     *
     * @return true if destinationPath holds the compressed video
     */
    public boolean compressVideo(String sourcePath, String destinationPath, int quality, CompressProgressListener listener) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(destinationPath) || !new File(sourcePath).exists()) {
            return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        Surface inputSurface = null;
        boolean success = false;
        try {
            extractor.setDataSource(sourcePath);
            int videoTrack = -1;
            int audioTrack = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (videoTrack < 0 && mime.startsWith("video/")) {
                    videoTrack = i;
                } else if (audioTrack < 0 && mime.startsWith("audio/")) {
                    audioTrack = i;
                }
            }
            if (videoTrack < 0) {
                return false;
            }
            MediaFormat inputFormat = extractor.getTrackFormat(videoTrack);
            int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0;

            MediaFormat outputFormat = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate(width, height, quality));
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = encoder.createInputSurface();
            encoder.start();

            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, inputSurface, null, 0);
            decoder.start();

            muxer = new MediaMuxer(destinationPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(rotation(sourcePath));

            extractor.selectTrack(videoTrack);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            int muxerVideoTrack = -1;
            int muxerAudioTrack = -1;
            while (!encoderDone) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decoderDone) {
                    int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index >= 0) {
                        boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        decoder.releaseOutputBuffer(index, info.size > 0);
                        if (end) {
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // the tracks can only be added once the encoder has told its format
                    muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                    if (audioTrack >= 0) {
                        muxerAudioTrack = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                    }
                    muxer.start();
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    if (info.size > 0 && muxerVideoTrack >= 0 && data != null) {
                        muxer.writeSampleData(muxerVideoTrack, data, info);
                        if (listener != null && durationUs > 0) {
                            listener.onProgress(Math.min(100f, info.presentationTimeUs * 100f / durationUs));
                        }
                    }
                    encoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    encoder.releaseOutputBuffer(index, false);
                }
            }
            if (muxerVideoTrack < 0) {
                return false;
            }
            if (muxerAudioTrack >= 0) {
                copyTrack(extractor, videoTrack, audioTrack, muxer, muxerAudioTrack);
            }
            if (listener != null) {
                listener.onProgress(100f);
            }
            success = true;
            return true;
        } catch (Exception | Error e) {
            return false;
        } finally {
            release(extractor, decoder, encoder, inputSurface, muxer);
            if (!success) {
                new File(destinationPath).delete();
            }
        }
    }

    /** Bits per second for the quality, from the picture size. */
    private static int bitRate(int width, int height, int quality) {
        float bitsPerPixel;
        switch (quality) {
            case COMPRESS_QUALITY_HIGH:
                bitsPerPixel = 0.25f;
                break;
            case COMPRESS_QUALITY_MEDIUM:
                bitsPerPixel = 0.15f;
                break;
            default:
                bitsPerPixel = 0.1f;
                break;
        }
        return Math.max(500_000, (int) (width * height * 25 * bitsPerPixel));
    }

    private static int rotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static void copyTrack(MediaExtractor extractor, int videoTrack, int track, MediaMuxer muxer, int muxerTrack) {
        extractor.unselectTrack(videoTrack);
        extractor.selectTrack(track);
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        MediaFormat format = extractor.getTrackFormat(track);
        int capacity = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(muxerTrack, buffer, info);
            extractor.advance();
        }
    }

    private static void release(MediaExtractor extractor, MediaCodec decoder, MediaCodec encoder, Surface surface, MediaMuxer muxer) {
        try {
            extractor.release();
        } catch (Exception ignored) {
            // already released
        }
        for (MediaCodec codec : new MediaCodec[]{decoder, encoder}) {
            if (codec == null) {
                continue;
            }
            try {
                codec.stop();
            } catch (Exception ignored) {
                // not started
            }
            codec.release();
        }
        if (surface != null) {
            surface.release();
        }
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (Exception ignored) {
                // not started
            }
            muxer.release();
        }
    }
}
