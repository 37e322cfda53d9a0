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
}
