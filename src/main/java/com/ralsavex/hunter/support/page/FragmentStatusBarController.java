/*
 * Applies each CheckBaseFragment's status bar preferences to its activity window as fragments move
 * through their lifecycle, using one shared callbacks object that activities register. Creation
 * may make the bar transparent. Resume, becoming unhidden and a sibling's detach all lead to
 * updateStatusBarTheme, which asks the fragment for a StatusBarTheme and switches the bar's light
 * mode to match. Nothing happens below KitKat, for fragments of other types, or when no activity
 * or window is attached.
 */
package com.ralsavex.hunter.support.page;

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
import com.dortefen.log.Logger;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;

/**
 * fragment状态栏管理，自动设置statusBar的亮暗色。
 */
public class FragmentStatusBarController extends FragmentManager.FragmentLifecycleCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @return FragmentStatusBarController单例
     */
    public static FragmentStatusBarController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15384, new Class[0], FragmentStatusBarController.class);
        if (result.isSupported) {
            return (FragmentStatusBarController) result.result;
        }
        // The JVM initializes the holder class on its first access, so the instance is created
        // once, lazily, without explicit locking.
        return FragmentStatusBarController.InstanceHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private FragmentStatusBarController() {
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static FragmentStatusBarController instance = new FragmentStatusBarController();
    }

    /**
     * Unused callbacks stay empty; only the created, resumed and detached events do anything.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
    }

    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{fm, f, savedInstanceState}, this, changeQuickRedirect, false, 15385, new Class[]{FragmentManager.class, Fragment.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // The translucency answer is read once, at creation, and never re-applied later. An
        // attached activity is required because the window comes from it.
        if (f instanceof CheckBaseFragment && f.getActivity() != null && StatusBarUtil.isKitKatOrAbove()) {
            if (((CheckBaseFragment) f).isNeedStatusBarTranslucent()) {
                StatusBarUtil.setTransparentStatusBar(f.getActivity().getWindow());
            }
        }
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 15386, new Class[]{FragmentManager.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        updateStatusBarTheme(f);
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

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 15387, new Class[]{FragmentManager.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        if (!StatusBarUtil.isKitKatOrAbove()) {
            return;
        }
        // After a fragment leaves, each visible CheckBaseFragment still in the same manager
        // re-applies its theme, so the page now on screen decides the bar colors. If several are
        // visible, the last one in the list that does not return IGNORE wins.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof CheckBaseFragment && fragment.isVisible()) {
                updateStatusBarTheme(fragment);
            }
        }

    }

    /**
     * This is not a FragmentManager callback, so it runs only when called directly with a fragment
     * and its new hidden state.
     */
    public void onFragmentHiddenChanged(@NonNull Fragment f, boolean hidden) {
        if (PatchProxy.proxy(new Object[]{f, new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15388, new Class[]{Fragment.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (hidden) {
            //隐藏的page不更改状态栏
            return;
        }
        updateStatusBarTheme(f);
    }

    /**
     * 关键方法，fragment切换后更新statusbar
     */
    private void updateStatusBarTheme(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 15389, new Class[]{Fragment.class}, void.class).isSupported) {
            return;
        }

        // Checked again here because the resume and hidden-change paths reach this method without
        // their own version guard.
        if (!StatusBarUtil.isKitKatOrAbove()) {
            return;
        }

        //检查fragment和activity是否满足条件
        if (!(fragment instanceof CheckBaseFragment) ||
                fragment.getActivity() == null ||
                fragment.getActivity().getWindow() == null) {
            return;
        }

        //设置statusbar文字颜色
        StatusBarTheme theme = ((CheckBaseFragment) fragment).useDarkStatusBar();
        if (theme == StatusBarTheme.IGNORE) {
            //返回IGNORE时不设置statusbar
            return;
        }

        Logger.formatDebug("FragmentLifecycleCallbacks -> setStatusBarTheme:%s theme:%s", fragment.getClass().getSimpleName(), theme.name());
        StatusBarUtil.setStatusBarLightMode(fragment.getActivity().getWindow(), theme == StatusBarTheme.DARK);

    }
}
