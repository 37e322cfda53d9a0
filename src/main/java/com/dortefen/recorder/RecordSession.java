package com.dortefen.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Times a recording made of clips: the finished clips' durations plus the running clip. While a
 * clip runs it ticks every 50 ms; when the total reaches the maximum duration the running clip is
 * closed and the callback is told.
 */
public class RecordSession {
    private static final long TICK_MS = 50;

    protected final Context context;
    protected RecorderCallback callback;
    private final List<Integer> clipDurations = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long clipStartMs;
    private boolean recording;
    private boolean started;
    private boolean lastClipPending;
    private int mode;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            int total = getTotalDuration();
            onTick(total);
            if (total >= getMaxDuration()) {
                pauseRecording();
                if (callback != null) {
                    callback.notifyMaxReached();
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public RecordSession(Context context) {
        this.context = context;
    }

    public void setCallback(RecorderCallback callback) {
        this.callback = callback;
    }

    /** Makes the session ready for a first clip; a new session has no clip to forget or report yet. */
    public void start() {
        started = true;
        if (!clipDurations.isEmpty()) {
            reset();
        }
    }

    /** Ends the session; a running clip is dropped. */
    public void stop() {
        started = false;
        recording = false;
        handler.removeCallbacks(ticker);
    }

    /** Forgets every clip. */
    public void reset() {
        recording = false;
        handler.removeCallbacks(ticker);
        clipDurations.clear();
        lastClipPending = false;
        onTick(0);
    }

    public void startRecording() {
        if (!started || recording) {
            return;
        }
        recording = true;
        clipStartMs = SystemClock.elapsedRealtime();
        if (callback != null) {
            callback.notifyRecordStart();
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    /** Closes the running clip with the time it ran. */
    public void pauseRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(ticker);
        clipDurations.add((int) (SystemClock.elapsedRealtime() - clipStartMs));
        onClipAdded(getTotalDuration());
    }

    /** The clips written so far last totalDuration ms; the last clip is corrected to match. */
    public void onClipRecorded(int totalDuration) {
        if (recording || clipDurations.isEmpty()) {
            return;
        }
        int others = getTotalDuration() - clipDurations.get(clipDurations.size() - 1);
        clipDurations.set(clipDurations.size() - 1, Math.max(0, totalDuration - others));
        onTick(getTotalDuration());
    }

    /** Like onClipRecorded, for the clip that filled the maximum duration. */
    public void onMaxDurationRecorded(int totalDuration) {
        pauseRecording();
        onClipRecorded(totalDuration);
        if (callback != null) {
            callback.notifyMaxReached();
        }
    }

    /** Removes the last clip. */
    public void rollback() {
        if (!clipDurations.isEmpty()) {
            clipDurations.remove(clipDurations.size() - 1);
        }
        lastClipPending = false;
        onClipRemoved(getTotalDuration());
    }

    public void setLastClipPending() {
        lastClipPending = true;
        onPendingChanged(true);
    }

    public void setLastClipNormal() {
        lastClipPending = false;
        onPendingChanged(false);
    }

    public boolean isLastClipPending() {
        return lastClipPending;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Recorded time in ms, the running clip included. */
    public int getTotalDuration() {
        int total = 0;
        for (int duration : clipDurations) {
            total += duration;
        }
        if (recording) {
            total += (int) (SystemClock.elapsedRealtime() - clipStartMs);
        }
        return total;
    }

    /** True once the recorded time has passed the minimum duration. */
    public boolean isPassMinPoint() {
        return getTotalDuration() >= getMinDuration();
    }

    /** True once the recorded time, the running clip included, reaches the maximum. */
    public boolean isMaxDurationReached() {
        return getTotalDuration() >= getMaxDuration();
    }

    /** True once the finished clips fill the maximum duration, so no clip can be added. */
    public boolean isRecordTimeUp() {
        return !recording && getTotalDuration() >= getMaxDuration();
    }

    protected int getMinDuration() {
        return RecordConfiguration.getInstance(context).minDuration;
    }

    protected int getMaxDuration() {
        return RecordConfiguration.getInstance(context).maxDuration;
    }

    /** The running total changed. */
    protected void onTick(int totalDuration) {
    }

    /** A clip was closed. */
    protected void onClipAdded(int totalDuration) {
    }

    /** The last clip was removed. */
    protected void onClipRemoved(int totalDuration) {
    }

    /** The last clip was marked for deletion, or back. */
    protected void onPendingChanged(boolean pending) {
    }
}
