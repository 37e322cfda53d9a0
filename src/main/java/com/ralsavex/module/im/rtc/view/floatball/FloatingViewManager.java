package com.ralsavex.module.im.rtc.view.floatball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows one view floating over other apps in a system window, optionally draggable; the listener
 * hears where a drag ends.
 */
public class FloatingViewManager {

    private final Context context;
    private final FloatBallListener listener;
    private final WindowManager windowManager;
    private boolean draggable = true;
    /** 0 keeps the view where it is put, 1 sticks it to the nearer side edge after a drag. */
    private int gravity;
    private View floatingView;
    private WindowManager.LayoutParams layoutParams;

    public FloatingViewManager(Context context, FloatBallListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Where and how large the view floats; an x or y of Integer.MIN_VALUE means the default. */
    public static class FloatingViewParams {
        public int gravity;
        public int width;
        public int height;
        public int edgeMargin;
        public int x = Integer.MIN_VALUE;
        public int y = Integer.MIN_VALUE;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addView(View view, FloatingViewParams params) {
        if (windowManager == null || view == null || floatingView != null) {
            return;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                params.width > 0 ? params.width : WindowManager.LayoutParams.WRAP_CONTENT,
                params.height > 0 ? params.height : WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        // By default the view sits at the right edge, a third of the way down.
        lp.x = params.x != Integer.MIN_VALUE ? params.x : screenWidth - lp.width - params.edgeMargin;
        lp.y = params.y != Integer.MIN_VALUE ? params.y : screenHeight / 3;
        view.setOnTouchListener(new DragListener(screenWidth, params.edgeMargin));
        layoutParams = lp;
        floatingView = view;
        windowManager.addView(view, lp);
    }

    /** Removes the floating view. */
    public void release() {
        if (windowManager != null && floatingView != null) {
            try {
                windowManager.removeViewImmediate(floatingView);
            } catch (IllegalArgumentException ignored) {
                // already detached
            }
        }
        floatingView = null;
    }

    private class DragListener implements View.OnTouchListener {
        private final int screenWidth;
        private final int edgeMargin;
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean moved;

        DragListener(int screenWidth, int edgeMargin) {
            this.screenWidth = screenWidth;
            this.edgeMargin = edgeMargin;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!draggable || layoutParams == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = layoutParams.x;
                    downY = layoutParams.y;
                    moved = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downRawX);
                    int dy = (int) (event.getRawY() - downRawY);
                    if (!moved && Math.abs(dx) < 8 && Math.abs(dy) < 8) {
                        return false;
                    }
                    moved = true;
                    layoutParams.x = downX + dx;
                    layoutParams.y = downY + dy;
                    windowManager.updateViewLayout(v, layoutParams);
                    listener.onTouchFinished(false, layoutParams.x, layoutParams.y);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!moved) {
                        return false;
                    }
                    if (gravity == 1) {
                        boolean left = layoutParams.x + v.getWidth() / 2 < screenWidth / 2;
                        layoutParams.x = left ? edgeMargin : screenWidth - v.getWidth() - edgeMargin;
                        windowManager.updateViewLayout(v, layoutParams);
                    }
                    listener.onTouchFinished(true, layoutParams.x, layoutParams.y);
                    return true;
                default:
                    return false;
            }
        }
    }
}
