/*
 * Base Application that, on creation, records itself as the shared instance and configures logging
 * from the static debug flag. It then initializes the context holder and the component registry.
 * After that it calls onAllProcessCreate in every process, then either onMainProcessCreate or
 * onOtherProcessCreate. The main process is the one named after the package, and the name is
 * looked up once and cached. Only in the main process are BaseActivity lifecycles tracked and
 * memory callbacks forwarded to the image memory helper. That tracking keeps a list of live
 * activities and a single visible-activity reference that drives onForeground and onBackground.
 */
package com.ralsavex.check.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.common.utils.log.core.LogConfig;
import com.dortefen.common.utils.log.core.LogUtil;
import com.dortefen.common.utils.log.printer.DebugLogPrinter;
import com.dortefen.common.utils.log.writer.LogWriter;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.uilib.image.FrescoMemoryTrimHelper;

import framework.app.component.registry.AppComponentRegistry;

import java.io.FileInputStream;
import java.util.Vector;

public abstract class BaseApp extends Application {
    /**
     * Patch hook checked by each PatchProxy call in this class. The anonymous lifecycle callback
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate after super.onCreate, so get() returns null before then.
     */
    private static BaseApp sInstance;
    /**
     * Set on the first BaseActivity start and never reset in this class.
     */
    private boolean sAppLaunched = false;

    /**
     * onCreate reads this flag once to build the log configuration, so calling setDebug later does
     * not change the levels set there.
     */
    private static boolean DEBUG = false;
    /**
     * 进程名称
     */
    private String sProcessName = null;

    /**
     * 存储目前存活的BaseActivity
     */
    private Vector<BaseActivity> mActivityRecord = new Vector<>();

    /**
     * 当前可见的Activity
     */
    private Activity mCurrentVisiableActivity = null;

    public static BaseApp get() {
        return sInstance;
    }

    public static boolean debug() {
        return DEBUG;
    }

