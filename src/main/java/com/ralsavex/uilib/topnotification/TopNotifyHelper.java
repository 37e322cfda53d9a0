/*
 * Shows one top notification banner over an Activity. Each call removes the banner still attached,
 * builds a new TopNotifyPop, binds the info and click listener, adds it to the content view, and
 * asks it to show for a duration chosen from countTime. The static currentPop is shared with
 * TopNotifyPop, which clears it when the banner goes away. show and showWithType are shortcuts
 * that end in showWithListener.
 */
package com.ralsavex.uilib.topnotification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.coreutils.interf.StatusBarController;

import app.util2.UtilsRegistry;

public class TopNotifyHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Banner most recently added by showWithListener; TopNotifyPop sets it back to null when the
     * banner is removed or its slide-out is cancelled, so it can be null between banners.
     */
    public static TopNotifyPop currentPop;

    /**
     * Uses countTime 2, so the banner is timed at 5000 ms and the 0 delay is never read.
     */
    public static void show(Activity activity, TopNotifyInfoVo info) {
        if (PatchProxy.proxy(new Object[]{activity, info}, null, changeQuickRedirect, true, 39332,
                new Class[]{Activity.class, TopNotifyInfoVo.class}, Void.TYPE).isSupported) {
            return;
        }
        showWithType(activity, info, 2, 0L);
    }

    public static void showWithType(Activity activity, TopNotifyInfoVo info, int type, long delay) {
        if (PatchProxy.proxy(new Object[]{activity, info, new Integer(type), new Long(delay)}, null, changeQuickRedirect, true, 39342,
                new Class[]{Activity.class, TopNotifyInfoVo.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        showWithListener(activity, info, type, delay, null);
    }

    public static void showWithListener(Activity activity, TopNotifyInfoVo info, int countTime, long delay, TopNotifyClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{activity, info, new Integer(countTime), new Long(delay), clickListener}, null, changeQuickRedirect, true, 39343,
                new Class[]{Activity.class, TopNotifyInfoVo.class, int.class, long.class, TopNotifyClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown without both an Activity to attach to and info to bind.
        if (activity == null || info == null) {
            return;
        }
        // The old banner's pending timed dismiss is cancelled before the banner is detached, so
        // calls through this helper leave a single banner attached.
        if (currentPop != null && currentPop.getParent() != null) {
            currentPop.cancelDismiss();
            ViewGroup viewGroup = (ViewGroup) currentPop.getParent();
            viewGroup.removeView(currentPop);
        }
        TopNotifyPop pop = TopNotifyPop.newInstance(activity);
        pop.bindInfo(activity, info);
        pop.setClickListener(clickListener);
        if (pop.getParent() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            StatusBarController statusBarController = UtilsRegistry.statusBarController;
            // In full-screen mode, top padding equal to the status bar height moves the banner
            // content below the status bar.
            if (statusBarController.isFullScreen(activity)) {
                pop.setPadding(0, statusBarController.getStatusBarHeight(), 0, 0);
            }
            activity.addContentView(pop, layoutParams);
            currentPop = pop;
            trackShown(info, info.getType());
            // 1 and 2 use fixed display durations, any other value uses the given delay
            switch (countTime) {
                case 1:
                    currentPop.show(3000);
                    break;
                case 2:
                    currentPop.show(5000);
                    break;
                // For example showWithType(activity, info, 0, 8000) reaches here and times the
                // banner at 8000 ms.
                default:
                    currentPop.show(delay);
                    break;
            }
        }
    }

    private static void trackShown(@NonNull TopNotifyInfoVo info, String type) {
    }

    public interface TopNotifyClickListener {
        void onItemClick(View clickView, TopNotifyInfoVo info);
    }
}
