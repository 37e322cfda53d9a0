/*
 * Reads the current user's nickname and portrait from AppInfo rows stored under the keys NICK_NAME
 * and PORTRAIT. A lazily built singleton owns an AppInfoDao, fetched on first use and then cached,
 * and both getters are synchronized on that instance. Any failure to reach or query the database
 * yields an empty string rather than null.
 */
package com.ralsavex.module.im.common.utils;

import com.dortefen.lib.base.log.core.LOGGER;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDao;
import com.ralsavex.storagelibrary.dao.DaoSession;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * <p>Description: 提供用户头像、昵称等数据访问</p>
 */
public class IMUserInfoProvider {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile IMUserInfoProvider instance;
    private AppInfoDao appInfoDao;

    private IMUserInfoProvider() {}

    public static IMUserInfoProvider getInstance() {
        if (instance == null) {
            synchronized (IMUserInfoProvider.class) {
                if (instance == null) {
                    instance = new IMUserInfoProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Caches the DAO only once a session exists; while DaoSessionUtil returns null, each call
     * tries again and returns null.
     */
    private AppInfoDao getAppInfoDao() {
        if (appInfoDao == null) {
            DaoSession session = DaoSessionUtil.getDaoSessionUtil();
            if (session != null) {
                appInfoDao = session.getAppInfoDao();
            }
        }
        return appInfoDao;
    }

    public synchronized String getNickName() {
        if (getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq("NICK_NAME"));
                // A missing row, or an exception logged below, falls through to the empty string
                // at the end.
                AppInfo appInfo = builder.unique();
                if (appInfo != null) {
                    return appInfo.getValue();
                }
            } catch (Exception e) {
                LOGGER.error("IMUserInfoProvider getNickName error", e);
            }
        }
        return "";
    }

    public synchronized String getPortrait() {
        if (getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq("PORTRAIT"));
                AppInfo appInfo = builder.unique();
                if (appInfo != null) {
                    return appInfo.getValue();
                }
            } catch (Exception e) {
                LOGGER.error("IMUserInfoProvider getPortrait error", e);
            }
        }
        return "";
    }
}
