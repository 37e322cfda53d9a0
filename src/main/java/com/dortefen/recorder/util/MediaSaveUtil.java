/*
 * Copies video files into a folder on external storage and saves bitmaps as JPEG files in the
 * app's pictures folder. Both video paths go through the private File overload, which picks the
 * destination folder and then calls the two-file copy. copyDICMFile runs that copy on a background
 * thread and, once it succeeds, broadcasts a media-scanner request for the new file. Callers get a
 * path back on success, and null, an empty string or false otherwise.
 */
package com.dortefen.recorder.util;

import com.ralsavex.hunter.login.session.StringUtils;
import util.lib.common.export.UtilExport;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaSaveUtil {
    /**
     * Relative folder under the external storage root, used when a copy is not public.
     */
    private static final String SAVE_VIDEO_PATH = "wuba/videos";

    /**
     * Copies the file into the public DCIM/Camera folder on a background thread; onPostExecute
     * runs on the main thread with the copied path, or null if the copy did not happen, and has
     * the media scanner index a copy.
     */
    public static void copyDICMFile(final String path) {
        new AsyncTask<Integer, Void, String>() {
            @Override
            protected String doInBackground(Integer... integers) {
                // The path is captured from the enclosing final parameter; the copy targets
                // DCIM/Camera because isPublic is true.
                return copyVideoFile(new File(path), true);
            }

            protected void onPostExecute(String result) {
                String log = "-----------result = " + result;
                // A null or blank result means no copy was made, so no scan is requested.
                if (!StringUtils.isBlank(result)) {
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(result);
                    Uri uri = Uri.fromFile(file);
                    scanIntent.setData(uri);
                    UtilExport.APP.getContext().sendBroadcast(scanIntent);
                }
            }
        }.execute();
    }

    /**
     * Copies into SAVE_VIDEO_PATH and returns the absolute destination path, or null if the source
     * is unreadable, storage is not mounted or the copy fails.
     */
    public static String copyVideoFile(String srcPath) {
        return copyVideoFile(new File(srcPath), false);
    }

    /**
     * The context is unused. The quoted literal VID is followed by date and time down to the
     * second, in the default locale and time zone, so two calls in the same second give the same
     * name.
     */
    private static String createName(long dateTaken, Context context) {
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat("'VID'_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }

    private static String generatePictureFilename(Context context) {
        String filename = createName(System.currentTimeMillis(), context) + ".jpg";
        String picturePath = getPicturePath(context);

        File dir = new File(picturePath);
        // This repeats the mkdirs in getPicturePath and ignores its result; a missing folder
        // surfaces later as FileNotFoundException in savePicture.
        dir.mkdirs();

        return new File(dir, filename).getPath();
    }

    private static String getPicturePath(Context context) {
        File folder = new File(VideoFileUtil.getExternalFilesDir(context),
                "pictures");
        folder.mkdirs();

        return folder.getAbsolutePath();
    }

    /**
     * Returns an empty string for a null bitmap or an unopenable file. Otherwise it returns the
     * generated path, and quality 100 is the JPEG maximum.
     */
    public static String savePicture(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String fileName = generatePictureFilename(context);

        OutputStream stream = null;
        try {
            stream = new FileOutputStream(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        bitmap.compress(format, 100, stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    private static String copyVideoFile(File src, boolean isPublic) {
        File destDir;
        String path = null;

        if (src.exists() && src.isFile() && src.canRead()) {
            boolean isMounted = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

            if (isMounted) {
                if (!isPublic) {
                    destDir = new File(Environment.getExternalStorageDirectory(),
                            SAVE_VIDEO_PATH);
                } else {
                    destDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            "Camera");
                }
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                // The destination keeps the source's file name, so copying the same file again
                // replaces the earlier copy.
                File dest = new File(destDir, src.getName());

                if (copyVideoFile(src, dest)) {
                    path = dest.getAbsolutePath();
                }
            }
        }
        return path;
    }

    public static boolean copyVideoFile(File src, File dest) {
        if (!src.exists() || !src.isFile() || !src.canRead()
                || dest == null) {
            String logInfo =  "copyVideoFile error: " + src + "," + dest;
            return false;
        }

        // The existing destination is removed first, so the stream below writes a fresh file.
        if (dest.exists()) {
            String logInfo = "copyVideoFile Delete: " + dest.getPath();
            dest.delete(); // 删除已有文件
        }

        try (FileInputStream srcFile = new FileInputStream(src);
             FileOutputStream destFile = new FileOutputStream(dest)) {
            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is written as
            // 1024, 1024 and then 452 bytes.
            while ((len = srcFile.read(buf)) > 0) {
                destFile.write(buf, 0, len);
            }
            // try-with-resources closes both streams again afterwards; a second close on these
            // streams has no effect.
            srcFile.close();
            destFile.close();
        } catch (Exception e) {
            String log = e + "copyVideoFile error: " + src + "," + dest;
            return false;
        }
        return true;
    }
}
