/*
 * Adds tap handling on top of a TXCloudVideoView: a GestureDetector fed from onTouchEvent
 * timestamps each press and reports a double click at once when a press comes within
 * doubleTapInterval of the previous one. A confirmed single tap is not reported straight away; it
 * posts pendingClickTask to fire once the window since the last press has passed, and a double tap
 * cancels that task. isDoubleTap is shared by the press handler, the single-tap handler and
 * resetDoubleTapTask, which clears it one window after a double tap.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ZZVideoView extends TXCloudVideoView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private GestureDetector gestureDetector;
    private DoubleClickListener doubleClickListener;

    public interface DoubleClickListener {
        void onDoubleClick(View view, float x, float y);

        void onClick(View view);
    }

    private long lastClickTime = 0;
    private boolean isDoubleTap = false;
    /**
     * Milliseconds; the same window decides a double tap, delays the single click and sets when
     * isDoubleTap is cleared.
     */
    private long doubleTapInterval = 500;

    public ZZVideoView(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public ZZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36142, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onDown(MotionEvent e) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 36146, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                long clickTime = System.currentTimeMillis();
                // Each press is measured against the previous press, not the first of a pair, so
                // presses at 0, 300 and 600 ms report a double click at 300 and again at 600.
                if (clickTime - lastClickTime <= doubleTapInterval) {
                    isDoubleTap = true;
                    // Restarting the reset task keeps isDoubleTap set for a full window after the
                    // latest double tap.
                    removeCallbacks(resetDoubleTapTask);
                    postDelayed(resetDoubleTapTask, doubleTapInterval);
                    // Dropping the pending single click stops the first tap of the pair from also
                    // being reported.
                    removeCallbacks(pendingClickTask);
                    if (doubleClickListener != null) {
                        doubleClickListener.onDoubleClick(ZZVideoView.this, e.getX(), e.getY());
                    }
                } else {
                    isDoubleTap = false;
                }
                lastClickTime = clickTime;
                // Returning true on the press lets onTouchEvent report the down as handled when a
                // listener is set, so the view keeps receiving the rest of the gesture.
                return true;
            }

            public boolean onSingleTapConfirmed(MotionEvent e) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 36145, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                if (!isDoubleTap && doubleClickListener != null) {
                    removeCallbacks(pendingClickTask);
                    // Waits only for what is left of the window: pressed at 1000 ms and confirmed
                    // at 1300 ms, the click fires 200 ms later; once the window has passed, max
                    // clamps the delay to 0.
                    postDelayed(pendingClickTask, Math.max(0, lastClickTime + doubleTapInterval - System.currentTimeMillis()));
                }
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36143, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean handled = false;
        if (gestureDetector != null) {
            // The detector sees every event. With a listener set, the event counts as handled if
            // either the detector or the parent view handles it; without one, the result comes
            // from the parent view, so taps still reach the page (the preview page closes on one).
            handled = gestureDetector.onTouchEvent(event) && doubleClickListener != null;
        }
        return super.onTouchEvent(event) || handled;
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    // Reports a single click once the double-tap window has passed without another press.
    private final Runnable pendingClickTask = new Runnable() {
        public void run() {
            if (doubleClickListener != null) {
                doubleClickListener.onClick(ZZVideoView.this);
            }
        }
    };

    // 双击间隔结束后重置双击状态
    private Runnable resetDoubleTapTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public void run() {
            // The instrumentation pre and suf calls bracket the body on both the patched and the
            // normal return path.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36144, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            isDoubleTap = false;
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
}
