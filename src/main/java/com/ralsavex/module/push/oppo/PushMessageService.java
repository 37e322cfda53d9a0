/*
 * Receives data messages through the Heytap push SDK's compatibility callback service. Each
 * message goes to the superclass with the application context rather than the service's own
 * context, then is logged.
 */
package com.ralsavex.module.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.push.core.PushDebugLog;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        if (PatchProxy.proxy(new Object[]{context, dataMessage}, this, changeQuickRedirect, false, 29550, new Class[]{Context.class, DataMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The application context is not tied to this service's lifetime, unlike the service
        // context that the callback receives.
        super.processMessage(context.getApplicationContext(), dataMessage);
        PushDebugLog.logDebug("PushMessageService#processMessage，oppo DataMessage = " + dataMessage);
    }
}
