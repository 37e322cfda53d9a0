// Stand-in for the Huawei HMS push SDK (not served by any registry here): nothing is registered remotely.
package com.huawei.hms.push;

import android.content.Context;
import com.huawei.hmf.tasks.Task;

/** There is no HMS here: topic calls finish at once as failed, auto-init does nothing. */
public class HmsMessaging {
    private static volatile HmsMessaging instance;

    public static HmsMessaging getInstance(Context context) {
        if (instance == null) {
            synchronized (HmsMessaging.class) {
                if (instance == null) {
                    instance = new HmsMessaging();
                }
            }
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
    }

    public Task<Void> subscribe(String topic) {
        return Task.forException(new UnsupportedOperationException("HMS push is not available"));
    }

    public Task<Void> unsubscribe(String topic) {
        return Task.forException(new UnsupportedOperationException("HMS push is not available"));
    }
}
