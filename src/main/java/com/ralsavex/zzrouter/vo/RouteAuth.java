package com.ralsavex.zzrouter.vo;

/**
 * Auth entry of a route: the jump sources (bit mask) allowed to open it.
 */
public class RouteAuth extends RouteBase<RouteAuth> {

    private long auth;

    public long getAuth() {
        return auth;
    }

    public RouteAuth setAuth(long auth) {
        this.auth = auth;
        return this;
    }
}
