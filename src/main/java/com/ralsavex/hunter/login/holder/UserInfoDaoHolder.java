package com.ralsavex.hunter.login.holder;

import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.core.RouteHelper;

/**
 * Where the app goes after a login that switched to another account: the main page.
 */
public class UserInfoDaoHolder {

    public RouteBus getRoute() {
        return RouteHelper.newJumpBus().setTradeLine("core").setPageType("mainPage").setAction("jump");
    }
}
