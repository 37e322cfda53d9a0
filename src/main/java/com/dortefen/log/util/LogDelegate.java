package com.dortefen.log.util;

/**
 * Receives what {@link com.dortefen.log.Logger} logs once the app installs a delegate.
 */
public interface LogDelegate {

    void debug(String msg);

    void error(Throwable throwable);
}
