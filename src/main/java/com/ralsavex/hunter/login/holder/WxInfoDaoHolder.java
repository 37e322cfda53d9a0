package com.ralsavex.hunter.login.holder;

import com.ralsavex.hunter.login.db.DaoSession2;
import com.ralsavex.hunter.login.db.LoginDatabase;

import org.greenrobot.greendao.AbstractDao;

/**
 * Access to the stored WeChat account's DAO.
 */
public class WxInfoDaoHolder {

    /** The WeChat info DAO, or null when the login database could not be opened. */
    public AbstractDao getDao() {
        DaoSession2 session = LoginDatabase.getDao();
        return session == null ? null : session.getWXInfoDao();
    }
}
