/*
 * Builds a toast view from a message and a numeric type, then shows it later on the main thread by
 * one of three routes. createToast inflates one of three layouts by type, sets an icon for some
 * types and the message text, wraps the view in a LinearLayout and stores it with gravity, offsets
 * and duration in a new instance. show, showDelayed and showImmediately first ask
 * UtilsRegistry.toastChecker, cancel the last system Toast and post the work to the main Handler,
 * and refresh just calls show. There showToast picks a system Toast when notifications are on and
 * useWindowToast is false, a plain text toast when fallbackToText is set, and otherwise a
 * WindowToast on the top activity or its open dialog.
 */
package app.lib.uikit.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.warningdialog.WarningDialogManager;
import app.apm.ApmLog;
import app.util2.UtilsRegistry;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 自定义吐司弹窗帮助类
 */
public class CustomToast {
    /**
     * Static, so it is shared by every instance; only createSystemToast assigns it, so toasts
     * shown by the window or text routes are never cancelled through it. The weak reference does
     * not keep an old Toast alive.
     */
    private static WeakReference<Toast> lastToast;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main Looper at class load, so show calls from any thread run showToast on the
     * UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is in milliseconds. WindowToast uses it as a delay, the system toast shows long above
     * the short toast's 2000, and the text fallback only checks whether it is above 0.
     */
    private int duration = 3500;
    private int gravity = Gravity.CENTER;
    private int xOffset = 0;
    private int yOffset = 0;
    /**
     * Set from createToast's useWindow; when true, showToast skips the system Toast even with
     * notifications enabled.
     */
    @Deprecated
    private boolean useWindowToast = false;
    private View view;
    /**
     * Written by showToast on the system route; null when there was no view to show.
     */
    private ToastHolder toastHolder;
    private CharSequence message = null;
    /**
     * Read only by showToast, where it picks the plain text toast over WindowToast whenever the
     * system route is not taken.
     */
    private boolean fallbackToText = false;

    /**
     * The context is ignored; createToast fills the fields afterwards, so an instance made
     * directly has no view and message, and showing it displays nothing.
     */
    public CustomToast(Context context) {
    }

