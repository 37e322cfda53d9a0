/*
 * Decides whether the floating entry may be shown on an activity. The activity must be the
 * component that the package manager's launch intent points to. Its class must also have a
 * non-hidden entry in ZZKitManager's activity view-info map.
 */
package com.ralsavex.zzkit.entry.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralsavex.zzkit.entry.viewmanager.ViewItemInfo;
import com.ralsavex.zzkit.entry.viewmanager.ZZKitManager;

import java.util.regex.Pattern;

public class AppLaunchUtils {

    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+\\.\\d+\\.\\d+)-*.*");
    private static int cachedVersion = -1;

    /**
     * 判断该activity是否是启动activity
     */
    public static boolean isLaunchActivity(Activity activity) {
        PackageManager packageManager = activity.getApplication().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
        // A package with no launcher activity gets no launch intent, so no activity of it counts
        // as the launch activity.
        if (intent == null) {
            return false;
        }
        ComponentName componentName = intent.getComponent();
        ComponentName currentActivityCmpName = activity.getComponentName();
        // Both components are compared through their string forms, and a launch intent without an
        // explicit component counts as not launching.
        boolean isLaunch = componentName == null ? false : currentActivityCmpName.toString().equals(componentName.toString());
        return isLaunch;
    }


    /**
     * true 允许悬浮入口显示
     */
    public static boolean isFloatViewAllowed(Activity activity) {
        boolean isLaunchActivity = isLaunchActivity(activity);
        ViewItemInfo info = ZZKitManager.Companion.getActivityViewInfos().get(activity.getClass().getCanonicalName());
        // All three conditions must hold, so an activity whose canonical class name has no entry
        // in the map never shows the entry.
        if (info != null && isLaunchActivity && !info.isHidden()) {
            return true;
        } else {
            return false;
        }
    }

}
