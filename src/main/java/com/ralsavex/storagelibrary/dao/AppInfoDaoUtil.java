package com.ralsavex.storagelibrary.dao;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Shortcuts to the APP_INFO key/value table of the main database. Every method answers null or
 * does nothing while the database could not be opened.
 */
public class AppInfoDaoUtil {

    private static final AppInfoDaoUtil INSTANCE = new AppInfoDaoUtil();

    public static AppInfoDaoUtil getInstance() {
        return INSTANCE;
    }

    private AppInfoDao dao() {
        DaoSession session = DaoSessionUtil.getDaoSessionUtil();
        return session == null ? null : session.getAppInfoDao();
    }

    public QueryBuilder<AppInfo> query() {
        AppInfoDao dao = dao();
        return dao == null ? null : dao.queryBuilder();
    }

    /** The row stored under key, or null. */
    public AppInfo queryUnique(String key) {
        AppInfoDao dao = dao();
        return dao == null ? null : dao.load(key);
    }

    public void insertOrReplace(AppInfo info) {
        AppInfoDao dao = dao();
        if (dao != null && info != null) {
            dao.insertOrReplace(info);
        }
    }

    public void insertOrReplaceInTx(List<AppInfo> infos) {
        AppInfoDao dao = dao();
        if (dao != null && infos != null && !infos.isEmpty()) {
            dao.insertOrReplaceInTx(infos);
        }
    }
}
