package com.ralsavex.hunter.event.bus;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * A handler of bus events: once attached it receives the events of its @Subscribe methods and
 * answers the sender through the event's own callback.
 */
public abstract class EventModule {

    /** Only an attached module handles events. */
    protected volatile boolean isAttached;

    public synchronized void attach() {
        if (!isAttached) {
            EventBus.getDefault().register(this);
            isAttached = true;
        }
    }

    public synchronized void detach() {
        if (isAttached) {
            EventBus.getDefault().unregister(this);
            isAttached = false;
        }
    }

    /** Marks the event as taken by this module. */
    protected void bindToken(CallbackMessage event) {
        event.addToken(getClass().getName());
    }

    /** Hands the event back to its sender on the main thread. */
    protected void dispatchCallback(CallbackMessage event) {
        event.callBackToMainThread();
    }
}
