/*
 * Persists log lines to disk off the caller's thread. LogWriter is a lazily built singleton used
 * as a Logger printer: print checks LocalLogger's directory and trace flag, packs level and text
 * into a Message and posts it to WriteHandler on a dedicated HandlerThread. WriteHandler stamps
 * the entry, picks a per-day, per-level file kept near 512 KB, passes the bytes through
 * ZLogConceal's encryptBytes and appends them with LogFileAppender. Messages at level 999 that
 * carry an Object[] are expanded into one entry per parameter, serialized to JSON with filters
 * that leave out Android framework objects.
 */
package com.ralsavex.locallog;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.dortefen.foundation.log.lib.format.LogTag;
import com.dortefen.foundation.log.lib.printer.LogPrinter;

import app.wormhole.WormholeListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogWriter implements LogPrinter, WormholeListener {

    private static volatile LogWriter instance;
    /**
     * Maps each keyword's hashCode to the keyword; two keywords with the same hash code keep only
     * the later one.
     */
    private Map<Integer, String> keywords;
    private WriteHandler writeHandler;

    private LogWriter() {
        keywords = new HashMap<>();
        // One HandlerThread for the singleton's life, so writes run in the order print posted
        // them.
        HandlerThread thread = new HandlerThread("LogWriterThread");
        thread.start();
        writeHandler = new WriteHandler(thread.getLooper());
    }

    /**
     * Double-checked locking on the volatile field builds exactly one instance and one writer
     * thread.
     */
    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }

    @Override
    public void print(int level, @Nullable LogTag tag, String messageTemplate) {
        // Returns before queueing when there is no log directory or trace is disallowed, so
        // nothing is written.
        if (LocalLogger.getInstance().getLogDir() == null || !LocalLogger.getInstance().isTraceEnabled()) {
            return;
        }
        Message msg = writeHandler.obtainMessage();
        msg.arg1 = level;
        if (tag == null) {
            msg.obj = messageTemplate;
        } else {
            // With a tag the stored text is "<tag name> -> <message>"; without one it is the
            // message as given.
            msg.obj = tag.getName() + " -> " + messageTemplate;
        }
        msg.sendToTarget();
    }

    public void setKeywords(String[] paths) {
        // A non-empty array adds to the existing keywords without removing earlier ones; only null
        // or an empty array clears the map, and empty strings inside the array are skipped.
        if (paths != null && paths.length > 0) {
            for (String key : paths) {
                if (!TextUtils.isEmpty(key)) {
                    this.keywords.put(key.hashCode(), key);
                }
            }
        } else {
            this.keywords.clear();
        }
    }

    public final class WriteHandler extends Handler {
        private SimpleDateFormat mDateFormat;
        private SerializeFilter[] mSerializeFilters;

        public WriteHandler(Looper looper) {
            super(looper);
        }

        // Files are named <level>_<index>; a new index starts once the latest file would exceed 512 KB.
        private File getCurrentLevelLogFile(File folder, int level, String log) {
            String levelName = LogLevel.toLevelName(level);
            String[] fileNames = folder.list();
            String maxFileName = null;
            int maxIndex = 0;
            // Keeps the largest positive index among names whose text before the first underscore
            // equals levelName.
            for (String fileName : fileNames) {
                int startIndex = fileName.lastIndexOf(File.separatorChar);
                if (startIndex > 0 && startIndex < fileName.length()) {
                    fileName = fileName.substring(startIndex + 1);
                }
                int i = fileName.indexOf('_');
                if (i > 0 && levelName.equals(fileName.substring(0, i))) {
                    int index = Integer.parseInt(fileName.substring(i + 1));
                    if (index > maxIndex) {
                        maxIndex = index;
                        maxFileName = fileName;
                    }
                }
            }
            File file;
            if (maxFileName == null) {
                file = new File(folder, levelName + "_1");
            } else {
                file = new File(folder, maxFileName);
                long length = file.length();
                // Example: latest file <levelName>_3 holds 524,000 bytes and log is 300 chars;
                // 524,300 exceeds 524,288 (512 KB), so <levelName>_4 is returned and is created by
                // the first append.
                if (length > 512 * 1024L || length + log.length() > 512 * 1024L) {
                    file = new File(folder, levelName + "_" + (maxIndex + 1));
                }
            }
            return file;
        }

        private SerializeFilter[] getSerializeFilters() {
            if (this.mSerializeFilters == null) {
                SimplePropertyPreFilter serializeConfig = new SimplePropertyPreFilter();
                // Caps fastjson's serialization depth at 5 levels.
                serializeConfig.setMaxLevel(5);
                this.mSerializeFilters = new SerializeFilter[]{new PropertyFilter() {
                    @Override
                    public boolean apply(Object object, String name, Object value) {
                        // Rejects each property whose owning object is an Android component or a
                        // class under android. or com.android.; classes without a canonical name,
                        // such as anonymous ones, pass.
                        if (object != null) {
                            if (object instanceof Context ||
                                    object instanceof View ||
                                    object instanceof LayoutInflater ||
                                    object instanceof Fragment ||
                                    object instanceof Service ||
                                    object instanceof ContentProvider ||
                                    object instanceof BroadcastReceiver) {
                                return false;
                            }
                            String canonicalName = object.getClass().getCanonicalName();
                            return canonicalName == null
                                    || !(canonicalName.startsWith("android.")
                                    || canonicalName.startsWith("com.android."));
                        }
                        return false;
                    }
                }, serializeConfig};
            }
            return this.mSerializeFilters;
        }

        private void write(int level, String log) {
            // Any exception, from the file system or encryption, is swallowed, so a failure loses
            // only this entry.
            try {
                if (this.mDateFormat == null) {
                    // Built lazily and used only on this handler's thread, so the
                    // SimpleDateFormat, which is not thread-safe, is never shared.
                    this.mDateFormat = new SimpleDateFormat("y-MM-dd");
                }

                // Layout is logDir/v1/<date as y-MM-dd>/<levelName>_<index>; if either folder
                // cannot be made the entry is dropped.
                File zLogFolder = new File(LocalLogger.getInstance().getLogDir(), "v1");

                if (!zLogFolder.exists() && !zLogFolder.mkdir()) {
                    return;
                }

                File folder = new File(zLogFolder, this.mDateFormat.format(new Date()));
                if (!folder.exists() && !folder.mkdir()) {
                    return;
                }

                // Each entry starts with the epoch time in milliseconds and a space; the size
                // check uses this prefixed text.
                log = System.currentTimeMillis() + " " + log;
                File file = getCurrentLevelLogFile(folder, level, log);
                // Appends are serialized on the LogWriter class lock.
                synchronized (LogWriter.class) {
                    LogFileAppender.appendBytes(file, ZLogConceal.getInstance().encryptBytes(log.getBytes()));
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            final int level = msg.arg1;
            // Level 999 may carry a message template and an optional array of parameters.
            if (level == 999 && msg.obj instanceof Object[]) {
                Object[] params = (Object[]) msg.obj;
                // params[0] must be the template String; params[1], when present, the Object[] of
                // values.
                String logMsgTemplate = (String) params[0];
                if (params.length == 1) {
                    write(999, logMsgTemplate);
                    return;
                }
                Object[] logParams = (Object[]) params[1];
                if (logParams == null || logParams.length == 0) {
                    write(999, logMsgTemplate);
                    return;
                }
                Object param;
                Class paramClass;
                String paramClassName;
                // Each parameter becomes its own entry "<template>-><index>-><text>"; e.g.
                // template login with [null, user] writes "login->0->null" then "login->1->"
                // followed by user's JSON.
                for (int i = 0; i < logParams.length; i++) {
                    param = logParams[i];
                    // Null and Android components are written through string concatenation instead
                    // of being serialized.
                    if (param == null
                            || param instanceof Context
                            || param instanceof View
                            || param instanceof LayoutInflater
                            || param instanceof Fragment
                            || param instanceof Service
                            || param instanceof ContentProvider
                            || param instanceof BroadcastReceiver) {
                        write(999, logMsgTemplate + "->" + Integer.toString(i) + "->" + param);
                        continue;
                    }
                    paramClass = param.getClass();
                    paramClassName = paramClass.getCanonicalName();
                    // Other android. or com.android. classes log only their class name.
                    if (paramClassName != null && (paramClassName.startsWith("android.") || paramClassName.startsWith("com.android."))) {
                        write(999, logMsgTemplate + "->" + Integer.toString(i) + "->" + paramClassName);
                        continue;
                    }
                    try {
                        write(999, logMsgTemplate + "->" + Integer.toString(i) + "->" + JSON.toJSONString(param, getSerializeFilters(), new SerializerFeature[0]));
                    } catch (Exception e) {
                        // If JSON serialization throws, the class name is logged instead.
                        write(999, logMsgTemplate + "->" + Integer.toString(i) + "->" + paramClassName);
                    }
                }
            } else {
                // Every other message, including level 999 with a String, is written as-is; obj
                // must be a String here.
                write(level, (String) msg.obj);
            }
        }
    }
}
