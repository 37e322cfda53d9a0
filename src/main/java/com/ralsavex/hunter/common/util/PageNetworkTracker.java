/*
 * Sends a pageNetwork trace with the current network state when a tagged activity starts while no
 * tagged activity is recorded as started, as at first launch. It also forwards resume and stop of
 * those activities to the guide manager. Nothing happens until registerPageTracker runs with a
 * non-null application. activityTag holds the started tag and is blanked when that activity stops,
 * while lastActivityTag keeps the most recently started tag.
 */
package com.ralsavex.hunter.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.newguide.NewGuideManager;
import com.ralsavex.module.webview.common.util.NetState;

import app.util2.UtilsRegistry;

/**
 * 页面网络状态统计
 */
public class PageNetworkTracker {


    private static String activityTag;
    /**
     * Written right after activityTag on each start, so at report time it still holds the previous
     * start's tag.
     */
    private static String lastActivityTag;

    static void reportPageNetwork(String tag) {
        sendNetworkStatus(tag);
    }

    static String setLastActivityTag(String tag) {
        PageNetworkTracker.lastActivityTag = tag;
        return tag;
    }

    public static void registerPageTracker(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof CheckSupportBaseActivity) {
                    String tag = ((CheckSupportBaseActivity) activity).getTag();
                    // Empty means the last started activity has since stopped. If a new activity
                    // starts before the previous one stops, the field still holds that tag and no
                    // trace is sent.
                    if (StringUtils2.isEmptyOrNull(activityTag)) {
                        reportPageNetwork(tag);
                    }
                    activityTag = tag;
                    setLastActivityTag(activityTag);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof CheckSupportBaseActivity) {
                    NewGuideManager.INSTANCE.onActivityShow((CheckSupportBaseActivity) activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof CheckSupportBaseActivity) {
                    CheckSupportBaseActivity baseActivity = (CheckSupportBaseActivity) activity;
                    final String cur = baseActivity.getTag();
                    // Only blanks the field if this activity is the one last started, so stopping
                    // an older activity after a newer one has started leaves the newer tag in
                    // place.
                    if (StringUtils2.isEqual(activityTag, cur)) {
                        activityTag = "";
                    }
                    NewGuideManager.INSTANCE.onActivityHide(baseActivity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The parameter shadows the field of the same name and carries the newly started tag. Null or
     * unlisted states send -1; for example, wifi sends 2 and 4G sends 5.
     */
    private static void sendNetworkStatus(String activityTag) {
        NetState netState = UtilsRegistry.networkInfo.getNetState();
        String state = "-1";
        if (netState != null) {
            switch (netState) {
                case NET_NO:
                    state = "0";
                    break;
                case NET_WIFI:
                    state = "2";
                    break;
                case NET_2G:
                    state = "3";
                    break;
                case NET_3G:
                    state = "4";
                    break;
                case NET_4G:
                    state = "5";
                    break;
                default:
                    break;

            }
        }

        LegoTracer.traceParams("pageNetwork",
                "networkStatus", "v0", state,
                "currentActivity", activityTag,
                "lastActivity", lastActivityTag);

    }

}
