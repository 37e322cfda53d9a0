/*
 * Sends an optional message to every registered observer, marking itself changed first so the
 * notification goes through.
 */
package com.gardevo.inspectiontools.filelog;

import java.util.Observable;

import org.jetbrains.annotations.Nullable;

public final class LogPublisher extends Observable {
    public final void publish(@Nullable String message) {
        this.setChanged();
        this.notifyObservers(message);
    }
}
