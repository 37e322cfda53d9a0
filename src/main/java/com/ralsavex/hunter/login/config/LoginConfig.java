package com.ralsavex.hunter.login.config;

import com.ralsavex.hunter.login.db.DaoSession2;
import com.ralsavex.hunter.login.db.LoginDatabase;
import com.ralsavex.hunter.login.holder.UserInfoDaoHolder;
import com.ralsavex.hunter.login.provider.LoginRouteProvider;
import com.ralsavex.hunter.login.provider.WxInfoDaoProvider;

/**
 * Hooks of the bind-phone login: where the WeChat account is stored and where to go after an
 * account switch. Replaceable by the app.
 */
public final class LoginConfig {

    public static WxInfoDaoProvider wxInfoDaoProvider = () -> {
        DaoSession2 session = LoginDatabase.getDao();
        return session == null ? null : session.getWXInfoDao();
    };

    public static LoginRouteProvider loginRouteProvider = () -> new UserInfoDaoHolder().getRoute();

    private LoginConfig() {
    }
}
