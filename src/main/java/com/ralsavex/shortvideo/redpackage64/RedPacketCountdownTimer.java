/*
 * Wraps an Android CountDownTimer so that a countdown can be paused and resumed while reporting
 * progress as a fraction rising from 0 toward 1. start always runs the full totalMillis.
 * pauseTimer cancels the underlying timer but keeps remainingMillis, and resumeTimer builds a new
 * timer for what is left. Progress is always measured against totalMillis, so a resumed run
 * continues from where it stopped. cancel notifies the listener and then drops it, so later runs
 * report nothing.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Filename: RedPacketCountdownTimer
 */
public class RedPacketCountdownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CountdownListener listener;
    private long remainingMillis;
    private CountDownTimer timer;
    private long totalMillis;

    public interface CountdownListener {
        void onProgress(float f);

        void onCancel();

        void onFinish();
    }

    public RedPacketCountdownTimer(long totalMillis2, CountdownListener listener2) {
        // A duration of zero or less falls back to 15000 ms.
        if (totalMillis2 <= 0) {
            totalMillis2 = 15000;
        }
        this.totalMillis = totalMillis2;
        this.remainingMillis = totalMillis2;
        this.listener = listener2;
    }

    private long computeTickInterval(long totalMillis2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(totalMillis2)}, this, changeQuickRedirect, false, 35493, new Class[]{Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // Aims for about 360 ticks over the run, with a floor of 17 ms. For example, 15000 ms
        // gives round(41.67) = 42 ms, while 3000 ms gives 8, which is raised to 17.
        long d = Math.round(totalMillis2 / 360.0f);
        return d < 17 ? 17 : d;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any running timer is cancelled first, so two timers never write remainingMillis at the
        // same time.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new CountDownTimer(this.totalMillis, computeTickInterval(this.totalMillis)) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 35497, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                RedPacketCountdownTimer.this.remainingMillis = millisUntilFinished;
                if (RedPacketCountdownTimer.this.listener != null) {
                    // For example, with totalMillis 15000 and 6000 ms left, progress is 1 -
                    // 6000/15000 = 0.6.
                    RedPacketCountdownTimer.this.listener.onProgress(1.0f - (((float) RedPacketCountdownTimer.this.remainingMillis) * 1.0f) / ((float) RedPacketCountdownTimer.this.totalMillis));
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35498, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RedPacketCountdownTimer.this.remainingMillis = 0;
                // Clearing timer means a later resumeTimer sees nothing running. With
                // remainingMillis at 0, it then reports onFinish again instead of starting a new
                // timer.
                RedPacketCountdownTimer.this.timer = null;
                if (RedPacketCountdownTimer.this.listener != null) {
                    RedPacketCountdownTimer.this.listener.onFinish();
                }
            }
        };
        this.timer.start();
    }

    public void resumeTimer() {
        // Returns at once while a timer exists, so resuming only has an effect after pauseTimer or
        // after a finish.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35495, new Class[0], Void.TYPE).isSupported || this.timer != null) {
            return;
        }
        // When nothing is left, onFinish is reported straight away and no timer is created.
        if (this.remainingMillis <= 0) {
            if (this.listener != null) {
                this.listener.onFinish();
            }
        } else {
            // The tick interval is computed from the remaining time, so a short remainder gets
            // shorter ticks, still no less than 17 ms.
            this.timer = new CountDownTimer(this.remainingMillis, computeTickInterval(this.remainingMillis)) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 35499, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    RedPacketCountdownTimer.this.remainingMillis = millisUntilFinished;
                    if (RedPacketCountdownTimer.this.listener != null) {
                        RedPacketCountdownTimer.this.listener.onProgress(1.0f - (((float) RedPacketCountdownTimer.this.remainingMillis) * 1.0f) / ((float) RedPacketCountdownTimer.this.totalMillis));
                    }
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35500, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    RedPacketCountdownTimer.this.timer = null;
                    RedPacketCountdownTimer.this.remainingMillis = 0;
                    if (RedPacketCountdownTimer.this.listener != null) {
                        RedPacketCountdownTimer.this.listener.onFinish();
                    }
                }
            };
            this.timer.start();
        }
    }

    public void pauseTimer() {
        // Pausing with no timer is a no-op. Otherwise remainingMillis keeps the value from the
        // last tick.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35496, new Class[0], Void.TYPE).isSupported || this.timer == null) {
            return;
        }
        this.timer.cancel();
        this.timer = null;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.listener != null) {
            // The listener is nulled after onCancel, so no further progress or finish callbacks
            // reach it.
            this.listener.onCancel();
            this.listener = null;
        }
        this.remainingMillis = 0;
    }

    public boolean isRunning() {
        // Also true before start, because the constructor sets remainingMillis to totalMillis, and
        // true while paused with time left. It is false only after finish or cancel.
        return this.timer != null || this.remainingMillis > 0;
    }

    public long getRemainingMillis() {
        return this.remainingMillis;
    }
}