    /**
     * Starts at true, so a Throwable from getting the app context or asking
     * NotificationManagerCompat leaves showToast on the system Toast route rather than the window
     * route.
     */
    private boolean notificationsEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37350, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) return (Boolean) proxy.result;
        boolean areEnabled = true;
        try {
            Context context = UtilsRegistry.resourceUtils.getAppContext();
            areEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return areEnabled;
    }

    /**
     * 带Type的toast弹框
     *
     * @param context Context
     * @param message 消息
     * @param type    类型
     * @return 这个toast
     */
    public static CustomToast makeTypedToast(Context context, CharSequence message, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, new Integer(type)}, null, changeQuickRedirect, true, 37340, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, CustomToast.class);
        if (proxy.isSupported) return (CustomToast) proxy.result;
        // 3500 ms, the same value as the field default, which the system route maps to
        // LENGTH_LONG.
        return makeTypedToastWithDuration(context, message, 3500, type);
    }

    /**
     * 带Type的toast弹框, 带显示时间参数
     *
     * @param context  Context
     * @param message  消息
     * @param duration 消息显示时间
     * @param type     类型
     * @return 这个toast
     */
    public static CustomToast makeTypedToastWithDuration(Context context, CharSequence message, int duration, int type) {
        Object[] objArr = {context, message, new Integer(duration), new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Context.class;
        clsArr[1] = CharSequence.class;
        clsArr[3] = clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 37341, clsArr, CustomToast.class);
        if (proxy.isSupported) return (CustomToast) proxy.result;
        // Always centered with zero offsets, and useWindow false so the system route is preferred.
        return createToast(context, false, message, Gravity.CENTER, 0, 0, duration, type);
    }

    /**
     * 生成toast
     *
     * @param context      上下文
     * @param useWindow    是否使用windowtoast
     * @param message      消息
     * @param gravity      显示位置
     * @param x            x偏移
     * @param y            y偏移
     * @param duration     显示时间
     * @param type         toast状态
     * @return CustomToast
     */
    public static CustomToast createToast(Context context, boolean useWindow, CharSequence message, int gravity, int x, int y, int duration, int type) {
        Object[] objArr = {context, new Byte(useWindow ? (byte) 1 : 0), message, new Integer(gravity), new Integer(x), new Integer(y), new Integer(duration), new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[8];
        clsArr[0] = Context.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = CharSequence.class;
        clsArr[7] = (clsArr[6] = (clsArr[5] = (clsArr[4] = (clsArr[3] = Integer.TYPE))));
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 37343, clsArr, CustomToast.class);
        if (proxy.isSupported) return (CustomToast) proxy.result;
        CustomToast customToast = new CustomToast(context);
        // A null context returns an instance with no view, which later show calls display nothing
        // from.
        if (context == null) return customToast;
        // The LinearLayout is passed as parent with attachToRoot false, so the inflated root gets
        // layout params made by a LinearLayout; addView attaches it afterwards.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        // Type 4 picks uilib_toast_layout_none, type 6 uilib_toast_honey_bee_layout, and any other
        // value, unknown ones included, uilib_toast_layout.
        View toastView = type == 4 ? LayoutInflater.from(context).inflate(R.layout.uilib_toast_layout_none, linearLayout, false) : type == 6 ? LayoutInflater.from(context).inflate(R.layout.uilib_toast_honey_bee_layout, linearLayout, false) : LayoutInflater.from(context).inflate(R.layout.uilib_toast_layout, linearLayout, false);
        // Types 2 and 3 get the same icon; 4 and any unlisted value set none. For example, type 5
        // inflates the standard layout and sets toast_net_failture_white on iv_icon, which must
        // exist in that layout for the cast to succeed.
        if (type == 1) {
            ((ImageView) toastView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.toast_success_white);
        } else if (type == 2) {
            ((ImageView) toastView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.toast_alert_white);
        } else if (type == 3) {
            ((ImageView) toastView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.toast_alert_white);
        } else if (type == 5) {
            ((ImageView) toastView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.toast_net_failture_white);
        } else if (type == 6) {
            ((ImageView) toastView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.toast_honey_bee_badge);
        }
        ((TextView) toastView.findViewById(R.id.tv_message)).setText(message);
        linearLayout.addView(toastView);
        // Kept apart from the view because the text fallback route shows only this message.
        customToast.message = message;
        customToast.view = linearLayout;
        customToast.duration = duration;
        customToast.gravity = gravity;
        customToast.xOffset = x;
        customToast.yOffset = y;
        customToast.useWindowToast = useWindow;
        return customToast;
    }

    /**
     * Wraps one system Toast; its private constructor still lets the enclosing CustomToast create
     * it.
     */
    public static class ToastHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Toast toast;

        private ToastHolder() {
        }
    }

    /**
     * Returns null when there is no view. Otherwise builds a Toast through ToastCompat on the app
     * context, maps duration to LENGTH_LONG only above 2000 (3500 is long, exactly 2000 is short),
     * sets the wrapped view, and records the Toast in lastToast so the next show can cancel it.
     */
    @SuppressLint({"WrongConstant"})
    private ToastHolder createSystemToast() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37348, new Class[0], ToastHolder.class);
        if (proxy.isSupported) return (ToastHolder) proxy.result;
        if (view == null) return null;
        Toast systemToast = ToastCompat.makeToast(UtilsRegistry.resourceUtils.getAppContext());
        systemToast.setGravity(this.gravity, this.xOffset, this.yOffset);
        systemToast.setDuration(this.duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        systemToast.setView(view);
        ToastHolder toastHolder2 = new ToastHolder();
        toastHolder2.toast = systemToast;
        lastToast = new WeakReference<>(systemToast);
        return toastHolder2;
    }

    /**
     * Runs on the main thread from showTask or the showImmediately Runnable, so notification state
     * is read when the toast is shown, not when show was called.
     */
    private void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37349, new Class[0], Void.TYPE).isSupported)
            return;
        //通知权限开启且未使用窗口吐司时，使用系统Toast
        Toast toast = null;
        if (notificationsEnabled() && !useWindowToast) {
            ToastHolder systemToast = createSystemToast();
            this.toastHolder = systemToast;
            if (systemToast != null) {
                toast = systemToast.toast;
            }
            // Toast.show throws when no view has been set, so both the Toast and its view are
            // checked first.
            if (toast != null && toast.getView() != null) {
                toast.show();
            }
        } else if (fallbackToText) {
            if (!UtilsRegistry.stringUtils.isEmpty(message)) {
                Context context = UtilsRegistry.resourceUtils.getAppContext();
                // Here any duration above 0 gives LENGTH_LONG, unlike the 2000 threshold of the
                // system route: 3500 and 1000 both show long, and only 0 or less shows short.
                Toast.makeText(context, message, duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            } else {
                // With no message the custom view cannot be turned into text, so a warning dialog
                // is shown in place of the toast.
                WarningDialogManager.createDialog()
                        .setMsg("ZZCustomToastV2中调用方使用自定义View并且设置textForSystemToastForDowngrade=true，此时又遇到APP通知权限关闭，导致自定义" +
                                "View无法展示出来")
                        .notice();
            }
        } else {
            if (view == null) return;
            Activity topActivity = UtilsRegistry.resourceUtils.getTopActivity();
            // The window route needs a live activity; a missing or finishing top activity means
            // nothing is shown.
            if (topActivity != null && !topActivity.isFinishing()) {
                try {
                    if(topActivity instanceof FragmentActivity){
                        FragmentManager fragmentManager = ((FragmentActivity) topActivity).getSupportFragmentManager();
                        List<Fragment> fragments = fragmentManager.getFragments();
                        DialogFragment dialogFragment = null;
                        // The loop keeps the last DialogFragment in getFragments' list; when it
                        // has a Dialog, the toast is added through that dialog window's
                        // WindowManager rather than the activity's.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof DialogFragment) {
                                dialogFragment = (DialogFragment) fragment;
                            }
                        }
                        if (dialogFragment != null && dialogFragment.getDialog() != null) {
                            WindowToast windowToast = new WindowToast(topActivity).setWindowManager(dialogFragment.getDialog().getWindow().getWindowManager())
                                    .setPosition(gravity, this.xOffset, this.yOffset)
                                    .setDuration(duration)
                                    .setView(view);
                            windowToast.show();
                            return;
                        }
                    }
                    WindowToast windowToast = new WindowToast(topActivity)
                            .setPosition(gravity, this.xOffset, this.yOffset)
                            .setDuration(duration)
                            .setView(view);
                    windowToast.show();
                } catch (Exception e) {
                    // Any exception from the fragment lookup or WindowToast setup is reported to
                    // ApmLog and not rethrown on the main thread.
                    ApmLog.reportWarnParams("zzCrouton", "showToastErr","error", e.toString());
                }

            }
        }
    }

    /**
     * 立刻显示
     */
    public synchronized void show() {
        // Cancels the previous system toast before posting, so a new toast replaces the old one
        // instead of waiting behind it; the cancel runs on the caller's thread, showToast later on
        // the main thread.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37344, new Class[0], Void.TYPE).isSupported)
            return;
        // When toastChecker refuses, nothing is cancelled and nothing is posted.
        if (!UtilsRegistry.toastChecker.canShow()) return;
        if (lastToast != null && lastToast.get() != null) {
            lastToast.get().cancel();
        }
        mainHandler.post(this.showTask);
    }

    /**
     * 以300毫秒为延迟显示
     */
    public synchronized void showDefaultDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37345, new Class[0], Void.TYPE).isSupported)
            return;
        showDelayed(300);
    }

    /**
     * 延迟显示
     *
     * @param delayMillis 延迟时间，单位毫秒
     */
    public synchronized void showDelayed(long delayMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, 37346, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (!UtilsRegistry.toastChecker.canShow()) return;
        if (lastToast != null && lastToast.get() != null) {
            lastToast.get().cancel();
        }
        // A negative delay becomes 300 ms, the same as showDefaultDelayed; 0 posts with no delay.
        mainHandler.postDelayed(this.showTask, delayMillis < 0L ? 300 : delayMillis);
    }

    /**
     * 立即显示
     * 现在使用{@link #show()}替换
     */
    @Deprecated
    public synchronized void showImmediately() {
        if (!UtilsRegistry.toastChecker.canShow()) return;
        if (lastToast != null && lastToast.get() != null) {
            lastToast.get().cancel();
        }
        // Posts a new Runnable that does what showTask does instead of reusing showTask.
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37352, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                showToast();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 刷新
     */
    public synchronized void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37347, new Class[0], Void.TYPE).isSupported)
            return;
        // Same as show, including the canShow check and the cancel of the last toast.
        show();
    }

    /**
     * A per-instance field, so it captures this CustomToast. The instrumentation calls bracket
     * showToast, and the early return also calls sufRunMethod so each preRunMethod stays paired.
     */
    private final Runnable showTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37353, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            showToast();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
}
