/*
 * Keeps login-related string key-value pairs in a local database table, through a DAO session
 * taken from LoginDatabase when an instance is created. Writes use insert-or-replace, so a
 * repeated key overwrites its old row, and reads look up a key by exact match. Database exceptions
 * are printed and swallowed, never thrown. The shared instance is held only through a weak
 * reference, so it may be collected and rebuilt on a later access.
 */
package com.ralsavex.hunter.login.session

import com.ralsavex.hunter.login.db.AppInfo2
import com.ralsavex.hunter.login.db.AppInfoDao
import com.ralsavex.hunter.login.db.DaoSession2
import com.ralsavex.hunter.login.db.LoginDatabase
import com.ralsavex.hunter.login.nav.LoginConfig
import java.lang.ref.WeakReference

/**
 * Description: 用于缓存登录相关信息
 */
class AppInfoStore private constructor() {

    private var daoSession: DaoSession2? = null

    init {
        daoSession = LoginDatabase.getDao()
    }

    /**
     * description: 用于存储实体对象, AppInfo
     */
    fun save(appInfo2: AppInfo2?) {
        if (null == appInfo2) return
        try {
            daoSession?.getAppInfoDao()?.insertOrReplace(appInfo2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (LoginConfig.forceLogin) {
            appInfo2.toString()
        }
    }

    /**
     * description: 用于存储key-value
     */
    fun put(key: String?, value: String?) {
        // Null or empty keys are dropped. A null value is still stored.
        if (key.isNullOrEmpty()) return
        try {
            daoSession?.getAppInfoDao()?.insertOrReplace(AppInfo2(key, value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (LoginConfig.forceLogin) {
            "insert key=$key value=$value"
        }
    }

    fun get2(key: String?): String? {
        // When there is no DAO session, and also when the lookup finds no row or throws, the
        // caller gets an empty string rather than null.
        val dao = daoSession?.getAppInfoDao() ?: return ""
        var appInfo2: AppInfo2? = null
        try {
            appInfo2 = dao.queryBuilder()
                .where(AppInfoDao.Properties.Key.eq(key))
                .unique()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (appInfo2 != null) appInfo2.getValue() else ""
    }

    companion object {
        /**
         * Each read of instance builds a new store if the weak reference has been cleared, and
         * that new store fetches the DAO session again.
         */
        private var instanceRef: WeakReference<AppInfoStore> =
            WeakReference(AppInfoStore())

        @JvmStatic
        val instance: AppInfoStore
            get() {
                var appInfoStore: AppInfoStore? = instanceRef.get()
                if (appInfoStore == null) {
                    appInfoStore = AppInfoStore()
                    instanceRef = WeakReference(appInfoStore)
                }
                return appInfoStore
            }
    }
}
