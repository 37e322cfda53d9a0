package com.dortefen.wmda.autobury;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Click hook of the automatic tracking: listeners call onViewClick with the clicked view,
 * which is kept as the last click.
 */
public final class WmdaAgent {

    private static WeakReference<View> lastClicked;
    private static long lastClickTime;

    private WmdaAgent() {
    }

    public static void onViewClick(View view) {
        if (view == null) {
            return;
        }
        lastClicked = new WeakReference<>(view);
        lastClickTime = System.currentTimeMillis();
    }

    /** The view of the last tracked click, or null. */
    public static View getLastClickedView() {
        return lastClicked == null ? null : lastClicked.get();
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }
}
