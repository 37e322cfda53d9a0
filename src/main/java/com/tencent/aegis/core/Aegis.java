/*
 * Static entry point that turns log, event and user-info calls into requests for two upload
 * chains. The static initializer fills the upload, log and custom-event configs with factory
 * defaults and picks the default logcat, and the setXXX methods can replace any of them before
 * init. init bundles those current objects, the user config and a session id into one AegisConfig
 * and builds the log chain and the event chain from it. Setters called later replace only the
 * static fields, not what that AegisConfig already holds. Every reporting method and setUin
 * returns silently while isInit is false, so calls made before init are dropped.
 */
package com.tencent.aegis.core;

import com.tencent.aegis.core.events.AegisEvent;
import com.tencent.aegis.core.events.UploadEventsChain;
import com.tencent.aegis.core.proxy.UploadLogChain;
import com.tencent.aegis.core.proxy.UploadLogRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Aegis 日志入口类
 * 【使用流程】
 *
 * 1、初始化 Aegis::init
 *
 * 2、如果运行中有用户信息修改，则调用setXXX方法：例如：Aegis.setUin() ...
 *
 * 3、如果需要修改配置，则调用setXXXConfig系列方法：例如：Aegis.setLogcat(...) , Aegis.setUploadConfig(...)
 *
 * 4、调用其他方法，开始日志自定义上报
 *
 */
public final class Aegis {

    @NotNull
    public static final Aegis INSTANCE = new Aegis();

    /**
     * Set only by init and never reset, so a second init simply rebuilds both chains.
     */
    private static boolean isInit = false;

    private Aegis() {

    }

    @NotNull
    public static final String TAG = "Aegis";
    /**
     * Stays null until init; setUin reaches the user config through it.
     */
    private static AegisConfig  aegisConfig;

    /**
     * 上报配置
     */
    @NotNull
    private static UploadConfig uploadConfig;

    /**
     * 日志配置
     */
    @NotNull
    private static LogConfig logConfig;

    /**
     * 自定义事件上报配置
     */
    @NotNull private static CustomEventConfig customEventConfig;

    @NotNull private static ILogcat logcat;

    private static UploadLogChain uploadLogChain;

    private static UploadEventsChain uploadEventChain;

    static {
        uploadConfig = AegisConfigFactory.INSTANCE.defaultUploadConfig();
        logConfig = AegisConfigFactory.INSTANCE.defaultLogConfig();
        customEventConfig = AegisConfigFactory.INSTANCE.defaultCustomEventConfig();
        // Holds the logcat passed to each chain when init builds it.
        logcat = Logcat.getDefaultLogcat();
    }

    // 日志级别：1 debug，2 info，4 error，8 fatal
    public static void debug(@NotNull String cls, @NotNull String msg) {
        if (!isInit) return;
        uploadLogChain.uploadLog(new UploadLogRequest(cls,msg, 1));
    }


    public static void info(@NotNull String cls, @NotNull String msg) {
        if (!isInit) return;
        uploadLogChain.uploadLog(new UploadLogRequest(cls, msg, 2));
    }

    public static void error(@NotNull String cls, @NotNull String msg) {
        if (!isInit) return;
        uploadLogChain.uploadLog(new UploadLogRequest(cls, msg, 4));
    }

    public static void fatal(@NotNull String cls, @NotNull String msg) {
        if (!isInit) return;
        uploadLogChain.uploadLog(new UploadLogRequest(cls, msg, 8));
    }

    /**
     * 内部日志上报
     */
    public void reEntry(@NotNull String msg, int level) {
        // Instance method, reached through INSTANCE, that tags the request with TAG instead of a
        // caller class and passes level through unchecked.
        if (!isInit) return;
        uploadLogChain.uploadLog(new UploadLogRequest(TAG, msg, level));
    }

    public static void event(@NotNull String eventId, @Nullable String name, @Nullable String value, @Nullable String desc) {
        if (!isInit) return;
        // Wraps the single event in a mutable list; events() then receives a fresh ArrayList copy
        // of it.
        List<AegisEvent> array = new ArrayList<>(Arrays.asList(new AegisEvent(eventId,name,value,desc)));
        events(new ArrayList<>(array));
    }

    public static void events(@NotNull List<AegisEvent> array) {
        if (!isInit) return;
        uploadEventChain.reportEvents(array);
    }


    /**
     * Aegis 初始化
     */
    public static void init(@NotNull String appId, @NotNull String aid) {
        // The short form leaves uin, version and net type null and debug off; the AegisUserConfig
        // constructor turns the null net type into NetType.other.
        AegisUserConfig aegisUserConfig = new AegisUserConfig(appId,aid,null,null,false,null);
        init(aegisUserConfig);
    }

    /**
     * Aegis 初始化
     */
    public static void init(@NotNull  AegisUserConfig userConfig) {
        isInit = true;
        // The session id is the current millisecond time as a decimal string, e.g. 123456 ms gives
        // "123456", so each init starts a new session.
        aegisConfig = new AegisConfig(String.valueOf(System.currentTimeMillis()),userConfig,logConfig,customEventConfig,uploadConfig);
        uploadLogChain = new UploadLogChain(aegisConfig, logcat);
        // Both chains share the same AegisConfig and the logcat current at this moment.
        uploadEventChain = new UploadEventsChain(aegisConfig,logcat);
        Logcat.getDebugLogcat().d(TAG, "init done");
    }

    // 【导出方法】
    public static void setLogcat(@NotNull ILogcat logcat) {
        // Chains built by an earlier init keep the logcat they were given; only the next init and
        // the debug logcat pick this one up.
        Aegis.logcat = logcat;
        Logcat.setDebugLogcat(logcat);
    }

    public static void setUploadConfig(@NotNull UploadConfig config) {
        // Takes effect only at the next init, since the AegisConfig already built keeps the old
        // object.
        Aegis.uploadConfig = config;
    }

    public static void setLogConfig(@NotNull LogConfig config) { Aegis.logConfig = config; }

    public static void setCustomEventConfig(@NotNull CustomEventConfig config) { Aegis.customEventConfig = config; }

    @NotNull
    public static LogConfig getLogConfig() { return logConfig; }

    @NotNull
    public static UploadConfig getUploadConfig() { return uploadConfig; }

    @NotNull public static CustomEventConfig getCustomEventConfig() { return customEventConfig; }

    @NotNull public static ILogcat getLogcat() { return logcat; }

    // 更新用户信息
    public static void setUin(@NotNull String uin) {
        if (!isInit) return;
        // Changes the user config held by the current AegisConfig in place rather than building a
        // new one.
        aegisConfig.getUserConfig().setUin(uin);
    }

}
