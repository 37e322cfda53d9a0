package com.ralsavex.hunter.support.page.dnka;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Finds the fragment a container holds (after recreation), or adds a new one.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** The fragment in containerId if it is a clazz, else null. */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends Fragment> T findFragment(FragmentManager fm, @IdRes int containerId, Class<T> clazz) {
        if (fm == null) {
            return null;
        }
        Fragment f = fm.findFragmentById(containerId);
        return clazz.isInstance(f) ? (T) f : null;
    }

    /**
     * After recreation (savedState not null) the restored fragment in containerId; otherwise a new
     * clazz with args, added to containerId.
     */
    public static <T extends Fragment> T findOrCreateFragment(FragmentManager fm, @IdRes int containerId, Class<T> clazz,
                                                               @Nullable Bundle savedState, @Nullable Bundle args) {
        T fragment = savedState != null ? findFragment(fm, containerId, clazz) : null;
        if (fragment != null) {
            return fragment;
        }
        try {
            fragment = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        return fragment;
    }
}
