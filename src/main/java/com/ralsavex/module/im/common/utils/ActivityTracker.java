/*
 * Keeps a global record of live BaseActivity instances and of the tag of the one last started,
 * using Application lifecycle callbacks that init registers. Creation and destruction add to and
 * remove from a Vector. Start and stop go through onActivityEnter and onActivityLeave, which set
 * currentTag and topTag and tell PushMessageUtils about foreground, background and sound changes.
 * currentTag is cleared when its activity stops, while topTag keeps the last started tag, so
 * getTopActivity can return an activity in the background. findActivityByTag and the enter/leave
 * updates do nothing until init has run, since they check the registered flag.
 */
package com.ralsavex.module.im.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.chat.ChatActivity;

import app.common.util.ServiceLocator;

import java.util.Iterator;
import java.util.Vector;

/**
 * 跟踪已创建的BaseActivity及最上层Activity的tag
 */
public class ActivityTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    // The stack of activities.
    private Vector<BaseActivity> activities = new Vector<BaseActivity>();
    /**
     * Tag of the started BaseActivity; set on start and reset to "" when that same activity stops,
     * so empty means no tracked activity is started.
     */
    private String currentTag;
    /**
     * Tag of the last started BaseActivity; never cleared here, so it may name an activity that
     * has since stopped or been destroyed.
     */
    private String topTag;
    /**
     * Set only by registerCallbacks; until then findActivityByTag returns null and enter/leave
     * calls return at once.
     */
    private boolean registered = false;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ActivityTracker instance;

    private ActivityTracker() {
    }

    /**
     * 获取全局唯一实例
     */
    public static ActivityTracker getInstance() {
        // When PatchProxy reports isSupported, its result replaces the body below; most methods
        // here open with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24871, new Class[0], ActivityTracker.class);
        if (result.isSupported) {
            return (ActivityTracker) result.result;
        }
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers a new callback set, so calling it twice would make every lifecycle event
     * be handled twice.
     */
    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 24870, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        getInstance().registerCallbacks(application);
    }

    private void registerCallbacks(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 24872, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        registered = true;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 24878, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity != null && activity instanceof BaseActivity) {
                    activities.add((BaseActivity) activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24881, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity != null && activity instanceof BaseActivity) {
                    activities.remove(activity);
                    // resetKickOut runs only when the destroyed activity was the last tracked one.
                    if (activities.isEmpty()) {
                        PushMessageUtils.resetKickOut();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24879, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity != null && activity instanceof BaseActivity) {
                    onActivityEnter(activity, ((BaseActivity) activity).getTag());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24880, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity != null && activity instanceof BaseActivity) {
                    onActivityLeave(activity, ((BaseActivity) activity).getTag());
                }
            }
        });
    }

    /**
     * Returns the first match in creation order; null when not registered, when the tag is null or
     * empty, or when nothing matches.
     */
    public BaseActivity findActivityByTag(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 24877, new Class[]{String.class}, BaseActivity.class);
        if (result.isSupported) {
            return (BaseActivity) result.result;
        }
        if (registered && !TextUtils.isEmpty(tag)) {
            for (Iterator<BaseActivity> it = activities.iterator(); it.hasNext(); ) {
                BaseActivity activity = it.next();
                if (activity != null && activity.getTag().equals(tag)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public BaseActivity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24876, new Class[0], BaseActivity.class);
        if (result.isSupported) {
            return (BaseActivity) result.result;
        }
        // Because topTag is never cleared, this may return a stopped activity, or null once that
        // activity was destroyed and removed.
        return findActivityByTag(topTag);
    }

    //最上层activity：可能是前台activity，也可能是后台activity.
    public String getTopTag() {
        return topTag;
    }

    public boolean hasCurrentTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24875, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ServiceLocator.stringUtil().isEmpty(currentTag, false) == false;
    }

    public void onActivityEnter(Activity activity, String tag) {
        if (PatchProxy.proxy(new Object[]{activity, tag}, this, changeQuickRedirect, false, 24873, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!registered) {
            return;
        }
        // An empty currentTag means no tracked activity was started, so this start is the move to
        // the foreground; the check must run before currentTag is overwritten.
        if (ServiceLocator.stringUtil().isEmpty(currentTag, false)) {
            PushMessageUtils.onForeground();
        }

        PushMessageUtils.handleKickOutOnResume(activity);

        currentTag = tag;
        topTag = tag;

        // Sound is passed as disabled while a ChatActivity is in front and enabled for any other
        // activity.
        PushMessageUtils.setSoundEnabled(!(activity instanceof ChatActivity), tag);
    }

    public void onActivityLeave(Activity activity, String tag) {
        if (PatchProxy.proxy(new Object[]{activity, tag}, this, changeQuickRedirect, false, 24874, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!registered) {
            return;
        }
        // When A opens B, Android calls B.onStart before A.onStop, so currentTag is already B; A's
        // stop does not match it, and the app is not reported as in the background.
        if (ServiceLocator.stringUtil().isEqual(currentTag, tag)) {
            currentTag = "";
        }

        if (ServiceLocator.stringUtil().isEmpty(currentTag, false)) {
            PushMessageUtils.onBackground();
        }

        // Sound is always passed as disabled for the tag that is leaving.
        PushMessageUtils.setSoundEnabled(false, tag);
    }
}
