package com.ralsavex.netcontroller.interfaces;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle that a page passes to its requests: cancel() stops the calls still in flight and
 * keeps their callbacks from running.
 */
public abstract class ICancellable {

    private final List<Call> calls = new ArrayList<>();
    private volatile boolean cancelled;

    public boolean isCancel() {
        return cancelled;
    }

    public void cancel() {
        List<Call> pending;
        synchronized (calls) {
            cancelled = true;
            pending = new ArrayList<>(calls);
            calls.clear();
        }
        for (Call call : pending) {
            call.cancel();
        }
        onCancel();
    }

    /** Called once cancel() has stopped the pending calls. */
    public void onCancel() {
    }

    /** Tracks a call; a call added after cancel() is cancelled at once. */
    public void add(Call call) {
        synchronized (calls) {
            if (!cancelled) {
                calls.add(call);
                return;
            }
        }
        call.cancel();
    }

    public void remove(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    public static class Builder {

        /**
         * @param debug whether cancellations are logged
         * @param tag   owner name used in the log
         */
        public ICancellable build(final boolean debug, final String tag) {
            return new ICancellable() {
                @Override
                public void onCancel() {
                    if (debug) {
                        android.util.Log.d("ICancellable", "cancel " + tag);
                    }
                }
            };
        }
    }
}
