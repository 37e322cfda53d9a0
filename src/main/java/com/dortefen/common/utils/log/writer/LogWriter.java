package com.dortefen.common.utils.log.writer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends log lines to a file, one line each with a time stamp. */
public class LogWriter {

    private File file;

    /** Lines are written only after a file has been set. */
    public synchronized void setFile(File file) {
        this.file = file;
    }

    public synchronized void write(int priority, String tag, String message) {
        if (file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(time + " " + priority + " " + tag + ": " + message + "\n");
        } catch (IOException ignored) {
        }
    }
}
