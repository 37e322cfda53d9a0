/*
 * Lifecycle observer that, on create, records the owning activity's system UI visibility, window
 * flags and both bar colors. It then has StatusBarController make the window translucent and set
 * status bar color 0, and makes the navigation bar black. On destroy it writes the four recorded
 * values back and unregisters itself. These four fields are its only state and carry values from
 * onCreate to onDestroy. A Fragment owner is mapped to its activity, and both callbacks return
 * without acting when no activity resolves.
 */
package com.ralsavex.base.imagepreviewer.common;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.StatusBarController;

import app.lib.util.AppHolder;

public class MediaViewStatusBarHandler implements DefaultLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * system UI visibility
     */
    int savedSystemUiVisibility;

    /**
     * window flags
     */
    int savedWindowFlags;

    /**
     * status bar color
     */
    int savedStatusBarColor;

    /**
     * navigation bar color
     */
    int savedNavigationBarColor;

    /**
     * Resolve the corresponding activity.
     *
     * @param owner the lifecycle owner
     * @return the corresponding activity
     */
    private Activity resolveActivity(@NonNull LifecycleOwner owner) {
        // For a Fragment this returns getActivity, which is null when the fragment is not
        // attached; an owner that is neither a Fragment nor an Activity also gives null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 380, new Class[]{LifecycleOwner.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Activity resolved = null;
        if (owner instanceof Fragment) {
            resolved = ((Fragment) owner).getActivity();
        } else if (owner instanceof Activity) {
            resolved = (Activity) owner;
        }
        return resolved;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 378, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = resolveActivity(owner);
        if (null == activity) {
            return;
        }
        Window window = activity.getWindow();
        // The values are read before anything is changed, so onDestroy can restore the exact
        // earlier state.
        savedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
        savedWindowFlags = window.getAttributes().flags;
        savedStatusBarColor = window.getStatusBarColor();
        savedNavigationBarColor = window.getNavigationBarColor();
        StatusBarController sbc = AppHolder.statusBarController;
        sbc.setWindowTranslucent(window);
        sbc.setStatusBarColor(activity, 0, false);
        // 0xFF000000 is an ARGB color with full alpha and zero RGB, which is opaque black.
        window.setNavigationBarColor(0xFF000000);
    }

    /**
     * 销毁
     *
     * @param owner LifecycleOwner
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 379, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = resolveActivity(owner);
        if (null == activity) {
            return;
        }
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
        // With every mask bit set, setFlags replaces the whole flag word with the saved value,
        // clearing any flag added since onCreate.
        window.setFlags(savedWindowFlags, 0xFFFFFFFF);
        window.setStatusBarColor(savedStatusBarColor);
        window.setNavigationBarColor(savedNavigationBarColor);
        // Unregistering drops the lifecycle's reference to this handler once the restore is done.
        owner.getLifecycle().removeObserver(this);
    }
}
