package com.ralsavex.zzrouter.api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.core.RouteHelper;

/**
 * Opens a route given as a url (zzhunter://jump/... or an http(s) link, which opens in the web page).
 */
public class RouterEntry {

    @Nullable
    private final RouteBus bus;

    private RouterEntry(@Nullable RouteBus bus) {
        this.bus = bus;
    }

    public static RouterEntry parse(@Nullable String url) {
        return new RouterEntry(RouteHelper.fromUrl(url));
    }

    @Nullable
    public RouteBus getRouteBus() {
        return bus;
    }

    /** Jumps with the application context; an unparsable url does nothing. */
    public void open() {
        if (bus != null) {
            bus.jump();
        }
    }

    public void navigate(Context context) {
        if (bus != null) {
            bus.jumpWithContext(context);
        }
    }
}
