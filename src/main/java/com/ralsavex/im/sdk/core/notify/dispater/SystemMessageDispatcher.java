/*
 * Delivers system-message events to registered SystemMessageListener instances through
 * ThreadUtils.postToMain. A lazily created singleton owns the listener registry. Each of the three
 * dispatch methods wraps its argument in a Runnable whose loop calls the matching callback on
 * getListeners(). As a result, the single message, updated message and id-list events all reach
 * the same listeners by the same threading path.
 */
package com.ralsavex.im.sdk.core.notify.dispater;

import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.im.sdk.utils.ThreadUtils;
import app.im.client.core.api.notify.listener.SystemMessageListener;

import java.util.List;

public class SystemMessageDispatcher extends ListenerRegistry<SystemMessageListener> {

    private volatile static SystemMessageDispatcher instance;

    private SystemMessageDispatcher() {
    }

    public static SystemMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (SystemMessageDispatcher.class) {
                if (instance == null) {
                    instance = new SystemMessageDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatchSystemMessage(final SystemMessageVo systemMessageVo) {
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (SystemMessageListener systemMessageListener : getListeners()) {
                    systemMessageListener.onSystemMessage(systemMessageVo);
                }
            }
        });
    }

    public void dispatchSystemMessageUpdate(final SystemMessageVo systemMessageVo) {
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (SystemMessageListener systemMessageListener : getListeners()) {
                    systemMessageListener.onSystemMessageUpdate(systemMessageVo);
                }
            }
        });
    }

    /**
     * The same List reference goes to every listener. Any change the caller makes after this call,
     * or one listener makes during its callback, is visible to the listeners called after it.
     */
    public void dispatchSystemMessageIds(final List<Long> sysMsgIds) {
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (SystemMessageListener systemMessageListener : getListeners()) {
                    systemMessageListener.onSystemMessageIds(sysMsgIds);
                }
            }
        });
    }
}
