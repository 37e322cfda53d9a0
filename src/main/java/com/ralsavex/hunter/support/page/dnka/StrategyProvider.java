package com.ralsavex.hunter.support.page.dnka;

import com.google.gson.ExclusionStrategy;
import com.ralsavex.netcontroller.interfaces.ICancellable;

/**
 * A page that owns the requests it starts: they are cancelled with it, and callbacks are dropped
 * once it has gone.
 */
public interface StrategyProvider {

    ICancellable getCancellable();

    boolean hasCancelCallback();

    /** Fields to leave out when the page's state is written as JSON; null keeps them all. */
    ExclusionStrategy getStrategy();
}
