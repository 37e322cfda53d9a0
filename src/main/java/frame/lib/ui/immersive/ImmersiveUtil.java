package frame.lib.ui.immersive;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** Tells whether an activity draws under the status bar. */
public final class ImmersiveUtil {

    private ImmersiveUtil() {
    }

    public static boolean isImmersive(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        int vis = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (vis & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
