package com.ralsavex.hunter.login.core;

import com.ralsavex.hunter.login.holder.UserInfoDaoHolder;
import com.ralsavex.hunter.login.holder.WxInfoDaoHolder;

/**
 * Login storage and the route after an account switch, for the login pages.
 */
public final class DaoProvider {

    public static WxInfoDaoHolder wxInfoHolder = new WxInfoDaoHolder();
    public static UserInfoDaoHolder userInfoHolder = new UserInfoDaoHolder();

    private DaoProvider() {
    }
}