    public void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    private String getCurrentProcessName() {
        String currentProcName;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-positive pid gives an empty name, which processName then caches.
        int pID = android.os.Process.myPid();
        if (pID <= 0) {
            return "";
        }
        ActivityManager mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        FileInputStream in = null;
        ActivityManager.RunningAppProcessInfo processInfo = null;
        try {
            // Method 1. Any exception while querying or walking the running process list is
            // swallowed, leaving processInfo null so the /proc fallback runs.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pID) {
                    processInfo = appProcess;
                    break;
                }
            }
        } catch (Exception e) {
            String exception = "getCurrentProcessName exception: " + e;
        }
        //method 1 -> running app process list
        if(processInfo != null)
            return processInfo.processName;
        //method 2 -> read /proc/<pid>/cmdline
        try {
            byte[] buffer = new byte[128];
            in = new FileInputStream("/proc/" + pID + "/cmdline");
            int len = in.read(buffer);
            if (len <= 0) {
                return "";
            }
            // cmdline separates arguments with NUL bytes, so cutting at the first zero keeps only
            // the process name. Java bytes are signed, so a byte with the high bit set is negative
            // and also ends the name. At most 128 bytes are read.
            for(int i = 0; i < len; i++){
                if(buffer[i] > 128 || buffer[i] <= 0){
                    len = i;
                    break;
                }
            }
            currentProcName = new String(buffer, 0, len);
            return currentProcName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {// close resource
            // Closed in finally, so the stream is released on every path, including the early
            // return for an empty read.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isInMainProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1120, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A process named exactly after the package is the main one. A name such as
        // "com.example:push" is not. An unknown name becomes empty, which does not match a
        // non-empty package name.
        String mainProcessName = getPackageName();
        String currentProcessName = processName();
        if(currentProcessName == null || currentProcessName.length() == 0){
            currentProcessName = "";
        }
        return mainProcessName.equals(currentProcessName);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();

        // Published before the initializers below, so code they call can reach the app through
        // get().
        sInstance = this;

        // Log setup depends only on DEBUG. When it is false: print level 20, write level
        // Integer.MAX_VALUE, no printer or writer. When it is true: both levels Integer.MIN_VALUE,
        // with a debug printer and a log writer.
        printTimestamp("onCreate start");
        // 日志框架
        LogUtil.init(new LogConfig.Builder()
                .setDebug(DEBUG)
                .setPrintLevel(DEBUG ? Integer.MIN_VALUE : 20)
                .setWriteLevel(!DEBUG ? Integer.MAX_VALUE : Integer.MIN_VALUE)
                .setPrinter(DEBUG ? new DebugLogPrinter() : null)
                .setWriter(DEBUG ? new LogWriter() : null)
                .build());

        // 初始化Bootstrap
        AppContextHolder.getInstance().init(this);

        AppComponentRegistry.getInstance().init(this);


        // Called in all processes
        onAllProcessCreate();
        // This first call resolves and caches the process name that onLowMemory and onTrimMemory
        // reuse. onAllProcessCreate always runs before the process-specific hook.
        if (isInMainProcess()) {
            // Tracking is registered only here, so in other processes isForeground stays false and
            // the activity list stays empty.
            MediaPreviewHelper.registerMediaClassProvider();
            registerActivityLifecycleCallback();
            onMainProcessCreate();
        } else {
            onOtherProcessCreate();
        }

        printTimestamp("onCreate end");
    }

    private void printTimestamp(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1127, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debug()) {
            String s = Thread.currentThread() + " app " + msg + " " + SystemClock.elapsedRealtime();
        }
    }

    /**
     * register ActivityLifecycleCallbacks
     */
    private void registerActivityLifecycleCallback(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1122,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        //监听生命周期
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if(PatchProxy.proxy(new Object[]{activity,savedInstanceState},this,changeQuickRedirect,false,1131,new Class[]{Activity.class,Bundle.class},Void.TYPE).isSupported) {
                    return;
                }
                // Only BaseActivity instances are recorded or counted by these callbacks; other
                // activities are ignored.
                if(activity instanceof BaseActivity){
                    mActivityRecord.add((BaseActivity)activity);
                }
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,1134,new Class[]{Activity.class},Void.TYPE).isSupported) {
                    return;
                }
                if(activity instanceof BaseActivity){
                    mActivityRecord.remove((BaseActivity) activity);
                }
            }
            @Override
            public void onActivityStarted(Activity activity) {
                if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,1132,new Class[]{Activity.class},Void.TYPE).isSupported) {
                    return;
                }
                if(activity instanceof BaseActivity){
                    onLaunchStart(activity);
                }
            }
            @Override
            public void onActivityStopped(Activity activity) {
                if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,1133,new Class[]{Activity.class},Void.TYPE).isSupported) {
                    return;
                }
                if(activity instanceof BaseActivity){
                    onLaunchStop(activity);
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityResumed(Activity activity){
            }
            @Override
            public void onActivityPaused(Activity activity){
            }
        });
    }
    /**
     * app launch start
     */
    public void onLaunchStart(Activity activity){
        if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,1123,new Class[]{Activity.class},Void.TYPE).isSupported) {
            return;
        }
        // One reference is kept, not a count. When A opens B, B starts before A stops. B becomes
        // current without onForeground, and A's stop then leaves B in place without onBackground.
        if(mCurrentVisiableActivity == null){
            onForeground();
        }
        //记录app已启动标志
        sAppLaunched = true;
        mCurrentVisiableActivity = activity;
    }
    /**
     * app launch stop
     */
    public void onLaunchStop(Activity activity){
        if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,1124,new Class[]{Activity.class},Void.TYPE).isSupported) {
            return;
        }
        // Cleared only when the stopping activity is the current one. When the last visible
        // activity stops, this clears it and onBackground runs. While the reference is already
        // null, every further stop calls onBackground again.
        if(mCurrentVisiableActivity == activity){
            mCurrentVisiableActivity = null;
        }
        if(mCurrentVisiableActivity == null){
            onBackground();
        }
    }

    /**
     * 是否启动过
     */
    public boolean isAppLaunched() {
        return sAppLaunched;
    }

    /**
     * 当前是否在前台
     */
    public boolean isForeground(){
        return mCurrentVisiableActivity != null;
    }
    /**
     * on foreground
     */
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1125,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        LogUtil.d("BaseApp", "onForeground");
    }
    /**
     * on background
     */
    public void onBackground() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1126,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        LogUtil.d("BaseApp", "onBackground");
    }

    /**
     * Called in all processes
     */
    public abstract void onAllProcessCreate();

    /**
     * Called only in processes other than the main process
     */
    public abstract void onOtherProcessCreate();

    /**
     * Called only in mainprocess
     */
    public abstract void onMainProcessCreate();

    public String processName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1121, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The first result is cached for the life of the instance, including an empty string from
        // a failed lookup.
        if (sProcessName != null) {
            return sProcessName;
        }
        return sProcessName = getCurrentProcessName();
    }

    /**
     * 获取当前可见的Activity
     */
    public Activity getCurrentVisiableActivity() {
        return mCurrentVisiableActivity;
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1128,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
        // Image memory is trimmed only in the main process. Other processes get just the default
        // handling.
        if (isInMainProcess()) {
            FrescoMemoryTrimHelper.getInstance().onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)},this,changeQuickRedirect,false,1129,new Class[]{Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(level);
        // The trim level is passed to the image helper unchanged.
        if (isInMainProcess()) {
            String s = "-------------onTrimMemory: level = " + level + " --------------";
            FrescoMemoryTrimHelper.getInstance().onTrimMemory(level);
        }
    }
}
