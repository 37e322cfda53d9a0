package framework.common.router.inject;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.router.core.RouteHelper;

/**
 * Fills the @RouteParam fields of a page or presenter from the route's arguments.
 */
public final class RouteInjector {

    private RouteInjector() {
    }

    /** From the fragment's arguments. */
    public static void inject(Fragment fragment) {
        RouteHelper.injectFragmentParams(fragment);
    }

    public static void inject(Object target, Bundle bundle) {
        RouteHelper.injectParams(target, bundle);
    }
}
