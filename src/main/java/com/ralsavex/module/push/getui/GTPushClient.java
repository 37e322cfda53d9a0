/*
 * register first registers one of the five GT*PushActivity classes, picked at random, through a
 * PushManager method found by reflection. It then initializes PushManager, so the activity is
 * handed over before initialization. It returns one shared anonymous PushInterface that forwards
 * calls to the PushManager singleton or only writes a debug line. The category argument is only
 * written to the logs and never changes behavior.
 */
package com.ralsavex.module.push.getui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.module.push.core.PushRegistrar;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushInterface;
import com.ralsavex.module.push.core.PushDebugLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * PushRegistrar backed by the Getui PushManager. Only alias binding and push on/off reach the SDK;
 * the other operations just log.
 */
public class GTPushClient implements PushRegistrar {
    /**
     * 可供随机注册的GT推送activity
     */
    public final static List<Class<? extends Activity>> activityClasses = new ArrayList<>();

    static {
        // The random pick in registerRandomActivity is uniform over this list, so each of the five
        // classes has a 1 in 5 chance.
        activityClasses.add(GTAPushActivity.class);
        activityClasses.add(GTBPushActivity.class);
        activityClasses.add(GTCPushActivity.class);
        activityClasses.add(GTDPushActivity.class);
        activityClasses.add(GTEPushActivity.class);
    }

    /**
     * 随机注册GT的相应推送activity
     */
    private void registerRandomActivity(Context context) {
        try {
            // The method is found by name and by its (Context, Class) parameter types.
            // setAccessible lets the call go through even if the method is not public.
            Method registerPushActivity = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
            registerPushActivity.setAccessible(true);
            // nextInt(size) returns 0 to size - 1; an empty list would throw, and the catch below
            // would handle it.
            Class targetActivity = activityClasses.get(new Random().nextInt(activityClasses.size()));
            registerPushActivity.invoke(PushManager.getInstance(), context, targetActivity);
            AppLogger.info(PushConstants.logTag + "GTPushClient#awakenWatch，register push activity success, targetActivity = %s", targetActivity);
        } catch (Throwable t) {
            PushLogger.logError("register_push_activity_fail", t);
            t.printStackTrace();
        }
    }

    @Override
    public PushInterface register(Context context, String appId, String appKey, Bundle bundle) {
        registerRandomActivity(context);
        PushManager.getInstance().initialize(context);
        PushDebugLog.logInfo("GTPushClient#register，reflect register init");
        // Every call returns the same pushInterface instance.
        return pushInterface;
    }

    private final PushInterface pushInterface = new PushInterface() {
        @Override
        public void setAlias(Context context, String alias, String category) {
            PushManager.getInstance().bindAlias(context, alias);
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt set alias , alias = " + alias + " , category = " + category);
        }

        @Override
        public void unsetAlias(Context context, String alias, String category) {
            // The alias and a false flag are passed straight through to the SDK.
            PushManager.getInstance().unBindAlias(context, alias, false);
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt unset alias , alias = " + alias + " , category = " + category);
        }

        @Override
        public void setAcceptTime(Context context, int startHour, int startMinute, int endHour, int endMinute, String category) {
            // Accept times never reach the SDK; only a debug line is written.
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt push not support set user account, operator fail !!!");
        }

        @Override
        public void resumePush(Context context, String category) {
            // Resume and pause map directly to PushManager's turnOnPush and turnOffPush.
            PushManager.getInstance().turnOnPush(context);
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt resume push , category = " + category);
        }

        @Override
        public void pausePush(Context context, String category) {
            PushManager.getInstance().turnOffPush(context);
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt pause push , category = " + category);
        }

        @Override
        public void subscribe(Context context, String topic, String category) {
            // Topic subscription, unsubscription and user-account calls never reach the SDK and
            // only write a debug line.
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt push not support subscribe, operator fail !!!");
        }

        @Override
        public void unSubscribe(Context context, String topic, String category) {
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt push not support set unSubscribe, operator fail !!!");
        }

        @Override
        public void setUserAccount(Context context, String userAccount, String category) {
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt push not support set user account, operator fail !!!");
        }

        @Override
        public void unsetUserAccount(Context context, String userAccount, String category) {
            PushDebugLog.logInfo("GTPushClient$clientInterface，gt push not support unset user account, operator fail !!!");
        }
    };
}
