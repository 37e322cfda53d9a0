/*
 * Stores AppInfo rows in the local greenDAO database as key/value pairs, using the DaoSession
 * fetched once when an instance is built. Writes go through insertOrReplace, so saving an existing
 * key overwrites its row. Reads match on the Key property and expect at most one row. Database
 * errors are printed and swallowed, so callers never see them thrown and reads fall back to null.
 */
package com.ralsavex.module.im.common.utils;

import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.Nullable;

import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDao;
import com.ralsavex.storagelibrary.dao.DaoSession;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;

import de.greenrobot.dao.query.QueryBuilder;

import app.net.config.AppConfig;
import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;

/**
 * 以键值对的形式把AppInfo存在本地数据库
 */
public class AppInfoStore {

    /**
     * Held only weakly, so the instance can be collected when nothing uses it; getInstance then
     * builds a new one, which asks DaoSessionUtil for the session again.
     */
    private static WeakReference<AppInfoStore> instanceRef = new WeakReference<>(new AppInfoStore());
    private final DaoSession daoSession;

    private AppInfoStore() {
        daoSession = DaoSessionUtil.getDaoSessionUtil();
    }

    public static AppInfoStore getInstance() {
        AppInfoStore instance = instanceRef.get();
        if (instance == null) {
            instance = new AppInfoStore();
            instanceRef = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * Only SQLiteDiskIOException is caught here, and a null session makes the call do nothing.
     */
    public void removeByKey(String key) {
        if (daoSession != null) {
            try {
                daoSession.getAppInfoDao().deleteByKey(key);
            } catch (SQLiteDiskIOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null appInfo is ignored; any exception from the insert is printed and dropped.
     */
    public void save(AppInfo appInfo) {
        if (appInfo != null) {
            try {
                daoSession.getAppInfoDao().insertOrReplace(appInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppConfig.debugMode) {
                appInfo.toString();
            }
        }
    }

    /**
     * A null or empty uid returns early without writing; otherwise a new AppInfo built from uid
     * and json replaces any row with the same key.
     */
    public void saveKeyValue(String uid, String json) {
        if (ServiceLocator.stringUtil().isNullOrEmpty(uid, false)) {
            return;
        }

        try {
            daoSession.getAppInfoDao().insertOrReplace(new AppInfo(uid, json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppConfig.debugMode) {
            String info = "insert key=" + uid + " value=" + json;
        }
    }

    /**
     * Returns null for a missing session, a null or empty key, no matching row, or a
     * SQLiteFullException during the query.
     */
    @Nullable
    public AppInfo getAppInfo(String key) {
        if (daoSession == null) {
            return null;
        }
        if (ServiceLocator.stringUtil().isNullOrEmpty(key, false)) {
            return null;
        }

        try {
            QueryBuilder<AppInfo> builder = daoSession.getAppInfoDao().queryBuilder();
            builder.where(AppInfoDao.Properties.Key.eq(key));
            return builder.unique();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands back an unfiltered builder so callers can add their own conditions; null when no
     * session exists or building it fails.
     */
    @Nullable
    public QueryBuilder<AppInfo> createQueryBuilder(){
        if (daoSession == null) {
            return null;
        }
        try {
            return daoSession.getAppInfoDao().queryBuilder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
