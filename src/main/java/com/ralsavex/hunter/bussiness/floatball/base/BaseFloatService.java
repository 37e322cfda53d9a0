/*
 * Shows a draggable overlay bar whose title, confirm text, copy text and toast come from a
 * floating-window request. onStartCommand makes sure a view exists and then calls
 * requestFloatingWindow. A non-null response on a live service is stored in liveWindowVo, and
 * createFloatView builds and adds the window. The left icon opens a confirm dialog that leads to
 * requestAuthorization, and the right icon both drags the window and copies text. The
 * WindowManager and the saved position are read and written on the object getInstance returns, so
 * a rebuilt window starts where the last drag ended.
 */
package com.ralsavex.hunter.bussiness.floatball.base;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralsavex.hunter.bussiness.floatball.vo.LiveFloatingWindowVo;
import com.ralsavex.hunter.databinding.ViewCommonFloatBinding;
import com.ralsavex.hunter.module.floatwindow.request.AuthRequest;
import com.ralsavex.hunter.module.floatwindow.request.FloatingWindowRequest;
import com.ralsavex.hunter.module.floatwindow.util.ActionReporter;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.lib.uikit.toast.ToastBuilder;
import lib.common.ui.toast.ToastStyle;
import lib.common.util.clipboard.ClipboardUtil;

public class BaseFloatService extends Service {
    private ViewCommonFloatBinding binding;
    public WindowManager windowManager;
    public int savedX;
    public int savedY;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    public boolean visible = false;
    private LiveFloatingWindowVo liveWindowVo;
    /**
     * Set true once the current press on the right icon has moved the window; onCopyClick checks
     * it so that a drag does not also copy.
     */
    private Boolean dragged = false;
    /**
     * Set in onDestroy and checked by the request callback, so a response that arrives after
     * teardown does not add a window.
     */
    private boolean destroyed = false;
    public FragmentManager fragmentManager;

    public static BaseFloatService instance;

