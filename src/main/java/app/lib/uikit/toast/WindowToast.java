/*
 * Shows a view as its own window through a WindowManager for a set time, then removes it. The
 * constructor takes the WindowManager from the given context and prepares wrap-content,
 * non-focusable layout params; chained setters can change the view, duration, position or
 * WindowManager before show. show adds the view, removing it first if it already has a parent, and
 * posts dismiss after duration milliseconds on a Handler bound to the constructing thread. dismiss
 * removes the view and nulls the view, WindowManager, layout params and Handler, so each instance
 * is single-use and a later show returns at once.
 */
package app.lib.uikit.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import app.apm.ApmLog;

/**
 * 自定义的弹窗吐司
 *
 */
public class WindowToast {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 2000 ms unless setDuration is called; CustomToast always passes its own value, 3500 by
     * default.
     */
    private int duration = 2 * 1000;
    private View view;
    private WindowManager windowManager;
    private String tag = WindowToast.class.getSimpleName();
    private WindowManager.LayoutParams layoutParams;
    private Handler handler;

    public WindowToast(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL leave key input with the window below and
        // pass touches outside the view to windows behind it, so the toast does not block the
        // screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING;
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one; CustomToast builds it on the main thread.
        handler = new Handler();
    }

    public WindowToast setView(View view) {
        this.view = view;
        return this;
    }

    public WindowToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public WindowToast setPosition(int gravity, int x, int y) {
        layoutParams.gravity = gravity;
        layoutParams.x = x;
        layoutParams.y = y;
        return this;
    }

    public WindowToast setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
        return this;
    }


    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37333, new Class[0], Void.TYPE).isSupported)
            return;
        if (view == null || windowManager == null || handler == null) {
            return;
        }

        // A view still attached from an earlier show is removed first, since WindowManager.addView
        // throws for a view that is already added.
        if (view.getParent() != null) {
            removeView();
            Logger.info(tag, "toast removeView");
        }
        try {
            // A failed addView is only reported; dismiss is still scheduled, and its removeView
            // failure goes to the log.
            windowManager.addView(view, layoutParams);
        } catch (Exception e) {
            ApmLog.reportWarnParams("zzCrouton", "addViewErr","error", e.toString());
        }
        // The Runnable holds this instance until it fires after duration milliseconds.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37336, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, duration);
    }

    /**
     * Safe to call twice, for example by hand and then by the posted Runnable: removeView returns
     * early once windowManager is null.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37334, new Class[0], Void.TYPE).isSupported)
            return;
        removeView();
        layoutParams = null;
        windowManager = null;
        view = null;
        handler = null;
    }

    private void removeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37335, new Class[0], Void.TYPE).isSupported)
            return;
        if (null == windowManager) {
            return;
        }
        try {
            // Removing a view the manager does not hold throws; that is logged and not rethrown.
            windowManager.removeView(view);
        } catch (Exception e) {
            Logger.w(tag, e);
        }
    }
}
