/*
 * Sets up the HMS push channel and hands callers a PushInterface for it. register turns on HMS
 * automatic initialization through HWPushUtil and returns one shared interface object held in a
 * field. Most operations on that interface only log that the channel lacks them. subscribe and
 * unSubscribe are the only ones that call HmsMessaging: they start an asynchronous task and log
 * its outcome from a completion listener. Every method first offers its arguments to PatchProxy
 * and returns early when the result reports the call as handled.
 */
package com.ralsavex.module.push.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.push.HmsMessaging;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushInterface;
import com.ralsavex.module.push.core.PushRegistrar;

/**
 * 华为推送客户端
 */
public class HWPushClient implements PushRegistrar {

    /**
     * Static hook passed to each PatchProxy.proxy call of this class; each anonymous class below
     * declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per client, so every register call on one client returns this same object. It
     * keeps no state of its own.
     */
    private final PushInterface pushInterface = new PushInterface() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setAlias(Context context, String account, String alias) {
            // When PatchProxy reports the call as supported, the method returns before logging;
            // the same guard opens every method in this document.
            if (PatchProxy.proxy(new Object[]{context, account, alias}, this, changeQuickRedirect, false, 29496, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Nothing is sent to HMS, so setting an alias is a logged no-op. unsetAlias and the
            // two user-account methods below behave the same way.
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw push not support set alias, operator fail !!!");
        }

        @Override
        public void unsetAlias(Context context, String account, String alias) {
            if (PatchProxy.proxy(new Object[]{context, account, alias}, this, changeQuickRedirect, false, 29497, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw push not support unset alias, operator fail !!!");
        }

        @Override
        public void setUserAccount(Context context, String account, String userAccount) {
            if (PatchProxy.proxy(new Object[]{context, account, userAccount}, this, changeQuickRedirect, false, 29498, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw push not support set user account, operator fail !!!");
        }

        @Override
        public void unsetUserAccount(Context context, String account, String userAccount) {
            if (PatchProxy.proxy(new Object[]{context, account, userAccount}, this, changeQuickRedirect, false, 29499, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw push not support unset user account, operator fail !!!");

        }

        @Override
        public void subscribe(final Context context, String topic, String category) {
            if (PatchProxy.proxy(new Object[]{context, topic, category}, this, changeQuickRedirect, false, 29500, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw push not support subscribe, operator fail !!!");
            // TextUtils.isEmpty is true for both null and a zero-length topic, and in either case
            // only the log line above is written.
            if (!TextUtils.isEmpty(topic)) {
                // subscribe returns a Task at once and the result arrives later on the listener,
                // so this method returns before the topic is known to be subscribed. The category
                // argument is not passed to HMS.
                HmsMessaging.getInstance(context).subscribe(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 29505, new Class[]{Task.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Success and failure are only logged, with the failure text taken
                            // from task.getException(); nothing is reported back to the caller of
                            // subscribe.
                            if (task.isSuccessful()) {
                                PushDebugLog.logInfo("HWPushClient$clientInterface，hw push subscribe topic successfully");
                            } else {
                                PushDebugLog.logInfo("HWPushClient$clientInterface，hw push subscribe topic failed, return value is " + task.getException().getMessage());
                            }
                        }
                    });
            }
        }

        @Override
        public void unSubscribe(Context context, String topic, String category) {
            if (PatchProxy.proxy(new Object[]{context, topic, category}, this, changeQuickRedirect, false, 29501, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw push not support un subscribe, operator fail !!!");
            // This follows the same flow as subscribe: an empty topic skips the HMS call, and the
            // outcome is only logged from the listener.
            if (!TextUtils.isEmpty(topic)) {
                HmsMessaging.getInstance(context).unsubscribe(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 29506, new Class[]{Task.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (task.isSuccessful()) {
                                PushDebugLog.logInfo("HWPushClient$clientInterface，hw push unsubscribe topic successfully");
                            } else {
                                PushDebugLog.logInfo("HWPushClient$clientInterface，hw push subscribe topic failed, return value is " + task.getException().getMessage());
                            }
                        }
                    });
            }
        }

        @Override
        public void setAcceptTime(Context context, int startHour, int startMinute, int endHour, int endMinute, String category) {
            // The four time values are boxed with Integer.valueOf because PatchProxy takes an
            // Object array. The Class array still names them as primitive ints through
            // Integer.TYPE.
            if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(startHour), Integer.valueOf(startMinute), Integer.valueOf(endHour), Integer.valueOf(endMinute), category}, this, changeQuickRedirect, false, 29504, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logInfo("HWPushClient$clientInterface，hua wei push not support set acceptTime, operator fail !!!");
        }

        @Override
        public void pausePush(Context context, String category) {
            if (PatchProxy.proxy(new Object[]{context, category}, this, changeQuickRedirect, false, 29502, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the category is logged. Neither pausePush nor resumePush touches HmsMessaging.
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw pause push , category = " + category);
        }

        @Override
        public void resumePush(Context context, String category) {
            if (PatchProxy.proxy(new Object[]{context, category}, this, changeQuickRedirect, false, 29503, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PushDebugLog.logInfo("HWPushClient$clientInterface，hw resume push , category = " + category);
        }
    };

    @Override
    public PushInterface register(Context aContext, String appId, String appKey, Bundle extJson) {
        // Unlike the void methods, this keeps the PatchProxyResult, so a supported result's value
        // is returned in place of the shared interface.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aContext, appId, appKey, extJson}, this, changeQuickRedirect, false, 29495, new Class[]{Context.class, String.class, String.class, Bundle.class}, PushInterface.class);
        if (result.isSupported) {
            return (PushInterface) result.result;
        }
        Logger.verbose(PushDebugLog.tag + "HWPushClient#register，reflect register huawei");
        // Passing true enables HMS automatic initialization. appId, appKey and extJson are not
        // passed on anywhere on this path.
        HWPushUtil.initHuaweiPush(aContext, true);
        // Repeated register calls apply the HMS setting again but return the same interface
        // instance.
        return pushInterface;
    }
}
