/*
 * Shows a floating error banner near the top of the current page as its own window, with one
 * control that opens ErrorDetailActivity and another that closes the banner. State is static and
 * shared: the window manager, the current banner view, one reused set of layout params and a
 * main-looper handler. show posts its work to that handler, removes any banner still showing,
 * inflates and adds a new one, animates it in and schedules an automatic dismiss. dismiss captures
 * the current view, fades it out and then removes it. show must run at least once before dismiss,
 * because only show creates the handler.
 */
package com.ralsavex.melon.lib.error;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.hunter.R;

import java.util.Map;

/**
 * 错误提示样式
 */
@NBSInstrumented
public class ErrorToast {

    /**
     * Replaced on each show with the top page's manager, and used by dismiss to remove the view.
     */
    private static WindowManager windowManager;
    /**
     * The banner that was most recently shown; it is cleared only when that same view is removed.
     */
    private static View toastView;
    /**
     * Built on the first show and reused afterwards, so the width and y offset keep their first
     * values and only the token is reset on each show.
     */
    private static WindowManager.LayoutParams toastParams;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by show; all window and view work is posted to it, so that work runs on the
     * main thread.
     */
    private static Handler handler;

    private static int dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 20617, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: 12dp at density 2.625 gives
        // 31.5 + 0.5, which becomes 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void dismiss() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Capture the current view so a newer toast shown meanwhile is not removed instead
        final View view = toastView;
        // Nothing happens when no banner exists or when the view is not attached to a window,
        // which covers one already removed or one whose addView failed.
        if (view == null || view.getParent() == null) return;

        handler.post(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20618, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                // The exit mirrors the entrance: the view fades to transparent while rising 16dp
                // over 150 ms.
                view.animate()
                        .alpha(0f)
                        .translationY(-dpToPx(view.getContext(), 16))
                        .setDuration(150)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .withEndAction(() -> {
                            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20619, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                // Removal waits until the fade has finished, so the exit animation
                                // is visible.
                                windowManager.removeView(view);
                                if (toastView == view) {
                                    toastView = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public static void show(String message, String errorDetail, String url, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{message, errorDetail, url, params}, null, changeQuickRedirect, true, 20615, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler is created on first use and then kept for every later show and dismiss.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Posting makes the code below run on the main looper, whichever thread calls show.
        handler.post(() -> {
            if (PatchProxy.proxy(new Object[]{message, errorDetail, url, params}, null, changeQuickRedirect, true, 20620, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            Context context = AppContextHolder.getContext();
            // Without an application context, show does nothing and no banner appears.
            if (context == null) return;

            // The top page's window manager gives the toast window that page's token; the
            // application context's has none, so adding the window would fail.
            windowManager = (WindowManager) AppContextHolder.instance.getTopContext().getSystemService(Context.WINDOW_SERVICE);
            // dismiss captures the old banner before the next line replaces toastView, and its
            // fade runs later as its own posted task, so the new banner is left in place.
            dismiss();

            toastView = LayoutInflater.from(context).inflate(R.layout.layout_light_toast, null);

            TextView messageView = toastView.findViewById(R.id.toast_message);
            View detailView = toastView.findViewById(R.id.toast_detail);
            View closeView = toastView.findViewById(R.id.toast_close);

            messageView.setText(message);

            // The detail control closes the banner, then opens the detail page with the same
            // errorDetail, url and params given to show.
            detailView.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{context, errorDetail, url, params, v}, null, changeQuickRedirect, true, 20623, new Class[]{Context.class, String.class, String.class, Map.class, View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                dismiss();
                ErrorDetailActivity.launch(context, errorDetail, url, params);
                NBSActionInstrumentation.onClickEventExit();
            });

            closeView.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 20622, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            });

            int statusBarHeight = 0;
            // The height is read from the system dimen resource; if that resource is not found, it
            // stays 0 and the banner sits 16dp below the top.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }

            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int marginPx = dpToPx(context, 12);
            // The width leaves a 12dp margin on each side: a 1080px screen at density 3 gives 1080
            // - 72 = 1008px.
            int toastWidth = screenWidth - (marginPx * 2);

            if (toastParams == null) {
                toastParams = new WindowManager.LayoutParams();
                toastParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                toastParams.width = toastWidth;
                toastParams.format = PixelFormat.TRANSLUCENT;
                toastParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                // NOT_FOCUSABLE leaves key input and focus with the page underneath, and
                // KEEP_SCREEN_ON holds the screen on while the banner is shown.
                toastParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                toastParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // The offset places the banner below the status bar: 72px plus 16dp at density 3
                // (48px) gives y = 120.
                toastParams.y = statusBarHeight + dpToPx(context, 16);
            }
            // addView fills in the token of the page shown; cleared so a later toast takes its own.
            toastParams.token = null;

            try {
                windowManager.addView(toastView, toastParams);

                // The view starts transparent and 16dp above its place, so the animation below
                // slides it down while fading it in.
                toastView.setAlpha(0f);
                toastView.setTranslationY(-dpToPx(context, 16));

                toastView.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(150)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .start();

                // Auto-dismiss after 8 seconds, only if this toast is still the current one at
                // that time.
                final View shownView = toastView;
                handler.postDelayed(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20621, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (toastView == shownView) {
                        dismiss();
                    }
                }, 8000);
            } catch (Exception e) {
                // If addView fails, the error is only logged; toastView still points at the
                // unattached view, and dismiss then skips it because it has no parent.
                e.printStackTrace();
            }
        });

    }
}
