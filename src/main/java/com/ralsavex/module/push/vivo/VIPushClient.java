/*
 * Adapts the vivo push SDK to the PushRegistrar contract. register checks device support,
 * initializes the SDK with the privacy statement accepted, turns push on, and returns one shared
 * PushInterface. Each interface call logs its arguments. The alias, topic and on/off calls then
 * forward to the PushClient singleton with a VivoActionListener, and the listener's action type
 * decides what happens when the SDK reports the outcome. Turning push on (type 6) is what leads,
 * on success, to a fresh regId query and then to VivoPushUtils.handleRegId.
 */
package com.ralsavex.module.push.vivo;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.util.VivoPushException;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushInterface;
import com.ralsavex.module.push.core.PushRegistrar;

public class VIPushClient implements PushRegistrar {
    /**
     * Set by the Robust hot-patch runtime when a patch for this class is loaded; while it is null,
     * every PatchProxy.proxy guard here lets the original body run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This one instance is returned by every successful register call; it holds no state, so each
     * method looks up the SDK client again from the Context it is given.
     */
    private PushInterface pushInterface = new PushInterface() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setAlias(Context context, String alias, String tag) {
            // When a Robust patch covers this method, PatchProxy runs it and reports isSupported,
            // so the body below is skipped; the same guard opens every method in this file.
            if (PatchProxy.proxy(new Object[]{context, alias, tag}, this, changeQuickRedirect, false,
                    29560, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log(PushDebugLog.tag + "vivo not support set alias , alias = " + alias + " , category = " + tag);
            // Action type 1 makes the listener send a result broadcast; this constructor sets no
            // push value, so that broadcast's push_value extra is null.
            PushClient.getInstance(context).bindAlias(alias, new VivoActionListener(context, 1));
        }

        @Override
        public void unsetAlias(Context context, String alias, String tag) {
            if (PatchProxy.proxy(new Object[]{context, alias, tag}, this, changeQuickRedirect, false,
                    29561, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log(PushDebugLog.tag + "vivo not support unset alias , alias = " + alias + " , category = " + tag);
            // Type 2 has no case in VivoActionListener.onStateChanged, so the SDK's answer is only
            // logged there.
            PushClient.getInstance(context).unBindAlias(alias, new VivoActionListener(context, 2));
        }

        @Override
        public void setUserAccount(Context context, String userAccount, String category) {
            if (PatchProxy.proxy(new Object[]{context, userAccount, category}, this, changeQuickRedirect, false,
                    29562, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // No SDK call follows; setting or clearing a user account ends at this log line.
            Logger.log(PushDebugLog.tag + "vivo not support set user account , userAccount = " + userAccount + " , category = " + category);
        }

        @Override
        public void unsetUserAccount(Context context, String userAccount, String category) {
            if (PatchProxy.proxy(new Object[]{context, userAccount, category}, this, changeQuickRedirect, false,
                    29563, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log(PushDebugLog.tag + "vivo not support unset user account , userAccount = " + userAccount + " , category = " + category);
        }

        @Override
        public void subscribe(Context context, String topic, String tag) {
            if (PatchProxy.proxy(new Object[]{context, topic, tag}, this, changeQuickRedirect, false,
                    29564, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log(PushDebugLog.tag + "vivo not support subscribe , topic = " + topic + " , category = " + tag);
            // Types 3 and 4 (topic set and delete) are likewise only logged by the listener's
            // state callback.
            PushClient.getInstance(context).setTopic(topic, new VivoActionListener(context, 3));
        }

        @Override
        public void unSubscribe(Context context, String topic, String tag) {
            if (PatchProxy.proxy(new Object[]{context, topic, tag}, this, changeQuickRedirect, false,
                    29565, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log(PushDebugLog.tag + "vivo not support unSubscribe , topic = " + topic + " , category = " + tag);
            PushClient.getInstance(context).delTopic(topic, new VivoActionListener(context, 4));
        }

        @Override
        public void pausePush(Context context, String tag) {
            if (PatchProxy.proxy(new Object[]{context, tag}, this, changeQuickRedirect, false,
                    29566, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log(PushDebugLog.tag + "vivo pause push , category = " + tag);
            PushClient.getInstance(context).turnOffPush(new VivoActionListener(context, 5));
        }

        @Override
        public void resumePush(Context context, String tag) {
            if (PatchProxy.proxy(new Object[]{context, tag}, this, changeQuickRedirect, false,
                    29567, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log(PushDebugLog.tag + "vivo resume push , category = " + tag);
            // Type 6 is the action whose success (state 0) starts a regId query that can reach
            // VivoPushUtils.handleRegId.
            PushClient.getInstance(context).turnOnPush(new VivoActionListener(context, 6));
        }

        @Override
        public void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String tag) {
            if (PatchProxy.proxy(new Object[]{context, startHour, startMin, endHour, endMin, tag}, this, changeQuickRedirect, false,
                    29568, new Class[]{Context.class, int.class, int.class, int.class, int.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The accept-time window is never passed to the SDK; the four values appear only in
            // this log.
            Logger.log(PushDebugLog.tag + "vivo not support set accept time , "
                    + "startHour = " + startHour + " , startMin = " + startMin
                    + " , endHour = " + endHour + " , endMin = " + endMin
                    + " , category = " + tag);
        }
    };

    @Override
    public PushInterface register(Context context, String appId, String appKey, Bundle pushOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, appId, appKey, pushOptions}, this, changeQuickRedirect, false,
                29559, new Class[]{Context.class, String.class, String.class, Bundle.class}, PushInterface.class);
        if (result.isSupported) {
            return (PushInterface) result.result;
        }
        try {
            // The privacy statement is marked as agreed unconditionally, and the config is built
            // before the support check, though it is only used on supported devices.
            PushConfig pushConfig = new PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build();
            PushClient pushClient = PushClient.getInstance(context);
            // On an unsupported device control falls through to return null, as it does after a
            // VivoPushException, so callers must treat null as the vivo channel being unavailable.
            if (pushClient.isSupport()) {
                pushClient.initialize(pushConfig);
                // The null tag only shows in the log line; the regId is not returned here but
                // arrives later through the type-6 listener or VIPushReceiver.
                pushInterface.resumePush(context, null);
                return pushInterface;
            }
        } catch (VivoPushException e) {
            Logger.w(PushDebugLog.tag + "vivo PUSH register 异常", e);
        }

        return null;
    }
}
