/*
 * Acts on the outcome of a vivo SDK action according to the action type fixed at construction,
 * with state 0 counting as success. Type 0, a clicked notification, opens ZZPushActivity with the
 * payload taken from the message's skip content, and falls back to a permission-protected
 * broadcast if the launch throws. Type 1, an alias bind, sends a result broadcast carrying
 * pushValue. Type 6, push turned on, asks the SDK for the regId again and feeds it to
 * VivoPushUtils.handleRegId; any other type is only logged.
 */
package com.ralsavex.module.push.vivo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.model.UPSNotificationMessage;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.ZZPushActivity;

import org.json.JSONObject;

public class VivoActionListener implements IPushActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the message constructor; when it is null, getPayload catches the failure and
     * returns null.
     */
    private UPSNotificationMessage message;
    private int actionType;
    private Context context;
    /**
     * Set only by the String constructor; handleRegId passes the regId here so the type-1
     * broadcast carries it as push_value.
     */
    private String pushValue;

    VivoActionListener(Context context, int which) {
        this.context = context;
        this.actionType = which;
    }

    /**
     * For the open callback (which 0): the clicked message whose skip content carries the payload.
     */
    VivoActionListener(Context context, int which, UPSNotificationMessage message) {
        this(context, which);
        this.message = message;
    }

    VivoActionListener(Context context, int which, String pushValue) {
        this.actionType = which;
        this.context = context;
        this.pushValue = pushValue;
    }

    @Override
    public void onStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 29551,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat(PushDebugLog.tag + "vivo push onStateChanged, which = %s, state = %s", actionType, state);
        switch (actionType) {
            case 0:
                // The success flag only reaches a log line; the activity is launched for any
                // state.
                startPushActivity(state == 0);
                break;
            case 1:
                // Here too the flag is only logged; the broadcast goes out for any state and does
                // not carry it.
                sendPushBroadcast(state == 0);
                break;
            case 6:
                // turnOnPush 开启成功时, 再次请求下regId
                if (state == 0) {
                    // This is a second path to handleRegId besides VIPushReceiver.onReceiveRegId;
                    // if both deliver, the id is stored and the alias bound twice, but the
                    // readiness latch is counted down at most once.
                    PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFail(Integer errorCode) {
                            if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false,
                                    29556, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.logFormat(PushDebugLog.tag + "vivo push onStateChanged getRegId fail errorCode=%s", errorCode);
                        }

                        @Override
                        public void onSuccess(String regId) {
                            if (PatchProxy.proxy(new Object[]{regId}, this, changeQuickRedirect, false,
                                    29555, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Empty ids are dropped here as well, so this scene never produces
                            // handleRegId's -2 error log.
                            if (state == 0 && !TextUtils.isEmpty(regId)) {
                                VivoPushUtils.handleRegId(context, regId, "onStateChanged");
                            }
                        }
                    });
                }
                break;
            default:
        }
    }

    private void startPushActivity(final boolean is_success) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                29553, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captured before NEW_TASK is set so the fallback broadcast can restore the intent's
        // original flags; if the failure comes earlier it stays 0.
        int origFlag = 0;
        Intent intent = new Intent();
        try {
            String payload = getPayload();
            Logger.logFormat(PushDebugLog.tag + "state = %s，payload = %s", is_success, payload);
            intent = new Intent(context, ZZPushActivity.class);
            intent.setPackage(context.getPackageName());
            intent.setAction("com.dortefen.ralsavex.push.common");
            // 16777216 equals 0x1000000, the bit VivoPushUtils tests as the vivo channel flag; it
            // is put once as a string here and once as an int below.
            intent.putExtra("action_channel", "16777216");
            intent.putExtra("payload", payload);
            intent.putExtra("push_ext_channel", 16777216);

            origFlag = intent.getFlags();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.w(PushDebugLog.tag, e);
            PushLogger.logError(PushConstants.logTag, e);
            intent.setFlags(origFlag);
            // Only receivers holding the app's ZZPUSH_RECEIVE permission get this; if the
            // exception came before the intent was rebuilt, the bare Intent created above is sent,
            // with no action or extras.
            context.sendBroadcast(intent, context.getPackageName()
                    + ".permission.ZZPUSH_RECEIVE");
        }
    }

    private void sendPushBroadcast(final boolean is_success) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                29552, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat(PushDebugLog.tag + "state = %s", is_success);
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.putExtra("push_type", 2);
        intent.putExtra("push_action", 2);
        intent.putExtra("push_ext_channel", 16777216);
        intent.putExtra("push_value", pushValue);
        context.sendBroadcast(intent, context.getPackageName()
                + ".permission.ZZPUSH_RECEIVE");
    }

    private String getPayload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                29554, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String payload = null;
        try {
            // A null message, skip content that is not JSON, or a missing "payload" key all throw
            // into the catch, so the method returns null and the activity receives a null payload
            // extra.
            String sourcePayload = message.getSkipContent();
            JSONObject jobj = new JSONObject(sourcePayload);
            payload = jobj.getString("payload");
        } catch (Exception e) {
            PushLogger.logError("vivo_push", e);
        }
        return payload;
    }
}
