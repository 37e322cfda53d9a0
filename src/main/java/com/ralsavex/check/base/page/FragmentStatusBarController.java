/*
 * Keeps the host window's status bar in step with whichever fragment is in front. One shared
 * instance reacts only to CheckBaseFragment instances. On fragment creation it makes the status
 * bar translucent if the fragment asks for it. On resume, on a call reporting the fragment shown,
 * or after a fragment detaches, applyStatusBarTheme sets dark or light icons from the fragment's
 * StatusBarTheme. Each acting path first checks StatusBarUtils.canChangeStatusBar; the other
 * lifecycle callbacks are left empty.
 */
package com.ralsavex.check.base.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.uilib.util.StatusBarUtils;

public class FragmentStatusBarController extends FragmentManager.FragmentLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so the holder's field is the only instance this class creates.
     */
    private FragmentStatusBarController() {
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialised, which the
     * JVM does once and thread-safely, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static FragmentStatusBarController instance =
                new FragmentStatusBarController();
    }

    /**
     * Returns the shared holder instance unless a Robust patch supplies a different result.
     */
    public static FragmentStatusBarController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1671,
                new Class[0], FragmentStatusBarController.class);
        if (result.isSupported) {
            return (FragmentStatusBarController) result.result;
        }
        return InstanceHolder.instance;
    }

    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
    }

    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm,
                                  @NonNull Fragment f,
                                  @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{fm, f, savedInstanceState}, this, changeQuickRedirect, false, 1672,
                new Class[]{FragmentManager.class, Fragment.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Does nothing for fragments that are not CheckBaseFragment, have no activity, or when the
        // status bar cannot be changed on this device.
        if (!(f instanceof CheckBaseFragment)
                || f.getActivity() == null
                || !StatusBarUtils.canChangeStatusBar()) {
            return;
        }

        // Translucency is decided once at creation; the dark or light theme is applied separately
        // on resume.
        if (((CheckBaseFragment) f).isNeedStatusBarTranslucent()) {
            StatusBarUtils.setStatusBarTranslucent(
                    f.getActivity().getWindow());
        }
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm,
                                      @NonNull Fragment f,
                                      @NonNull View v,
                                      @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm,
                                  @NonNull Fragment f) {
        if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 1673,
                new Class[]{FragmentManager.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        // Resume is the usual point where a fragment comes to the front, so its theme is applied
        // here.
        applyStatusBarTheme(f);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    /**
     * Not a FragmentLifecycleCallbacks method, so it runs only when other code calls it directly.
     * Only hidden=false re-applies the theme; hiding leaves the status bar unchanged.
     */
    public void onFragmentVisibilityChanged(@NonNull Fragment f, boolean hidden) {
        if (PatchProxy.proxy(new Object[]{f, new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 1675, new Class[]{Fragment.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (!hidden) {
            applyStatusBarTheme(f);
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 1674,
                new Class[]{FragmentManager.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        if (!StatusBarUtils.canChangeStatusBar()) {
            return;
        }
        // After a fragment detaches, the theme is re-applied for each visible CheckBaseFragment
        // left in the same manager. If several are visible, the last one in getFragments order
        // sets the final state.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof CheckBaseFragment
                    && fragment.isVisible()) {
                applyStatusBarTheme(fragment);
            }
        }
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    private void applyStatusBarTheme(Fragment f) {
        if (PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 1676,
                new Class[]{Fragment.class}, void.class).isSupported) {
            return;
        }
        if (!StatusBarUtils.canChangeStatusBar()) {
            return;
        }
        // Skips any fragment without an activity or window, since the status bar is changed
        // through the activity's window.
        if (f instanceof CheckBaseFragment
                && f.getActivity() != null
                && f.getActivity().getWindow() != null) {
            final StatusBarTheme theme = ((CheckBaseFragment) f).useDarkStatusBar();
            // IGNORE leaves the status bar untouched; otherwise DARK passes true and every other
            // theme passes false to setStatusBarDark.
            if (theme != StatusBarTheme.IGNORE) {
                LogUtil.formatDebug("FragmentLifecycleCallbacks -> setStatusBarTheme:%s theme:%s", f.getClass().getSimpleName(), theme.name());
                StatusBarUtils.setStatusBarDark(
                        f.getActivity().getWindow(),
                        theme == StatusBarTheme.DARK);
            }
        }
    }
}
