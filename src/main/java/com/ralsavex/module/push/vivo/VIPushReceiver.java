/*
 * Receives callbacks from the vivo push SDK. Pass-through messages go to the SDK base class first
 * and are then logged field by field, and each reported regId is handed to
 * VivoPushUtils.handleRegId, which stores it and binds the alias.
 */
package com.ralsavex.module.push.vivo;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushDebugLog;

public class VIPushReceiver extends OpenClientPushMessageReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        if (PatchProxy.proxy(new Object[]{context, unvarnishedMessage}, this, changeQuickRedirect, false,
                29569, new Class[]{Context.class, UnvarnishedMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs before logging; the log expression null-guards the message,
        // printing "null" instead of calling its getters.
        super.onTransmissionMessage(context, unvarnishedMessage);
        Logger.logFormat(PushDebugLog.tag + "unvarnishedMessage = %s", unvarnishedMessage == null ? "null" :
                "msgId = " + unvarnishedMessage.getMsgId() + ", msg =" + unvarnishedMessage.getMessage() + ", targetType" + unvarnishedMessage.getTargetType()
                        + ", targetContent" + unvarnishedMessage.getTragetContent() + ", params = " + unvarnishedMessage.getParams());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        if (PatchProxy.proxy(new Object[]{context, regId}, this, changeQuickRedirect, false,
                29570, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scene name "VIPushReceiver" tags the errors handleRegId logs for a null context or
        // an empty id; its status code (0, -1 or -2) is ignored here.
        VivoPushUtils.handleRegId(context, regId, "VIPushReceiver");
        Logger.logFormat(PushDebugLog.tag + "regId = %s", regId);
    }
}
