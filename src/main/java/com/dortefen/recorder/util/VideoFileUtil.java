package com.dortefen.recorder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.dortefen.recorder.RecordConfiguration;

import java.io.File;

/**
 * Files of the video recorder: the app's media folder, new recording names and frame grabs.
 */
public final class VideoFileUtil {

    private VideoFileUtil() {
    }

    /** The app's external files folder, or its internal one when no external storage is mounted. */
    public static File getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** A new .mp4 path in the working folder, named prefix plus the current time. */
    public static String generateVideoFilename(String prefix, Context context) {
        String folder = RecordConfiguration.getInstance(context).workingVideoFolder;
        return new File(folder, prefix + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** The frame at timeMs of the video at path, or null when it cannot be read. */
    public static Bitmap getFrameAtTime(String path, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
    /**
     * Name of a new recording session's folder: prefix (may be null), the index and the current
     * time, e.g. "session_0_1700000000000".
     */
    public static String generateRecordingSessionName(String prefix, int index, Context context) {
        return (prefix == null ? "session" : prefix) + "_" + index + "_" + System.currentTimeMillis();
    }

    /** A name prefix that is new for each clip: the current time in ms. */
    public static String generateVideoPrefix(Context context) {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Path of a file in the session's folder of the working folder; the folder is created. */
    public static String generateFileName(String sessionName, String prefix, String suffix, Context context) {
        File folder = new File(RecordConfiguration.getInstance(context).workingVideoFolder, sessionName);
        folder.mkdirs();
        return new File(folder, prefix + suffix).getAbsolutePath();
    }

    /** Deletes the file at path on a background thread. */
    public static void cleanupFileAsync(final String path) {
        if (path == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                new File(path).delete();
            }
        }, "cleanup_file").start();
    }

    /** Deletes the folder at path with everything in it, on a background thread. */
    public static void cleanupFileRoundAsync(final String path) {
        if (path == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteRecursively(new File(path));
            }
        }, "cleanup_folder").start();
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
