package com.dortefen.recorder.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar showing how much of the maximum duration is recorded: finished clips with a gap between
 * them, the clip being recorded, and the minimum-duration mark. The last clip can be marked as
 * pending deletion.
 */
public class ProgressView extends View {

    /** Told the recorded time whenever it changes. */
    public interface ProgressCallback {
        void onRecordProgress(int time);
    }

    private final Paint progressPaint = new Paint();
    private final Paint pendingPaint = new Paint();
    private final Paint markPaint = new Paint();
    private final List<Integer> clipEnds = new ArrayList<>();
    private ProgressCallback progressCallback;
    private int maxDuration = 1;
    private int minDuration;
    private int progress;
    private boolean lastClipPending;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(0xFFFF584C);
        pendingPaint.setColor(0xFF9E1F17);
        markPaint.setColor(Color.WHITE);
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    public void setDurations(int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    /** Sets the recorded time in ms, the running clip included. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxDuration));
        if (progressCallback != null) {
            progressCallback.onRecordProgress(this.progress);
        }
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Ends the running clip at the current time. */
    public void addClipEnd() {
        clipEnds.add(progress);
        lastClipPending = false;
        postInvalidate();
    }

    /** Drops the last clip and goes back to where it started. */
    public void removeLastClip() {
        if (!clipEnds.isEmpty()) {
            clipEnds.remove(clipEnds.size() - 1);
        }
        lastClipPending = false;
        setProgress(clipEnds.isEmpty() ? 0 : clipEnds.get(clipEnds.size() - 1));
    }

    public void clear() {
        clipEnds.clear();
        lastClipPending = false;
        setProgress(0);
    }

    public void setLastClipPending(boolean pending) {
        lastClipPending = pending && !clipEnds.isEmpty();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float perMs = (float) width / maxDuration;
        int lastStart = clipEnds.size() > 1 ? clipEnds.get(clipEnds.size() - 2) : 0;
        int lastEnd = clipEnds.isEmpty() ? 0 : clipEnds.get(clipEnds.size() - 1);
        if (lastClipPending) {
            canvas.drawRect(0, 0, lastStart * perMs, height, progressPaint);
            canvas.drawRect(lastStart * perMs, 0, lastEnd * perMs, height, pendingPaint);
        } else {
            canvas.drawRect(0, 0, progress * perMs, height, progressPaint);
        }
        // A 2 px gap marks the end of each finished clip.
        for (int end : clipEnds) {
            canvas.drawRect(end * perMs - 2, 0, end * perMs, height, markPaint);
        }
        if (minDuration > 0) {
            canvas.drawRect(minDuration * perMs, 0, minDuration * perMs + 2, height, markPaint);
        }
    }
}
