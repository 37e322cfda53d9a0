package com.ralsavex.hunter.bussiness.bpartner.photo.imaging.core.helper;

import android.app.Activity;

import com.ralsavex.uilib.util.StatusBarUtils;

/**
 * Handles the close of the full-screen editing tip.
 */
public final class EditTipHelper {

    private EditTipHelper() {
    }

    /** Applies the editor's translucent status bar again once the full-screen tip is gone. */
    public static void handleTipAction(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StatusBarUtils.isStatusBarTranslucent(activity.getWindow());
    }
}
