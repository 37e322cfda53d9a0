/*
 * Registers the app with the Heytap push SDK and returns a PushInterface for per-category push
 * operations. register initialises the SDK and checks whether the device supports push. When it
 * does, register starts registration with a new OppoRegisterCallback and returns the shared
 * clientInterface without waiting; the register id arrives later through that callback. Of the
 * interface's operations, only pausing and resuming reach the SDK. Alias, account, topic and
 * accept-time calls are only logged.
 */
package com.ralsavex.module.push.oppo;

import android.content.Context;
import android.os.Bundle;

import com.heytap.msp.push.HeytapPushManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.push.core.PushInterface;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushRegistrar;

public class OPPushClient implements PushRegistrar {
    /**
     * Hot-patch hook. When it is set and the patch supports a method, PatchProxy.proxy runs the
     * patch and the method body is skipped. The same guard opens every method in this file.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public PushInterface register(Context context, String appId, String appKey, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, appId, appKey, bundle}, this, changeQuickRedirect, false, 29531, new Class[]{Context.class, String.class, String.class, Bundle.class}, PushInterface.class);
        // A patched register returns the patch's PushInterface, so the SDK is neither initialised
        // nor registered on this path.
        if (result.isSupported) {
            return (PushInterface) result.result;
        }
        // Initialisation runs on every unpatched call, even on devices that then report no push
        // support.
        HeytapPushManager.init(context, true);
        boolean support = HeytapPushManager.isSupportPush(context);
        PushDebugLog.logDebug("OPPushClient#register，support oppo push = " + support);
        if (support) {
            HeytapPushManager.register(context, appId, appKey, new OppoRegisterCallback(context));
        } else {
            clientInterface = null;
            // A device without support gets null, so callers must check for null before using the
            // returned interface.
            return null;
        }
        // This is returned right after registration starts. The register id comes later through
        // OppoRegisterCallback.onRegister, which stores it and broadcasts it.
        return clientInterface;
    }

    /**
     * Field initialisers run when the object is built, so this is already set before any register
     * call even though it is declared after register. It keeps no per-call state, so one instance
     * serves every category passed as proName.
     */
    private PushInterface clientInterface = new PushInterface() {
        // The anonymous class has its own patch hook, separate from the outer class's.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setAlias(Context context, String alias, String proName) {
            if (PatchProxy.proxy(new Object[]{context, alias, proName}, this, changeQuickRedirect, false, 29534, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // This and the alias, user-account and topic methods below only log. Nothing is sent
            // to the SDK, and proName appears only in the message.
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo not support set alias , alias = " + alias + " , category = " + proName);
        }

        @Override
        public void unsetAlias(Context context, String alias, String proName) {
            if (PatchProxy.proxy(new Object[]{context, alias, proName}, this, changeQuickRedirect, false, 29535, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo not support unset alias , alias = " + alias + " , category = " + proName);
        }

        @Override
        public void setUserAccount(Context context, String userAccount, String proName) {
            if (PatchProxy.proxy(new Object[]{context, userAccount, proName}, this, changeQuickRedirect, false, 29536, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo not support set user account , userAccount = " + userAccount + " , category = " + proName);
        }

        @Override
        public void unsetUserAccount(Context context, String userAccount, String proName) {
            if (PatchProxy.proxy(new Object[]{context, userAccount, proName}, this, changeQuickRedirect, false, 29537, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo not support unset user account , userAccount = " + userAccount + " , category = " + proName);
        }

        @Override
        public void subscribe(Context context, String topic, String proName) {
            if (PatchProxy.proxy(new Object[]{context, topic, proName}, this, changeQuickRedirect, false, 29538, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo not support subscribe , topic = " + topic + " , category = " + proName);
        }

        @Override
        public void unSubscribe(Context context, String topic, String proName) {
            if (PatchProxy.proxy(new Object[]{context, topic, proName}, this, changeQuickRedirect, false, 29539, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo not support unSubscribe , topic = " + topic + " , category = " + proName);
        }

        @Override
        public void pausePush(Context context, String proName) {
            if (PatchProxy.proxy(new Object[]{context, proName}, this, changeQuickRedirect, false, 29540, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The SDK call takes no category, so pausing for one proName pauses delivery from the
            // SDK as a whole. resumePush below works the same way.
            HeytapPushManager.pausePush();
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo pause push , category = " + proName);
        }

        @Override
        public void resumePush(Context context, String proName) {
            if (PatchProxy.proxy(new Object[]{context, proName}, this, changeQuickRedirect, false, 29541, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            HeytapPushManager.resumePush();
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo resume push , category = " + proName);
        }

        @Override
        public void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String proName) {
            // The ints are boxed for the patch argument array, while the declared types use
            // Integer.TYPE so the patch sees the primitive signature.
            if (PatchProxy.proxy(new Object[]{context, new Integer(startHour), new Integer(startMin), new Integer(endHour), new Integer(endMin), proName}, this, changeQuickRedirect, false, 29542, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The time window is not passed to the SDK and there is no range check on hours or
            // minutes; the values are only logged.
            PushDebugLog.logDebug("OPPushClient$clientInterface，oppo not support set accept time , startHour = " + startHour + " , startMin = " + startMin + " , endHour = " + endHour + " , endMin = " + endMin + " , category = " + proName);
        }
    };
}