    /**
     * Returns the static instance, creating one with the plain constructor if it is null;
     * windowManager, savedX, savedY and fragmentManager are accessed through this object rather
     * than through this.
     */
    public static BaseFloatService getInstance() {
        if (instance == null) {
            instance = new BaseFloatService();
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createFloatView() {
        getInstance().windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        /* 获取窗口的宽度、高度，并给浮动窗体初始位置赋值 */
        DisplayMetrics metrics = new DisplayMetrics();
        getInstance().windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // A saved y of 0 counts as no saved position, so both coordinates are reset: x to the
        // right screen edge and y to 60% of the height. For example, 1080x2340 pixels gives x 1080
        // and y 1404. A window dragged to exactly y 0 is also reset this way.
        if (getInstance().savedY == 0) {
            getInstance().savedX = screenWidth;
            getInstance().savedY = (int) (screenHeight * 0.6);
        }

        /* 窗口属性定义 */
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26; earlier versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window never takes key focus, and touches outside its bounds go to the windows
        // behind it, so the app underneath stays usable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner,
        // which the drag and snap code below relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = getInstance().savedX;
        layoutParams.y = getInstance().savedY;

        /* 窗口及布局定义 */
        if (floatView != null && floatView.getParent() != null) {
            getInstance().windowManager.removeView(floatView);
        }
        binding = ViewCommonFloatBinding.inflate(LayoutInflater.from(this));
        floatView = binding.getRoot();

        binding.titleText.setText(this.liveWindowVo.getFloatingWindowText());

        /* 左按钮监听 */
        binding.leftIcon.setOnClickListener(this::showConfirmDialog);

        /* 右按钮监听 */
        binding.rightIcon.setOnTouchListener(new View.OnTouchListener() {
            private int lastRawX;
            private int lastRawY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // 滑动过程中记录位置
                    case MotionEvent.ACTION_DOWN:
                        // Each new press clears the flag, so only movement within this press
                        // suppresses the copy.
                        dragged = false;
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentRawX = (int) event.getRawX();
                        int currentRawY = (int) event.getRawY();

                        // Deltas are taken from the previous event, not from the press point, and
                        // are added to the current offset. For example, raw x 300 followed by 320
                        // moves the window 20 pixels right.
                        int movedX = currentRawX - lastRawX;
                        int movedY = currentRawY - lastRawY;
                        lastRawX = currentRawX;
                        lastRawY = currentRawY;

                        // 移动窗口
                        layoutParams.x += movedX;
                        layoutParams.y += movedY;
                        getInstance().windowManager.updateViewLayout(floatView, layoutParams);

                        // Once any move is non-zero, the flag stays true until the next
                        // ACTION_DOWN.
                        if (!dragged) {
                            dragged = (movedX != 0 || movedY != 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // 保存位置数据
                        layoutParams.x = layoutParams.x > screenWidth / 2 ? screenWidth : 0;
                        getInstance().windowManager.updateViewLayout(floatView, layoutParams);
                        getInstance().savedX = layoutParams.x;
                        getInstance().savedY = layoutParams.y;
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener set below
                // still fires on a tap and reads the dragged flag.
                return false;
            }
        });

        binding.rightIcon.setOnClickListener(this::onCopyClick);

        getInstance().windowManager.addView(floatView, layoutParams);
    }

    private void showConfirmDialog(View view) {
        // Without a FragmentManager no dialog can be shown, so the authorization request is sent
        // straight away.
        if (getInstance().fragmentManager == null) {
            requestAuthorization();
            return;
        }

        DialogBuilder dialog = DialogBuilder.create();
        dialog.setType("HunterTitleContentLeftAndBlueRightTwoBtnType");
        DialogParams commonEntity = new DialogParams();
        commonEntity.setContent(this.liveWindowVo.getConfirmText());
        commonEntity.setButtonTexts(new String[]{"确认", "取消"});
        dialog.setParams(commonEntity);
        DialogLayoutConfig alignConfig = new DialogLayoutConfig();
        alignConfig.setPosition(0);
        dialog.setLayoutConfig(alignConfig);
        dialog.setCallback(new DialogCallbacks() {
            @Override
            public void onEvent(DialogEvent response) {
                // Only an event with code 1001 sends the authorization request; any other event
                // does nothing.
                if (response.getCode() == 1001) {
                    requestAuthorization();
                }
            }

        });

        dialog.show(getInstance().fragmentManager);
    }

    private void onCopyClick(View view) {
        // A press that moved the window is treated as a drag, not a copy.
        if (this.dragged) {
            return;
        }

        ClipboardUtil.getInstance().copy(this.liveWindowVo.getCopyText().toString());
        ToastBuilder.make(this.liveWindowVo.getToast(), ToastStyle.DEFAULT).show();
    }

    public void requestAuthorization() {
        // On success the action is reported whatever Boolean comes back, including null or false;
        // errors and failures are ignored.
        FormRequestEntity.get()
                .addReqParamInfo(AuthRequest.class)
                .send(null, new IReqWithEntityCaller<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean isAuthenticated, IRequestEntity entity) {
                        ActionReporter.getInstance().report();
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity entity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseEntity, IRequestEntity entity) {
                    }
                });
    }

    public void requestFloatingWindow() {
        FormRequestEntity.get()
                .addReqParamInfoWithType(FloatingWindowRequest.class)
                .send(null, new IReqWithEntityCaller<LiveFloatingWindowVo>() {
                    @Override
                    public void onSuccess(@Nullable LiveFloatingWindowVo vo, IRequestEntity entity) {
                        // A null body, or a response after onDestroy, is dropped and leaves any
                        // existing window as it is.
                        if (vo == null || destroyed) {
                            return;
                        }

                        liveWindowVo = vo;
                        createFloatView();
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity entity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseEntity,
                                       IRequestEntity entity) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Set before removal so that a request still in flight sees it and does not add a new
        // window.
        destroyed = true;
        // The view is removed only if it is attached; floatView itself is non-null once
        // onStartCommand has run.
        if (floatView.getParent() != null && BaseFloatService.getInstance().windowManager != null) {
            BaseFloatService.getInstance().windowManager.removeView(floatView);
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
        // Inflating here keeps floatView non-null for onDestroy even if no response ever arrives;
        // this view is not added to the window.
        if (floatView == null) {
            binding = ViewCommonFloatBinding.inflate(LayoutInflater.from(this));
            floatView = binding.getRoot();
        }

        // Each start sends a new request, and each accepted response rebuilds the window.
        requestFloatingWindow();

        return super.onStartCommand(intent, flags, startId);
    }
}
