/*
 * Collects encoded H.264 video and AAC audio into two raw files and later muxes them into one MP4
 * with mp4parser, rewriting each video sample's duration from the recorded timestamps. The
 * constructor opens the raw streams, writeVideoToStream and writeAudioToStream append to them, and
 * startMux must supply the output path before closeAndCompose flushes, closes and builds the
 * movie. Video writes also feed a frame count and last timestamp that computeFrameRate turns into
 * the timescale used for the video track. muxState starts at 0 and becomes 1 after a written MP4
 * or -1 after any failure. Resolution, rotation, format, flip and bitrate settings are only stored
 * here.
 */
package com.dortefen.wbencoder;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.dortefen.wbvideocodec.CodecFrame;
import com.dortefen.wbvideocodec.CoderConstants;
import com.dortefen.wbvideocodec.VideoCodec;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class AudioVideoRecorder {
        private String rawYuvPath;
        private BufferedOutputStream audioStream;

        private BufferedOutputStream videoStream;

        private int mPreWidth = 640, mPreHeight = 480;
        private int mOutWidth = 480, mOutHeight = 480;
        private int mRotate = 90;
        private int mVFormat = CoderConstants.VCOLORFORMAT;

        private boolean mFlip = false;

        private int mVFrameRate = 24, mVGop = 24, mVBitrate = 1200000;

        private int mSampleRate = 44100, mChannels = 2, mABitrate = 128000;

        private String audioPath;
    private String videoPath;

    private boolean mRawDataEnd = false, vEncDataEnd = false, aEncDataEnd = false,
        vMuxDataEnd = false, aMuxDataEnd = true;
    private int muxState;


    /**
     * One entry per non-empty video write, in write order; closeAndCompose turns consecutive
     * differences into sample durations.
     */
    private List<Long> frameTimestamps;
    private boolean paused = false;
    private boolean audioPaused = false;
    /**
     * Used as the video track timescale; stays 25000 when computeFrameRate sees no frames.
     */
    private int timescale = 25000;
    private int count = 0;
    private int rawFrameCount;
    /**
     * Holds the timestamp of the last video frame written; starting at 1 keeps the division in
     * computeFrameRate away from zero.
     */
    private long duration = 1L;
    private int audioCount;

    private int audioTimestamp;

    Handler handler = new Handler();

    public AudioVideoRecorder(VideoCodec.EventHandler eventHandler, String videoPath, String audioPath) {
        // The raw YUV file is only ever deleted by openStreams, never written.
        this.rawYuvPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/demo.yuv";
        this.frameTimestamps = new ArrayList<>();
        this.muxState = 0;
        // A null or empty path falls back to a fixed file on external storage; the same applies to
        // audio below.
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video.h264";
        }
        if (TextUtils.isEmpty(audioPath)) {
            audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio.aac";
        }
        this.videoPath = videoPath;
        this.audioPath = audioPath;
        // Opening here deletes and truncates any earlier recording at these paths.
        openStreams();
    }

    public void clearVideoData() {

    }

    public void onAudioFrame(CodecFrame codecFrame) {

    }

    public void onVideoFrame(CodecFrame codecFrame) {

    }

    /**
     * Existing files are removed before fresh buffered streams are opened; if opening throws, the
     * trace is printed and the stream fields stay as they were.
     */
    public void openStreams() {
        File videoFile = new File(videoPath);
        File audioFile = new File(audioPath);
        File rawYuvFile = new File(rawYuvPath);

        try {
            if (videoFile.exists()) {
                videoFile.delete();
            }

            if (audioFile.exists()) {
                audioFile.delete();
            }

            if (rawYuvFile.exists()) {
                rawYuvFile.delete();
            }

            // setup video stream
            videoStream = new BufferedOutputStream(new FileOutputStream(videoFile));

            // setup audio stream
            audioStream = new BufferedOutputStream(new FileOutputStream(audioFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输出流写入文件
     */
    public void closeAndCompose() {
        // After one successful mux further calls return at once; a failed state of -1 does not
        // block another attempt.
        if (muxState == 1) {
            return;
        }

        // The timescale is recomputed from the frames written so the video track is built with it.
        computeFrameRate();
        System.currentTimeMillis();

        // Buffered bytes must reach disk before mp4parser reads the two files back.
        try {
            videoStream.flush();
            videoStream.close();
            audioStream.flush();
            audioStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (new File(videoPath).exists() && new File(audioPath).exists()) {

            AACTrackImpl aacTrack = null;
            H264TrackImpl h264Track = null;
            try {
                //添加MP4容器 一定不为空的音频和视频轨道
                aacTrack = new AACTrackImpl(new FileDataSourceImpl(audioPath));
                h264Track = new H264TrackImpl(new FileDataSourceImpl(videoPath), "eng", timescale, 1000);
            } catch (IOException e) {
                muxState = -1;
                e.printStackTrace();
                return;
            } catch (Throwable throwable) {
                muxState = -1;
                String pathH264 = "xxx" + videoPath;
                String pathACC = "xxx" + audioPath;
                throwable.printStackTrace();
                String errorInfo = throwable.toString();
                System.exit(1);
                return;
            }


            Movie movie = new Movie();
            movie.addTrack(h264Track);
            movie.addTrack(aacTrack);

            Container isoFile = new DefaultMp4Builder().build(movie);
            // Only as many entries as there are recorded timestamps are rewritten; extra entries
            // keep the delta the parser gave them.
            List<TimeToSampleBox.Entry> arr = h264Track.getDecodingTimeEntries();
            for (int i = 0; i < arr.size(); i++) {//判断数据的结尾
                if (i >= frameTimestamps.size()) {
                    break;
                }
                TimeToSampleBox.Entry entry = arr.get(i);
                entry.getDelta();
                long mTempSpf = 0;
                // The first delta is measured from zero, later ones from the previous frame; with
                // timescale 25000 and timestamps 40 and 80, both come to 40 * 25000 / 1000 = 1000.
                if (i == 0) {
                    mTempSpf = (long) (frameTimestamps.get(i) * timescale / 1000.0);//使用固定的相对时间戳算出整个mp4播放花的时间
                } else {
                    mTempSpf = (long) ((frameTimestamps.get(i) - frameTimestamps.get(i - 1)) * timescale / 1000.0);//使用固定的相对时间戳算出整个mp4播放花的时间
                }
                entry.setDelta(mTempSpf);
            }


            try {
                // outputPath comes from startMux, which has to run before this point.
                FileChannel fc = new FileOutputStream(new File(outputPath)).getChannel();
                isoFile.writeContainer(fc);
                fc.close();
                muxState = 1;
            } catch (FileNotFoundException e) {
                muxState = -1;
                e.printStackTrace();
            } catch (IOException e) {
                muxState = -1;
                e.printStackTrace();
            } finally {
                String result = "closeFileAndCreateMp4 end isComposemp4 = " + ((muxState == 1) ? "true" : "false");
            }
        } else {
            muxState = -1;
        }
    }

    /**
     * 0 means no mux attempted yet, 1 means the MP4 was written, -1 means the mux failed.
     */
    public int getMuxState() {
        return muxState;
    }

    public void resumeRecord() {
        paused = false;
    }

    /**
     * Clearing the timestamps means a later compose rewrites no deltas, while count and duration
     * keep their values.
     */
    public void pauseAndReset() {
        paused = true;

        if (this.frameTimestamps != null) {
            this.frameTimestamps.clear();
        }
    }


    /**
     * A separate counter that video writes do not touch.
     */
    public void incrementRawCount() {
        rawFrameCount++;
    }

    public int getRawFrameCount() {
        return rawFrameCount;
    }

    private String outputPath;

    public String getFileName() {
        return outputPath;
    }

    /**
     * 计算帧率 取代经验值
     */
    public int computeFrameRate() {
        if (count > 0 && duration > 0) {
            timescale = (int) (count * 1000L * 1000 /duration);
            String info = "eee  mFps = " + timescale + " duration = " + duration + " audioDs = " + audioTimestamp + " audioCount = " + audioCount;
        }
        return timescale;
    }

    public void pauseEncode() {
        paused = true;
    }

    public void pauseRecorde() {
        paused = true;
    }

    public void setFlip(boolean flip) {
        mFlip = flip;
    }

    /**
     * Sets the raw-data and audio-encode end flags together.
     */
    public void setRawDataEnd() {
        mRawDataEnd = true;
        aEncDataEnd = true;
    }

    public void setResolution(int pre_w, int pre_h, int out_w, int out_h) {
        mPreWidth = pre_w;
        mPreHeight = pre_h;
        mOutWidth = out_w;
        mOutHeight = out_h;

    }


    public void setRotate(int rotate) {
        mRotate = rotate;
    }


    public void setVideoFormat(int format) {
        mVFormat = format;
    }


    public void start() {
        // Records the start time in microseconds from the monotonic clock.
        mPresentTimeUs = (System.nanoTime()) / 1000;
    }

    public void startMux(String fileName) {
        outputPath = fileName;
    }

    /**
     * Shares pauseAndReset's effect, so the timestamps are cleared on stop.
     */
    public void stop() {
        pauseAndReset();
        stopEnc();
    }

    public void stopEnc() {

    }

    private long mPresentTimeUs;

    /**
     * The timestamp and count are updated on every call, even with no data; bytes are written only
     * when present, and write errors are printed and swallowed.
     */
    public void writeAudioToStream(byte[] data, int timestamp) {
        this.audioTimestamp = timestamp;
        audioCount++;
        if (data != null && data.length > 0) {
            try {
                audioStream.write(data, 0, data.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only non-empty frames count; duration takes the latest timestamp, so computeFrameRate treats
     * that timestamp as the total elapsed time.
     */
    public void writeVideoToStream(byte[] data, long timestamp) {
        if (data != null && data.length > 0) {
            count++;
            duration = timestamp;
            frameTimestamps.add(timestamp);
            try {
                videoStream.write(data, 0, data.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallBack(VideoCodec.MuxCallBack callBack) {
    }

}
