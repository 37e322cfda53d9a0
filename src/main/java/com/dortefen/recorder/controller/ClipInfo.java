package com.dortefen.recorder.controller;

import com.coremedia.iso.boxes.Container;
import com.dortefen.recorder.ffmpeg.FFmpegRecorder;
import com.dortefen.wbvideocodec.VideoCodec;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One recorded clip: its encoded H.264 and AAC streams are written to raw files while recording,
 * and composeMp4 joins them into the clip's MP4 file. Imported clips are MP4 files already.
 */
public class ClipInfo {
    public int clipId;
    /** The clip's MP4 file. */
    public String path;
    public String h264Path;
    public String aacPath;
    public VideoCodec codec;
    public FFmpegRecorder ffmpegRecorder;
    /** Imported from an existing file rather than recorded. */
    public boolean existing;
    /** Composed (or given up) and closed. */
    public boolean finished;
    public boolean hasFrames;
    public boolean hasContent;
    /** Recording of the clip ended, so it may be composed once its frames are encoded. */
    public volatile boolean readyToCompose;

    private int yuvFrameCount;
    private int videoEncCount;
    /** 1 composed, 0 not yet, -1 failed. */
    private int composed;
    private OutputStream videoStream;
    private OutputStream audioStream;

    public synchronized void addYuvFrameCount() {
        yuvFrameCount++;
    }

    public synchronized int getYuvFrameCount() {
        return yuvFrameCount;
    }

    /** Frames encoded into the video stream so far. */
    public synchronized int getVideoEncCount() {
        return videoEncCount;
    }

    public synchronized void writeVideoToStream(byte[] data, long timestamp) {
        videoEncCount++;
        if (data == null || data.length == 0) {
            return;
        }
        try {
            if (videoStream == null) {
                videoStream = new BufferedOutputStream(new FileOutputStream(h264Path));
            }
            videoStream.write(data);
        } catch (IOException e) {
            composed = -1;
        }
    }

    public synchronized void writeAudioToStream(byte[] data, long timestamp) {
        if (data == null || data.length == 0) {
            return;
        }
        try {
            if (audioStream == null) {
                audioStream = new BufferedOutputStream(new FileOutputStream(aacPath));
            }
            audioStream.write(data);
        } catch (IOException e) {
            composed = -1;
        }
    }

    /** 1 when the MP4 is ready (always for imported clips), 0 while not yet composed, -1 on failure. */
    public synchronized int getComposed() {
        return existing ? 1 : composed;
    }

    /** Joins the raw streams into the clip's MP4 file. */
    public synchronized void composeMp4() {
        closeStreams();
        if (existing || composed == -1) {
            return;
        }
        FileOutputStream out = null;
        FileDataSourceImpl videoSource = null;
        FileDataSourceImpl audioSource = null;
        try {
            Movie movie = new Movie();
            File video = new File(h264Path);
            if (video.length() > 0) {
                videoSource = new FileDataSourceImpl(video);
                movie.addTrack(new H264TrackImpl(videoSource));
            }
            File audio = new File(aacPath);
            if (audio.length() > 0) {
                audioSource = new FileDataSourceImpl(audio);
                movie.addTrack(new AACTrackImpl(audioSource));
            }
            if (movie.getTracks().isEmpty()) {
                composed = -1;
                return;
            }
            Container container = new DefaultMp4Builder().build(movie);
            out = new FileOutputStream(path);
            container.writeContainer(out.getChannel());
            composed = 1;
        } catch (IOException | RuntimeException e) {
            composed = -1;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // The file is complete or already marked failed.
                }
            }
            closeSource(videoSource);
            closeSource(audioSource);
        }
    }

    private static void closeSource(FileDataSourceImpl source) {
        if (source != null) {
            try {
                source.close();
            } catch (IOException ignored) {
                // Only read from; nothing is lost.
            }
        }
    }

    /** Closes the raw streams and the clip's codec. */
    public synchronized void stop() {
        closeStreams();
        if (codec != null) {
            codec.stop();
        }
    }

    private void closeStreams() {
        try {
            if (videoStream != null) {
                videoStream.close();
            }
            if (audioStream != null) {
                audioStream.close();
            }
        } catch (IOException ignored) {
            // What was written stays in the files.
        } finally {
            videoStream = null;
            audioStream = null;
        }
    }
}
