/*
 * Appends analytics events as one JSON object per line to a daily text file under
 * Downloads/inspection_log. Callers build the line on their own thread and hand it to a single
 * background writer thread. On Android Q and later the file is found or created through
 * MediaStore. On older versions it is opened directly on external storage, and files older than
 * three days are pruned there after each write. All write errors are swallowed.
 */
package com.gardevo.inspectiontools.lego;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogWriter {

    /**
     * Used only inside the writer thread's file-naming code, so its single executor thread is the
     * one that formats with it.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * A single thread serializes writes, so lines from concurrent callers are appended in the
     * order they were submitted and never interleave.
     */
    private static final ExecutorService WRITER = Executors
            .newSingleThreadExecutor(LogWriter::newWriterThread);

    private static String escapeJson(String str) {
        if (str == null) {
            return "";
        }
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled again: a"b becomes a\"b.
        return str.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String buildJsonLine(String pageType, String action, Map<String, String> params) {
        String time = TIME_FORMAT.format(new Date());

        StringBuilder sb = new StringBuilder();
        sb.append("{");

        // time
        sb.append("\"time\":\"").append(escapeJson(time)).append("\"");

        // page
        sb.append(",\"page\":\"").append(escapeJson(pageType)).append("\"");

        // action
        sb.append(",\"action\":\"").append(escapeJson(action)).append("\"");

        // params
        sb.append(",\"params\":{");
        if (params != null && !params.isEmpty()) {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are skipped. The first flag is cleared only after an entry is written,
                // so no leading comma appears.
                if (entry.getKey() == null) continue;

                if (!first) {
                    sb.append(",");
                }
                sb.append("\"").append(escapeJson(entry.getKey())).append("\":");
                sb.append("\"").append(escapeJson(
                                entry.getValue() == null ? "" : entry.getValue()))
                        .append("\"");

                first = false;
            }
        }
        sb.append("}");

        sb.append("}");
        return sb.toString();
    }

    private static Thread newWriterThread(Runnable r) {
        Thread t = new Thread(r, "InspectionLog-Writer");
        // Daemon, so a pending write never keeps the process alive.
        t.setDaemon(true);
        return t;
    }

    /**
     * Scoped storage from Q onward needs MediaStore; older versions write the file path directly.
     */
    private static void writeLog(Context context, String line) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                writeToDownloads(context, line);
            } else {
                writeToExternalStorage(line);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 异步写入一条日志
     *
     * @param context 上下文
     * @param action  行为
     */
    public static void writeEvent(Context context, String pageType, String action,
            Map<String, String> params) {
        if (context == null) {
            return;
        }
        // The application context is captured because the task runs later and should not hold a
        // shorter-lived context.
        Context appContext = context.getApplicationContext();
        // Built on the caller's thread so the timestamp reflects when the event happened, not when
        // it was written.
        String line = buildJsonLine(pageType, action, params) + "\n";
        WRITER.execute(() -> writeLog(appContext, line));
    }

    /**
     * 删除三天前的日志文件
     */
    private static void deleteExpiredFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; the long suffix keeps the product from
        // overflowing int.
        long expireTime = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        for (File f : files) {
            if (f.lastModified() < expireTime) {
                f.delete();
            }
        }
    }

    private static void writeToDownloads(Context context, String line) throws IOException {
        String fileName = "inspection_log_" + DAY_FORMAT.format(new Date()) + ".txt";
        String relativePath = Environment.DIRECTORY_DOWNLOADS + "/inspection_log";

        Uri uri = null;
        String[] projection = {MediaStore.Downloads._ID};
        String selection =
                MediaStore.Downloads.DISPLAY_NAME + "=? AND " + MediaStore.Downloads.RELATIVE_PATH
                        + "=?";
        // The stored RELATIVE_PATH ends with a slash, so the query argument adds one to match
        // today's existing file.
        String[] args = {fileName, relativePath + "/"};

        try (Cursor cursor = context.getContentResolver()
                .query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, projection, selection,
                        args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID));
                uri = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        }

        // No file for today yet, so one is inserted; later writes on the same day find it through
        // the query above.
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
            values.put(MediaStore.Downloads.RELATIVE_PATH, relativePath);
            uri = context.getContentResolver()
                    .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        }

        if (uri == null) {
            return;
        }

        // Mode "wa" opens for writing in append mode, so each call adds one line to the day's
        // file.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "wa");
                FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor())) {

            fos.write(line.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void writeToExternalStorage(String line) throws IOException {
        // If storage is not mounted, the event is dropped silently.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }

        File downloadDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File logDir = new File(downloadDir, "inspection_log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        String fileName = "inspection_log_" + DAY_FORMAT.format(new Date()) + ".txt";

        File logFile = new File(logDir, fileName);
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(line);
        }

        // Pruning happens only on this pre-Q path, and it checks the directory again after every
        // write.
        deleteExpiredFiles(logDir);
    }
}
