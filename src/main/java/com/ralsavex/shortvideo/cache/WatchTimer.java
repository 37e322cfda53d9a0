package com.ralsavex.shortvideo.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Counts down watched time in two phases from playback positions passed to tick. The first phase
 * uses up firstDuration. The second phase runs only after enableCallback and uses up
 * secondDuration, then calls the listener once. stop ends all counting. Example with firstDuration
 * 3000: ticks at 1000, 2500 and 4000 leave 2000, 500 and then -1000, so phase one ends at the
 * third tick.
 */
public class WatchTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean callbackEnabled;
    private long firstDuration;
    private boolean notified;
    private boolean phaseOneDone;
    private long initialSecondDuration;
    private long secondDuration;
    private Listener listener;
    private long lastTick;
    private boolean stopped;

    public WatchTimer(long firstDuration, long secondDuration) {
        this.notified = false;
        this.phaseOneDone = false;
        this.firstDuration = firstDuration;
        this.secondDuration = secondDuration;
        this.initialSecondDuration = secondDuration;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public boolean isPhaseOneDone() {
        return this.phaseOneDone;
    }

    public void resetSecondDuration() {
        this.secondDuration = this.initialSecondDuration;
    }

    public void enableCallback() {
        this.callbackEnabled = true;
    }

    public void stop() {
        this.stopped = true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void tick(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 33936, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Once both phases have finished, or after stop, further ticks change nothing, including
        // lastTick.
        if (!this.stopped && (!this.notified || !this.phaseOneDone)) {
            // A position of zero is ignored and does not reset lastTick.
            if (j != 0) {
                // A position smaller than the last one means playback restarted from the beginning.
                long elapsed;
                if (j >= this.lastTick) {
                    elapsed = j - this.lastTick;
                } else if (j < this.lastTick) {
                    // After a restart, the new position counts as time watched since zero; a drop
                    // from 8000 to 1500 counts as 1500.
                    elapsed = j;
                } else {
                    elapsed = 0;
                }
                if (!this.phaseOneDone) {
                    // Any overshoot on the tick that finishes phase one is not carried into phase
                    // two.
                    this.firstDuration -= elapsed;
                    if (this.firstDuration <= 0) {
                        this.phaseOneDone = true;
                    }
                } else if (!this.notified && this.callbackEnabled) {
                    this.secondDuration -= elapsed;
                    if (this.secondDuration <= 0) {
                        // Set before the listener is called, so it fires once; resetSecondDuration
                        // does not clear this flag.
                        this.notified = true;
                        if (this.listener != null) {
                            this.listener.onTimeUp();
                        }
                    }
                }
                // Every non-zero tick that gets here becomes the base for the next elapsed
                // calculation.
                this.lastTick = j;
            }
        }
    }

    public interface Listener {
        void onTimeUp();
    }
}
