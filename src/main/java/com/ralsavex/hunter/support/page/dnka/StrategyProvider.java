package com.ralsavex.hunter.support.page.dnka;

import com.ralsavex.netcontroller.interfaces.ICancellable;

/**
 * A page that owns the requests it starts: they are cancelled with it, and callbacks are dropped
 * once it has gone.
 */
public interface StrategyProvider {

    ICancellable getCancellable();

    boolean hasCancelCallback();
}
