package app.lib.router.core;

import androidx.fragment.app.Fragment;

/** Builds a route (module, page type, action and extras) and opens it. */
public final class RouteBus {

    private final com.ralsavex.zzrouter.vo.RouteBus bus = new com.ralsavex.zzrouter.vo.RouteBus();

    private RouteBus() {
    }

    public static RouteBus create() {
        return new RouteBus();
    }

    /** The module (trade line) of the target page. */
    public RouteBus setModule(String module) {
        bus.setTradeLine(module);
        return this;
    }

    public RouteBus setPageType(String pageType) {
        bus.setPageType(pageType);
        return this;
    }

    public RouteBus setAction(String action) {
        bus.setAction(action);
        return this;
    }

    public RouteBus putString(String key, String value) {
        bus.putString(key, value);
        return this;
    }

    /** Opens the route from fragment. */
    public void navigate(Fragment fragment) {
        bus.jumpWithFragment(fragment);
    }
}
