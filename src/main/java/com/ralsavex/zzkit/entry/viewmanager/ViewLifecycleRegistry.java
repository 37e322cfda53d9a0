/*
 * Keeps one static list of listeners that receive fragment show and hide events and activity pause
 * and resume events.
 */
package com.ralsavex.zzkit.entry.viewmanager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ViewLifecycleRegistry {

    /**
     * As a plain ArrayList it keeps registration order and does not filter out duplicate
     * listeners.
     */
    public static List<ViewLifecycleListener> listeners = new ArrayList<>();

    public interface ViewLifecycleListener {
        void onFragmentShown(Fragment fragment);

        void onFragmentHidden(Fragment fragment);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }

}
