package com.ralsavex.hunter.event.bus;

import com.ralsavex.hunter.deposit.event.AuctionSignUpHandler;
import com.ralsavex.hunter.deposit.event.CashierHandler;
import com.ralsavex.hunter.deposit.event.PayStateHandler;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Attaches the app's event handlers (deposit cashier, pay state, auction sign-up) and sends
 * events to them over the event bus.
 */
public final class EventDispatcher {

    private static final List<EventModule> modules = new ArrayList<>();

    private EventDispatcher() {
    }

    /** Attaches every handler once; later calls do nothing. */
    public static synchronized void init() {
        if (!modules.isEmpty()) {
            return;
        }
        modules.add(new CashierHandler());
        modules.add(new PayStateHandler());
        modules.add(new AuctionSignUpHandler());
        for (EventModule module : modules) {
            module.attach();
        }
    }

    public static void dispatchEvent(CallbackMessage event) {
        EventBusHelper.post(event);
    }
}
