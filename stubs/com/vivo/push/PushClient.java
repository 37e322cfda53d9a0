// Stand-in for the vivo push SDK (not served by any registry here): nothing is registered remotely.
package com.vivo.push;

import android.content.Context;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

/**
 * There is no vivo push service here: isSupport() is false, and each action reports
 * NOT_SUPPORTED to its listener at once.
 */
public class PushClient {
    /** vivo's code for a system without push support. */
    public static final int NOT_SUPPORTED = 101;

    private static volatile PushClient instance;

    public static PushClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PushClient.class) {
                if (instance == null) {
                    instance = new PushClient();
                }
            }
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null) {
            throw new VivoPushException("PushConfig is null");
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        notSupported(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        notSupported(listener);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        notSupported(listener);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        notSupported(listener);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        notSupported(listener);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        notSupported(listener);
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (listener != null) {
            listener.onFail(NOT_SUPPORTED);
        }
    }

    private static void notSupported(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(NOT_SUPPORTED);
        }
    }
}
