/*
 * Receives page path broadcasts and forwards them to a path listener together with a constants
 * object. It handles two actions: the page paths action passes an integer event (-1 when absent)
 * and an event code to rollEvent, and the page mock action passes a string extra to setTag.
 * Nothing is forwarded unless both the listener and the constants are non-null. All activity
 * lifecycle callbacks are empty.
 */
package com.ralsavex.pagepathlibrary.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import page.event.IPathsListener;
import page.event.PageEventBase;

/**
 * 页面事件记录
 *
 */
class PageRememberImpl extends PageEventBase implements Application.ActivityLifecycleCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;
    private IPathsListener listener;
    private PagePathConstants constants;
    /**
     * 监听页面路径相关的广播
     */
    private BroadcastReceiver listenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 33343, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A missing listener or constants object, or a null intent, drops the broadcast with
            // no effect.
            if (listener == null || constants == null || intent == null) {
                return;
            }
            // Both extras are read before the action is checked: an intent without the event extra
            // yields -1, and one without the code yields null.
            int event = intent.getIntExtra("PagePathsEvent", -1);
            String eventCode = intent.getStringExtra("PagePathsEventCode");
            // Calling equals on the constant keeps this null-safe when the intent carries no
            // action.
            if ("com.ralsavex.broadcast.page_paths".equals(intent.getAction())) {
                getListener().rollEvent(constants, event, eventCode);
            } else if ("com.ralsavex.broadcast.page_mock".equals(intent.getAction())) {
                getListener().setTag(intent.getStringExtra("PagePathsEventMagic"), constants);
            }
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * getListener
     *
     * @return listener
     */
    private IPathsListener getListener() {
        return this.listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

}
