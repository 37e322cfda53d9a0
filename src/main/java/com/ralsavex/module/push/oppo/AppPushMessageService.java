/*
 * Receives data messages through the Heytap push SDK's DataMessageCallbackService, passes each to
 * the superclass with the context unchanged, then writes it to the debug log.
 */
package com.ralsavex.module.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.push.core.PushDebugLog;

public class AppPushMessageService extends DataMessageCallbackService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void processMessage(Context context, final DataMessage dataMessage) {
        // When a hot patch in changeQuickRedirect reports isSupported, the patch has handled the
        // call, and both the superclass call and the log are skipped.
        if (PatchProxy.proxy(new Object[]{context, dataMessage}, this, changeQuickRedirect, false, 29530, new Class[]{Context.class, DataMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.processMessage(context, dataMessage);
        PushDebugLog.logDebug("AppPushMessageService#processMessage，oppo DataMessage = " + dataMessage);
    }
}
