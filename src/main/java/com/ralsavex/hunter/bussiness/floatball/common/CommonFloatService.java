/*
 * Shows a plain draggable overlay view at offset (100, 500) from the top-left corner, but only
 * when the app may draw over other apps. Each onStartCommand calls showFloatView, which detaches
 * any previous view, inflates a fresh one, attaches a drag listener and adds it, so repeated
 * starts leave one overlay from this service. onDestroy removes the view only if it was added.
 */
package com.ralsavex.hunter.bussiness.floatball.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ralsavex.hunter.databinding.ViewCommonFloatBinding;

public class CommonFloatService extends Service {
    private ViewCommonFloatBinding binding;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;

    private void showFloatView(Intent intent) {
        // Without overlay permission nothing is built or added, and windowManager and floatView
        // stay as they were (null on a first start).
        if (!Settings.canDrawOverlays(this)) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        /* 获取窗口的宽度、高度 */
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        /* 窗口属性定义 */
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The overlay never takes key focus, and it lets touches outside its bounds reach the
        // windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Every build starts at this fixed spot; a dragged position is not kept between starts.
        layoutParams.x = 100;
        layoutParams.y = 500;

        /* 初始化浮动窗体View组件 */
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
        binding = ViewCommonFloatBinding.inflate(LayoutInflater.from(this));
        floatView = binding.getRoot();

        /* 浮动窗体触摸监听 */
        floatView.setOnTouchListener(new View.OnTouchListener() {
            private int lastRawX;
            private int lastRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 滑动过程中记录位置
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentRawX = (int) event.getRawX();
                        int currentRawY = (int) event.getRawY();
                        // Movement is measured from the previous event and added to the window
                        // offset. For example, raw y 800 followed by 760 moves the window up 40
                        // pixels.
                        int movedX = currentRawX - lastRawX;
                        int movedY = currentRawY - lastRawY;
                        lastRawX = currentRawX;
                        lastRawY = currentRawY;

                        // 移动窗口
                        layoutParams.x += movedX;
                        layoutParams.y += movedY;
                        windowManager.updateViewLayout(floatView, layoutParams);
                        break;
                }
                // Returning true consumes every touch that reaches the root view, so it gets the
                // whole gesture and its own click handling does not run.
                return true;
            }
        });

        windowManager.addView(floatView, layoutParams);
    }

    @Override
    public void onDestroy() {
        // 未获悬浮窗权限时窗口从未添加
        if (windowManager != null && floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showFloatView(intent);
        return super.onStartCommand(intent, flags, startId);
    }
}
