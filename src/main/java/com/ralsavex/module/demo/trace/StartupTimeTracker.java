/*
 * Measures app startup in wall-clock milliseconds by stamping four moments on one shared instance.
 * recordAppStart is called from outside, the first page's creation sets splashStartTime, the
 * second page's creation sets splashEndTime, and the second page's first window-focus gain closes
 * the run. init must run before those activities are created, because it registers the lifecycle
 * callbacks that catch them. The focus gain flows from onMainActivityDrawn into recordTime, then
 * to onDrawFinished, which sets drawEndTime. logSummary then prints every figure and reports the
 * application-create time through TraceReporter.
 */
package com.ralsavex.module.demo.trace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.demo.trace.report.TraceReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 启动耗时统计
 */

public class StartupTimeTracker {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 记录 Application 创建前的启动时间
    private long appStartTime;
    // 记录闪屏页面的启动时间
    private long splashStartTime;
    // 记录功能页面构建成功的时间
    private long splashEndTime;

    // 记录首页绘制完成的时间
    private long drawEndTime;

    // 为 true 时不上报首页绘制耗时
    private boolean isHomePage = false;

    // 用于存放各个时间点的时间戳
    private final Map<String, Long> timestamps = new HashMap<>();

    /**
     * Replaced on every init call and read by the callbacks on each lifecycle event they handle.
     */
    private PageTraceConfig traceConfig;

    // 标识绘制是否完成
    private boolean drawFinished = false;


    private static StartupTimeTracker instance;

    private StartupTimeTracker() {
    }

