/*
 * Sets up local logging: init stores the debug flag and builds the single instance, whose
 * constructor prepares a log folder under the app's data directory. configure then starts
 * Wormhole, loads a stored config and trace flag from PrefsManager, and passes them to the upload
 * strategy and to Logger. LogWriter reads getLogDir and isTraceEnabled on every print, so init
 * must run before any logging.
 */
package com.ralsavex.locallog;

import android.annotation.SuppressLint;
import android.content.Context;

import app.wormhole.Wormhole;
import app.wormhole.config.PrefsManager;
import com.dortefen.foundation.log.lib.core.LogConfig;
import com.dortefen.foundation.log.lib.core.Logger;
import com.dortefen.foundation.log.lib.format.LogFormatter;
import com.dortefen.foundation.log.lib.printer.ConsolePrinter;

import java.io.File;

public class LocalLogger {

    final static String TAG = "g";
    static boolean debugMode = false;

    @SuppressLint("StaticFieldLeak")
    private static volatile LocalLogger instance;
    private boolean traceDisallowed = false;
    @SuppressLint("ContextLeak")
    private Context context;
    private File logDir;

    private LocalLogger(Context context) {
        this.context = context;
        logDir = new File(context.getApplicationInfo().dataDir, "zlog");

        // If the folder is missing and cannot be created, logDir stays null, and LogWriter.print
        // then drops every message.
        if (!logDir.exists() && !logDir.mkdir()) {
            logDir = null;
        }
    }

    /**
     * Returns null until init has run; each later init replaces the instance.
     */
    public static LocalLogger getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param context    Context
     * @param udid       用户设备id
     * @param debugBuild 是否调试环境
     */
    public static synchronized void init(Context context, String udid, boolean debugBuild) {
        // debugMode is set before the constructor and configure run because applyCollectConfig
        // reads it to choose printers and levels.
        debugMode = debugBuild;
        instance = new LocalLogger(context);
        instance.configure(udid, debugBuild);
    }

    private void applyCollectConfig(ZConfig.CollectConfig config) {
        LogWriter logWriter = LogWriter.getInstance();
        logWriter.setKeywords(config != null ? config.getMparams() : null);
        // Default threshold, kept when config is null or its level fails LogLevel.isValidLevel.
        int collectLevel = 30;
        if (config != null && LogLevel.isValidLevel(config.getLevel())) {
            collectLevel = LogLevel.toPriority(config.getLevel());
        }
        // Debug mode passes Integer.MIN_VALUE for both thresholds; outside debug a disallowed
        // trace sets the log level to Integer.MAX_VALUE and the trace level is always
        // Integer.MAX_VALUE.
        Logger.init(new LogConfig.Builder()
                .addPrinter(logWriter)
                .addPrinter(debugMode ? new ConsolePrinter() : null)
                .setFormatter(new LogFormatter())
                .setLogLevel(debugMode ? Integer.MIN_VALUE : (traceDisallowed ? Integer.MAX_VALUE : collectLevel))
                .setTraceLevel(debugMode ? Integer.MIN_VALUE : Integer.MAX_VALUE)
                .setDebug(debugMode)
                .build());
    }

    private void configure(String udid, boolean forceReload) {
        Wormhole.init(context, udid, forceReload);
        Wormhole.setListener(LogWriter.getInstance());
        ZConfig config = null;
        PrefsManager prefsManager = PrefsManager.getInstance();
        if (prefsManager != null) {
            config = prefsManager.getObject("zlog_config", ZConfig.class);
            // Read before applyCollectConfig, which uses it to pick the log level.
            traceDisallowed = prefsManager.getBoolean("zlog_config_disallow_trace", false);
        }
        DeleteAndUploadStrategy.setUploadConfig(config != null ? config.getUploadConfig() : null);
        applyCollectConfig(config != null ? config.getCollectConfig() : null);
        DeleteAndUploadStrategy.deleteExpiredAndUploadIfNeed();
    }

    /**
     * 是否允许本地日志跟踪
     *
     * @return true-是；false-否
     */
    public boolean isTraceEnabled() {
        return !traceDisallowed;
    }

    public Context getContext() {
        return context;
    }

    public File getLogDir() {
        return logDir;
    }
}
