package com.dortefen.recorder.util;

import android.content.Context;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.dortefen.recorder.controller.RecordController;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.util.Matrix;
import com.googlecode.mp4parser.util.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * MP4 helpers on isoparser: duration and rotation of a file, and joining clips into one file.
 */
public class MP4ParserUtil {

    private MP4ParserUtil() {
    }

    /** Duration of the movie in ms, 0 when the file has no movie header. */
    public static long getDurationMs(IsoFile isoFile) {
        MovieHeaderBox header = isoFile == null ? null : (MovieHeaderBox) Path.getPath(isoFile, "moov/mvhd");
        if (header == null || header.getTimescale() == 0) {
            return 0;
        }
        return header.getDuration() * 1000 / header.getTimescale();
    }

    /** Duration of the file in seconds, 0 when it cannot be read. */
    public static double getDuration(String path) {
        IsoFile isoFile = null;
        try {
            isoFile = new IsoFile(path);
            return getDurationMs(isoFile) / 1000.0;
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            closeQuietly(isoFile);
        }
    }

    /** Clockwise rotation (0, 90, 180, 270) stored for the first video track, 0 when unknown. */
    public static int getVideoOrientation(String path) {
        IsoFile isoFile = null;
        try {
            isoFile = new IsoFile(path);
            for (com.coremedia.iso.boxes.Box box : Path.getPaths(isoFile, "moov/trak/tkhd")) {
                TrackHeaderBox header = (TrackHeaderBox) box;
                if (header.getWidth() <= 0 || header.getHeight() <= 0) {
                    continue;
                }
                Matrix matrix = header.getMatrix();
                if (Matrix.ROTATE_90.equals(matrix)) {
                    return 90;
                } else if (Matrix.ROTATE_180.equals(matrix)) {
                    return 180;
                } else if (Matrix.ROTATE_270.equals(matrix)) {
                    return 270;
                }
                return 0;
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            closeQuietly(isoFile);
        }
    }

    /**
     * Joins the clips one after another into outputPath, keeping the first clip's rotation. With
     * deleteClips the clip files are removed after a successful join. Returns 0 on success, -1
     * when there is nothing to join, -2 when reading or writing fails; on failure the callback's
     * onStitchAborted is called.
     */
    public static int stitchVideo2(Context context, List<String> clipPaths, String outputPath, boolean deleteClips,
                                   RecordController.StitchCallback callback) {
        if (clipPaths == null || clipPaths.isEmpty()) {
            if (callback != null) {
                callback.onStitchAborted();
            }
            return -1;
        }
        FileOutputStream out = null;
        List<DataSource> sources = new ArrayList<>();
        try {
            List<Track> videoTracks = new LinkedList<>();
            List<Track> audioTracks = new LinkedList<>();
            Matrix matrix = null;
            for (String path : clipPaths) {
                DataSource source = new FileDataSourceImpl(new File(path));
                sources.add(source);
                Movie movie = MovieCreator.build(source);
                if (matrix == null) {
                    matrix = movie.getMatrix();
                }
                for (Track track : movie.getTracks()) {
                    if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                    } else if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                    }
                }
            }
            Movie result = new Movie();
            if (matrix != null) {
                result.setMatrix(matrix);
            }
            if (!videoTracks.isEmpty()) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }
            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            Container container = new DefaultMp4Builder().build(result);
            out = new FileOutputStream(outputPath);
            FileChannel channel = out.getChannel();
            container.writeContainer(channel);
            if (deleteClips) {
                for (String path : new ArrayList<>(clipPaths)) {
                    new File(path).delete();
                }
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onStitchAborted();
            }
            return -2;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // Nothing more can be done with a stream that fails to close.
                }
            }
            for (DataSource source : sources) {
                try {
                    source.close();
                } catch (IOException ignored) {
                    // The clip was only read.
                }
            }
        }
    }

    private static void closeQuietly(IsoFile isoFile) {
        if (isoFile != null) {
            try {
                isoFile.close();
            } catch (IOException ignored) {
                // The file was only read.
            }
        }
    }
}
