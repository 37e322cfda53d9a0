/*
 * Shows a draggable floating view in a system overlay window and keeps it on the left or right
 * screen edge. startFloatBall and stopFloatBall start and stop the service, gated by the config
 * switch and the started flag. On creation the service measures the screen, and each start command
 * adds floatView to the window manager. floatView must be set before the service starts, or
 * nothing is added. Window manager, screen size, position and view are all read and written on the
 * object returned by getInstance, which keeps the last position between shows.
 */
package com.ralsavex.hunter.bussiness.floatball.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.Nullable;

import com.ralsavex.hunter.common.config.FloatBallConfig;

import app.util2.UtilsRegistry;

public class BaseFloatBallService extends Service {

    /**
     * 是否已经启动
     */
    public boolean started = false;

    /**
     * Created lazily by getInstance and shared by every method here as the holder of state.
     */
    private static BaseFloatBallService instance;

    public static BaseFloatBallService getInstance() {
        if (instance == null) {
            instance = new BaseFloatBallService();
        }

        return instance;
    }

    public View floatView;
    private LayoutParams layoutParams;
    // 窗口管理类
    private WindowManager windowManager;
    // 屏幕的宽高
    private int screenWidth;
    private int screenHeight;
    /**
     * Last window position, carried over so the next show starts where the ball was left.
     */
    private int posX, posY;
    /**
     * True once the current gesture has moved the view; it is returned from onTouch.
     */
    private Boolean mDraged = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Builds the layout params first; they stay in a field because the touch listener changes them
     * later.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addFloatView() {
        BaseFloatBallService service = BaseFloatBallService.getInstance();

        layoutParams = new LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touch-modal, so keys and touches outside the ball still reach the
        // windows below.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL |
                LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_FULLSCREEN;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y plain pixel offsets from the top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = service.posX;
        layoutParams.y = service.posY;

        if (null == service.floatView) {
            return;
        }
        service.floatView.setClickable(true);
        service.floatView.setFocusable(true);
        service.floatView.setOnTouchListener(new View.OnTouchListener() {
            private int x;
            private int y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDraged = false;
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    // Moves the window by the finger's raw movement since the last event, so a
                    // change from raw x 100 to 130 adds 30 to layoutParams.x.
                    case MotionEvent.ACTION_MOVE:
                        int nowX = (int) event.getRawX();
                        int nowY = (int) event.getRawY();
                        int movedX = nowX - x;
                        int movedY = nowY - y;
                        x = nowX;
                        y = nowY;
                        layoutParams.x = layoutParams.x + movedX;
                        layoutParams.y = layoutParams.y + movedY;
                        // 更新悬浮球控件位置
                        service.windowManager.updateViewLayout(service.floatView, layoutParams);

                        // Any movement on either axis sets the drag flag, and it stays
                        // set until the next ACTION_DOWN.
                        if (!mDraged) {
                            mDraged = movedX != 0 || movedY != 0;
                        }
                        break;
                    // With screenWidth 1080, a release at x = 700 is past 540 and snaps to 1080. A
                    // release at exactly 540 snaps to 0.
                    case MotionEvent.ACTION_UP:
                        int lastX = layoutParams.x;
                        // 根据上次手指离开屏幕时球的位置来判断处于哪边
                        if (lastX > service.screenWidth / 2) {
                            lastX = service.screenWidth;//靠右侧
                        } else {
                            lastX = 0;//靠左侧
                        }
                        layoutParams.x = lastX;
                        service.windowManager.updateViewLayout(service.floatView, layoutParams);
                        service.posX = layoutParams.x;
                        service.posY = layoutParams.y;
                        break;
                }
                // A drag consumes the events, while a touch with no movement returns false so
                // normal click handling can still run.
                return mDraged;
            }
        });
        service.windowManager.addView(service.floatView, layoutParams);
    }

    /**
     * Must run before addFloatView, which needs the window manager and screen size stored here.
     */
    public void initScreenSize() {
        BaseFloatBallService service = BaseFloatBallService.getInstance();
        service.windowManager = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        service.windowManager.getDefaultDisplay().getMetrics(dm);
        service.screenWidth = dm.widthPixels;
        service.screenHeight = dm.heightPixels;
        // A posY of 0 counts as no saved position: on a 1080 by 2340 screen the ball starts at x
        // 1080 and y 1170. A ball left at the very top edge is therefore placed there again.
        if (service.posY == 0) {
            service.posX = service.screenWidth;
            service.posY = (int) (service.screenHeight * 0.5);
        }
    }

    /**
     * Does nothing while the config switch is off or while the service is already marked as
     * started.
     */
    public void startFloatBall(){
        if (!FloatBallConfig.floatBallOpen) {
            return;
        }

        BaseFloatBallService service = BaseFloatBallService.getInstance();
        if (service.started) {
            return;
        }

        service.started = true;

        Context ctx = UtilsRegistry.provider.getContext().getApplicationContext();
        ctx.startService(new Intent(ctx, BaseFloatBallService.class));
    }

    /**
     * Clears the started flag so a later startFloatBall can start the service again.
     */
    public void stopFloatBall(){
        BaseFloatBallService service = BaseFloatBallService.getInstance();
        if (!service.started) {
            return;
        }

        service.started = false;

        Context ctx = UtilsRegistry.provider.getContext().getApplicationContext();
        ctx.stopService(new Intent(ctx, BaseFloatBallService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initScreenSize();
    }


    /**
     * Removes the view and clears its listener only when it is attached to a window.
     */
    @Override
    public void onDestroy() {
        BaseFloatBallService service = BaseFloatBallService.getInstance();
        if (service.floatView!=null && service.floatView.getParent() != null) {
            service.windowManager.removeView(service.floatView);
            service.floatView.setOnTouchListener(null);
            service.floatView = null;

            super.onDestroy();
        }
    }

    /**
     * Adds the view again on each start command; startFloatBall's started flag stops repeated
     * starts from its side.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        addFloatView();
        return super.onStartCommand(intent, flags, startId);
    }
}
