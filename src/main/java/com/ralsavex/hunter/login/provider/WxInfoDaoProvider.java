package com.ralsavex.hunter.login.provider;

import com.ralsavex.hunter.login.db.WXInfoDao;

/**
 * Gives the DAO of the stored WeChat account, or null when the login database is not open.
 */
public interface WxInfoDaoProvider {
    WXInfoDao getWxInfoDao();
}
