/*
 * Draws a horizontal recording progress bar made of finished clips, thin dividers, the clip being
 * recorded, a minimum-length marker and a blinking cursor. Callers set the maximum and minimum
 * durations, call setProgress with the total elapsed time while recording, commitSegment when a
 * clip ends and deleteLastSegment to drop the last clip. segments holds each committed clip
 * followed by a zero-length divider, and recordedDuration sums the committed clip lengths so
 * setProgress can work out the live clip's length. A Handler flips cursorVisible every 500 ms
 * while idle; recording stops the blink and keeps the cursor drawn.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

import java.util.ArrayList;

public class RecordProgressView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint progressPaint;
    private Paint pendingPaint;
    private Paint cursorPaint;

    /**
     * Type 1 entries draw with the progress colour, type 2 with the pending colour and type 3 as
     * dividers.
     */
    private ArrayList<Segment> segments;

    /**
     * The clip being recorded; it is not in segments until commitSegment adds it.
     */
    private Segment currentSegment;

    /**
     * When true, the next setProgress turns the first type-2 entry into a recorded one and clears
     * the flag.
     */
    private boolean hasPendingSegment;
    /**
     * Sum of committed clip durations; dividers add 0.
     */
    private long recordedDuration;

    private int backgroundColor;
    private int progressColor;
    private int pendingColor;
    private int cursorColor;

    /**
     * Every x position is scaled by maxDuration, so it must be set before the bar is drawn; both
     * values share the unit of setProgress.
     */
    private int maxDuration;
    private int minDuration;

    /**
     * A divider has zero duration, so its rectangle spans only this offset to the left of its
     * position.
     */
    private float dividerOffset = ServiceLocator.resources().getDimension(R.dimen.dp1);

    /**
     * Used as the width of both the cursor and the minimum-length marker.
     */
    private float cursorWidth = ServiceLocator.resources().getDimension(R.dimen.dp2);
    private boolean cursorVisible = false;
    private boolean isTracking = false;

    private Handler handler;
    /**
     * Reposts itself every 500 ms, so one startBlink keeps it blinking until its callbacks are
     * removed.
     */
    private Runnable blinkRunnable = new Runnable() {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36072, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            cursorVisible = !cursorVisible;
            handler.postDelayed(this, 500);
            RecordProgressView.this.invalidate();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * duration is in the same unit as setProgress; the private constructor limits creation to this
     * view.
     */
    public class Segment {
        public int type;
        public long duration;

        private Segment() {}
    }

    public RecordProgressView(Context context) {
        super(context);
        initPaints();
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Every constructor ends here; the no-argument Handler binds to the constructing thread's
     * Looper, and the blink starts at once.
     */
    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressPaint = new Paint();
        pendingPaint = new Paint();
        cursorPaint = new Paint();
        progressPaint.setAntiAlias(true);
        pendingPaint.setAntiAlias(true);
        cursorPaint.setAntiAlias(true);
        backgroundColor = getResources().getColor(R.color.record_progress_bg);
        progressColor = getResources().getColor(R.color.record_progress);
        pendingColor = getResources().getColor(R.color.record_progress_pending);
        cursorColor = getResources().getColor(R.color.white);
        progressPaint.setColor(progressColor);
        pendingPaint.setColor(pendingColor);
        cursorPaint.setColor(cursorColor);
        segments = new ArrayList<>();
        currentSegment = new Segment();
        hasPendingSegment = false;
        handler = new Handler();
        startBlink();
    }


    /**
     * Removing the pending post first stops repeated calls from running several blink loops at
     * once.
     */
    private void startBlink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(blinkRunnable);
            handler.postDelayed(blinkRunnable, 500);
        }
    }

    /**
     * Clears every callback and message on this handler, including the blink.
     */
    private void stopBlink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * For example, with recordedDuration 3000 and a live clip of 2000, the total becomes 5000 and
     * segments gains that clip plus a divider; the fresh currentSegment has duration 0, so onDraw
     * skips it.
     */
    public void commitSegment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTracking = false;
        recordedDuration += currentSegment.duration;
        segments.add(currentSegment);
        Segment cursor = new Segment();
        cursor.type = 3;
        cursor.duration = 0;
        segments.add(cursor);
        currentSegment = new Segment();
        startBlink();
        invalidate();
    }

    /**
     * Removes the divider, then the clip before it, and subtracts that clip's length; this relies
     * on clips and dividers being added in pairs, and with fewer than two entries nothing changes.
     */
    public void deleteLastSegment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (segments.size() >= 2) {
            segments.remove(segments.size() - 1);
            Segment tmp = segments.remove(segments.size() - 1);
            recordedDuration -= tmp.duration;
        }
        invalidate();
    }

    /**
     * ms is the total elapsed time including committed clips; with 6500 elapsed and 5000 recorded,
     * the live clip is 1500.
     */
    public void setProgress(long ms) {
        if (PatchProxy.proxy(new Object[]{new Long(ms)}, this, changeQuickRedirect, false, 36064, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isTracking = true;

        stopBlink();

        if (hasPendingSegment) {
            for (Segment segment : segments) {
                if (segment.type == 2) {
                    segment.type = 1;
                    hasPendingSegment = false;
                    break;
                }
            }
        }
        currentSegment.type = 1;
        currentSegment.duration = ms - recordedDuration;
        invalidate();
    }

    /**
     * After this the handler is null, so startBlink and stopBlink do nothing.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36063, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);

        int recordDuration = 0;
        float baseX = 0;
        for (Segment segment : segments) {
            recordDuration += segment.duration;
            float currentX = recordDuration / (float) maxDuration * getWidth();
            switch (segment.type) {
                case 1: {
                    canvas.drawRect(baseX, 0, currentX, getHeight(), progressPaint);
                    break;
                }
                case 2: {
                    canvas.drawRect(baseX, 0, currentX, getHeight(), pendingPaint);
                    break;
                }
                case 3: {
                    canvas.drawRect(baseX - dividerOffset, 0, currentX, getHeight(), cursorPaint);
                    break;
                }
            }
            baseX = currentX;
        }

        // The live clip starts where the committed entries end, and baseX moves to its end so the
        // cursor follows it.
        if (currentSegment.duration != 0) {
            canvas.drawRect(baseX, 0, baseX + currentSegment.duration / (float) maxDuration * getWidth(), getHeight(), progressPaint);
            baseX += currentSegment.duration / (float) maxDuration * getWidth();
        }

        //画最小录制时间线
        if (recordDuration + currentSegment.duration < minDuration) {
            // With min 3000, max 15000 and width 300, the marker spans x 60 to 60 plus cursorWidth
            // and disappears once the total reaches 3000.
            float startX = minDuration / (float) maxDuration * getWidth();
            float endX = minDuration / (float) maxDuration * getWidth() + cursorWidth;
            canvas.drawRect(startX, 0, endX, getHeight(), cursorPaint);
        }

        // While recording the cursor stays drawn; otherwise it follows the blink.
        if (cursorVisible || isTracking) {
            canvas.drawRect(baseX, 0, baseX + cursorWidth, getHeight(), cursorPaint);
        }
    }

    /**
     * Takes effect on the next draw, since no invalidate is requested here.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }
}