    public static StartupTimeTracker getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21505, new Class[0], StartupTimeTracker.class);
        if (proxy.isSupported) {
            return (StartupTimeTracker) proxy.result;
        }

        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (StartupTimeTracker.class) {
                if (instance == null) {
                    instance = new StartupTimeTracker();
                }
            }
        }
        return instance;
    }

    // 记录 Application 创建前的启动时间
    public void recordAppStart() {
        // A start that is never recorded stays 0, so applicationCreateTime and completeTime then
        // come out as raw epoch milliseconds.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appStartTime = currentTime();
    }

    private long currentTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21506, new Class[0], Long.TYPE);
        // A patch may substitute the clock; otherwise this is System.currentTimeMillis, which
        // follows the device's wall clock.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : System.currentTimeMillis();
    }

    // 记录闪屏页面的启动时间
    public void recordSplashStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        splashStartTime = currentTime();
    }

    // 记录功能页面构建成功的时间
    public void recordSplashEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        splashEndTime = currentTime();
    }


    /**
     * 记录各节点时间
     */
    @SuppressLint("DefaultLocale")
    public void recordTime(String tag, long time) {
        // Stores time under tag, overwriting any earlier value for the same tag. Any tag
        // containing MainActivity also ends the run through onDrawFinished. tag must be non-null
        // because contains is called on it.
        if (PatchProxy.proxy(new Object[]{tag, new Long(time)}, this, changeQuickRedirect, false, 21510, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.print(String.format("onWindowFocusChange--tag[%s]-----time[%d]", tag, time));
        timestamps.put(tag, time);
        if (tag.contains("MainActivity")) {
            onDrawFinished();
        }
    }

    // 记录绘制完成
    private void onDrawFinished() {
        // Reached only from recordTime; it stamps drawEndTime and prints the summary at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawEndTime = currentTime();
        logSummary();
    }

    /**
     * Read only in onMainActivityDrawn, so it must be set before the second page first gains focus
     * to have any effect.
     */
    public void setHomePage(boolean isHome) {
        this.isHomePage = isHome;
    }

    // 输出启动时间统计信息
    public void logSummary() {
        // Derives three spans from the stored stamps. Example: appStart 1000, splashStart 1300,
        // splashEnd 2500 and drawEnd 3100 give applicationCreateTime 300, SplashStayTime 1200 and
        // completeTime 2100. It is public and can run at any time; spans whose stamps are still 0
        // then come out as large or negative values.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.printTagged("%s--start------", "TraceTimeHelper");
        Logger.printTagged("%s--applicationCreateTime: " + (splashStartTime - appStartTime), "TraceTimeHelper");
        Logger.printTagged("%s--SplashStayTime: " + (splashEndTime - splashStartTime), "TraceTimeHelper");
        Logger.printTagged("%s--completeTime: " + (drawEndTime - appStartTime), "TraceTimeHelper");
        // Map.forEach needs API 24. On older releases the per-tag lines are skipped, but the other
        // lines and the report still go out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timestamps.forEach((key, value) -> {
                // A lambda has no this of its own, so the patch call passes a null receiver and
                // flags the call as static.
                if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 21515, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.printTagged("%s--" + key + ": " + value, "TraceTimeHelper");
            });
        }
        Logger.printTagged("end--------%s--------end", "TraceTimeHelper");
        // Only applicationCreateTime is reported; SplashStayTime and completeTime are only logged.
        TraceReporter.report("pageApplicationCreate", "applicationCreateTime", "appCreateTime", String.valueOf(splashStartTime - appStartTime));
    }


    /**
     * 初始化
     */
    public void init(Application application, PageTraceConfig traceConfig) {
        // traceConfig is bound to TraceReporter before the null checks, so even a null config gets
        // bound. With a null application or config, no callbacks are registered and no splash or
        // draw times are recorded. Each call registers another set of callbacks.
        if (PatchProxy.proxy(new Object[]{application, traceConfig}, this, changeQuickRedirect, false, 21513, new Class[]{Application.class, PageTraceConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.traceConfig=traceConfig;
        TraceReporter.bind(traceConfig);

        if (application == null || this.traceConfig == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // This field shadows the outer hook, so these callback methods use their own hook,
            // while the lambda in logSummary uses the outer one.
            public static ChangeQuickRedirect changeQuickRedirect;

            // Activities whose window already carries a focus listener
            private final Set<Activity> focusTracked = new HashSet<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 21517, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported || activity == null) {
                    return;
                }
                // Both checks run. If one class is configured as both first and second page, its
                // creation sets both stamps together and SplashStayTime is near 0.
                if (activity.getClass().getCanonicalName().equals(StartupTimeTracker.this.traceConfig.getFirstPageClassName())) {
                    recordSplashStart();
                }

                if (activity.getClass().getCanonicalName().equals(StartupTimeTracker.this.traceConfig.getSecondPageClassName())) {
                    recordSplashEnd();
                }


            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                focusTracked.remove(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21518, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
                    return;
                }
                // Set.add returns false for an activity already seen, so each activity instance
                // gets one focus listener however often it resumes. onActivityDestroyed removes
                // the instance again.
                if (!focusTracked.add(activity)) {
                    return;
                }

                activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21519, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The comparison starts from the config side, so an empty second-page
                        // class name simply never matches.
                        if (StartupTimeTracker.this.traceConfig.getSecondPageClassName().equals(activity.getClass().getCanonicalName())) {
                            // drawFinished is never reset, so only the first focus gain of the
                            // second page in the process is measured. Later gains, even on a new
                            // instance, are ignored.
                            if (hasFocus && !drawFinished) {
                                onMainActivityDrawn();
                            }
                        } else {
                            // Every other activity only logs its name, on each focus gain and
                            // loss.
                            Logger.printTagged("%s," + "onWindowFocusChanged=" + activity.getClass().getCanonicalName(), "TraceTimeHelper");
                        }
                    }
                });
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    // 主 Activity 的 onWindowFocusChanged 被调用时
    private void onMainActivityDrawn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawFinished = true;
        if (!isHomePage) {
            // Measured from splashEndTime, the second page's creation, to now; created at 2500 and
            // focused at 3100 reports 600.
            TraceReporter.report("homePage", "homePageDrawTime", "drawTime", String.valueOf(System.currentTimeMillis() - splashEndTime));
        }
        // The same span is also stored under the MainActivity tag, which makes recordTime call
        // onDrawFinished and print the summary.
        recordTime("MainActivity", System.currentTimeMillis() - splashEndTime);
    }

}
