package app.util2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.ralsavex.module.coreutils.interf.StatusBarController;

import f.j.e.config.ActivityTracker;

/** Status bar and navigation bar queries and setters. */
public final class StatusBarHelper implements StatusBarController {

    @Override
    public int getStatusBarHeight() {
        Resources res = ActivityTracker.getInstance().getApplication().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    @Override
    public boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Override
    public boolean setWindowTranslucent(Window window) {
        if (window == null) {
            return false;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        return true;
    }

    @Override
    public boolean isWindowTranslucent(Window window) {
        if (window == null) {
            return false;
        }
        int vis = window.getDecorView().getSystemUiVisibility();
        return (vis & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    @Override
    public boolean isStatusBarDark(Activity activity) {
        if (activity == null) {
            return false;
        }
        int vis = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /** Dark status bar text and icons when dark is true. */
    @Override
    public boolean setStatusBarDark(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        vis = dark ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(vis);
        return true;
    }

    @Override
    public boolean setStatusBarColor(Activity activity, @ColorInt int color, boolean translucent) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if (translucent) {
            setWindowTranslucent(window);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        return true;
    }

    @Override
    public boolean isNotchScreen() {
        Activity activity = ActivityTracker.getInstance().currentActivity;
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    @Override
    public boolean hasNavigationBar() {
        Resources res = ActivityTracker.getInstance().getApplication().getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    @Override
    public boolean setNavigationBarDark(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        vis = dark ? vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(vis);
        return true;
    }
}
