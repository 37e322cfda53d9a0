package app.util2;

import android.util.DisplayMetrics;

/** Screen size in pixels. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return ResourceUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
