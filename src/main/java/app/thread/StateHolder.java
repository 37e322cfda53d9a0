/*
 * Exposes one shared ThreadAsserter as the interface's StateListener constant.
 */
package app.thread;

import app.threadcheck.ThreadAsserter;

public interface StateHolder {

    StateListener provider = new ThreadAsserter();
}
