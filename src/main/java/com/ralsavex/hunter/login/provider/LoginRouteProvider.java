package com.ralsavex.hunter.login.provider;

import com.ralsavex.zzrouter.vo.RouteBus;

/**
 * Route opened after a login that switched to another account.
 */
public interface LoginRouteProvider {
    RouteBus getRoute();
}
