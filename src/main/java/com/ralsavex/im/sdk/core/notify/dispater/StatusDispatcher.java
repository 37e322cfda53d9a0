/*
 * Singleton registry of PlaceHolderListener instances whose only event is a refresh with no
 * payload; dispatchRefresh routes it through ThreadUtils.postToMain to each listener.
 */
package com.ralsavex.im.sdk.core.notify.dispater;

import com.ralsavex.im.sdk.utils.ThreadUtils;
import app.im.client.core.api.notify.listener.PlaceHolderListener;

public class StatusDispatcher extends ListenerRegistry<PlaceHolderListener> {

    private volatile static StatusDispatcher instance;

    private StatusDispatcher() {
    }

    public static StatusDispatcher getInstance() {
        if (instance == null) {
            synchronized (StatusDispatcher.class) {
                if (instance == null) {
                    instance = new StatusDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatchRefresh() {
        // Listeners are fetched inside run, so only those registered when the posted task executes
        // are notified.
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (PlaceHolderListener listener : getListeners()) {
                    listener.onRefresh();
                }
            }
        });
    }
}
