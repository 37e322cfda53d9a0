/*
 * Keeps the logged-in user's session values (PPU, UID, nickname, portrait, pay-confirm flags) in
 * memory fields, backed by key/value rows in an AppInfoDao and read-only values from the first row
 * of a WXInfoDao. Setters write the database row first and then the memory field, while getters
 * return the memory field or load it lazily from the database on a miss. Both DAOs are fetched
 * lazily from LoginConfig callbacks, so until those callbacks are set, writes reach only memory
 * and reads fall back to defaults. Most methods synchronize on the single instance from
 * getInstance(), but UID is a companion field shared by every caller.
 */
package com.ralsavex.hunter.login.vo

import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import android.text.TextUtils

import androidx.annotation.Keep

import com.dortefen.lego.clientlog.LegoManager
import com.ralsavex.hunter.login.db.AppInfo2
import com.ralsavex.hunter.login.db.AppInfoDao
import com.ralsavex.hunter.login.db.WXInfoDao
import com.ralsavex.hunter.login.nav.LoginConfig
import lib.util.base.export.Utils

@Keep
open class UserLoginInfo {

    companion object {
        /**
         * Static field, readable from Java as a plain field; setUID, getUid and removeUserInfo
         * read and write it without going through an instance field.
         */
        @JvmField
        var UID:String? = null
        @Volatile
        private var userLoginInfo: UserLoginInfo? = null
        private const val PPU_KEY = "LOGIN_INFO_PPU_KEY"
        private const val UID_KEY = "LOGIN_INFO_UID_KEY"
        private const val IS_PAY_KEY = "LOGIN_INFO_NEED_PAY_CONFIRM_KEY"
        private const val NEED_MONEY_PAY_KEY = "LOGIN_INFO_NEED_MONEY_PAY_CONFIRM_KEY"
        private const val RESULT_MONEY_PAY_KEY = "LOGIN_INFO_RESULT_MONEY_PAY_CONFIRM_KEY"
        //头像
        private const val PORTRAIT_KEY = "PORTRAIT"
        private const val NICK_NAME_KEY = "NICK_NAME"

        /**
         * The first check runs without the lock and returns the volatile instance once it exists;
         * inside the lock, the elvis keeps any instance another thread already created.
         */
        @JvmStatic
        fun getInstance(): UserLoginInfo {
            if (userLoginInfo != null) {
                return userLoginInfo!!
            }
            synchronized(UserLoginInfo::class.java) {
                userLoginInfo = userLoginInfo ?: run {
                    userLoginInfo = UserLoginInfo()
                    userLoginInfo!!
                }
            }
            return userLoginInfo!!
        }
    }

    private var appInfoDao: AppInfoDao? = null
    /**
     * A null DAO is not cached, so while LoginConfig.authCallback is unset every call asks again
     * and callers must handle null.
     */
    private fun getAppInfoDao(): AppInfoDao? {
        if (appInfoDao == null) {
            appInfoDao = LoginConfig.authCallback?.getAppInfoDao()
        }
        return appInfoDao
    }

    private var wxInfoDao: WXInfoDao? = null
    private fun getWxInfoDao(): WXInfoDao? {
        if (wxInfoDao == null) {
            wxInfoDao = LoginConfig.registerCallback?.getWXInfoDao()
        }
        return wxInfoDao
    }

    /**
     * Set only by removeUserInfo(Boolean), so the previous user's UID can still be read after
     * logout.
     */
    private var PRE_UID: String? = null

    private var PPU: String? = null
    private var PORTRAIT: String? = null
    private var NICK_NAME: String? = null
    /**
     * true:授权成功
     * false:授权失败
     * 用于控制  鉴权状态
     */
    private var isAuthorized = true

    open fun setIsAuthorized(isAuthorized: Boolean) {
        this.isAuthorized = isAuthorized
    }

    /**
     * getRefreshTime treats this as the lifetime in milliseconds from which the elapsed time is
     * subtracted.
     */
    private var expires: Long = 0L
    /**
     * Cache for getReserve1; removeUserInfo resets it so the next call reloads it from WXInfoDao.
     */
    private var version: String? = null

    @Synchronized
    open fun setNickName(name: String?) {
        // Null or empty names are ignored. A failed database write is only logged and the memory
        // value is still updated, so memory and disk can disagree.
        if (name != null && name.isNotEmpty()){
            val appInfoDao = getAppInfoDao()
            if (appInfoDao != null)
                try {
                    appInfoDao.insertOrReplace(AppInfo2(NICK_NAME_KEY, name))
                } catch (e: SQLiteFullException) {
                    e.printStackTrace()
                } catch (e: SQLiteDiskIOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            NICK_NAME = name
        }
    }

    /**
     * 昵称
     */
    @Synchronized
    open fun getNickName(): String = NICK_NAME ?: run {
        // On a miss, reads the first row under NICK_NAME_KEY and caches its value. The result is
        // "" when the DAO is missing, no row exists, the value is null or the query throws; "" is
        // not cached, so the next call queries again.
        getAppInfoDao()?.let {
            try {
                val brand2QueryBuilder = it.queryBuilder()
                brand2QueryBuilder.where(AppInfoDao.Properties.Key.eq(NICK_NAME_KEY))
                val list = brand2QueryBuilder.list()
                if (list.isNotEmpty()) {
                    NICK_NAME = list[0].value
                    NICK_NAME ?: ""
                } else ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } ?: ""
    }

    /**
        * 头像
    */
    @Synchronized
    open fun setPortrait(image: String?) {
        // Same write pattern as setNickName, under PORTRAIT_KEY.
        if (image != null && image.isNotEmpty()){
            val appInfoDao = getAppInfoDao()
            if (appInfoDao != null)
                try {
                    appInfoDao.insertOrReplace(AppInfo2(PORTRAIT_KEY, image))
                } catch (e: SQLiteFullException) {
                    e.printStackTrace()
                } catch (e: SQLiteDiskIOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            PORTRAIT = image
        }
    }

    @Synchronized
    open fun setPPU(ppu: String?) {
        // Null or empty tokens are ignored, so this overload can never clear the stored PPU.
        if (ppu != null && ppu.isNotEmpty()){
            val appInfoDao = getAppInfoDao()
            if (appInfoDao != null)
                try {
                    appInfoDao.insertOrReplace(AppInfo2(PPU_KEY, ppu))
                } catch (e: SQLiteFullException) {
                    e.printStackTrace()
                } catch (e: SQLiteDiskIOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            PPU = ppu
        }
    }

    /**
     * isForceUpdate为true时，即使ppu为空也写入
     */
    @Synchronized
    open fun setPPU(ppu: String?, isForceUpdate: Boolean) {
        // With force set, null or "" is written as well. That empties the stored PPU, so havePPU
        // and haveLogged become false.
        if (isForceUpdate) {
            val appInfoDao = getAppInfoDao()
            if (appInfoDao != null)
                try {
                    appInfoDao.insertOrReplace(AppInfo2(PPU_KEY, ppu))
                } catch (e: SQLiteFullException) {
                    e.printStackTrace()
                } catch (e: SQLiteDiskIOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            PPU = ppu
        } else {
            setPPU(ppu)
        }
    }

    @Synchronized
    open fun getPpu(): String = PPU ?: run {
        // Same lazy load as getNickName, under PPU_KEY.
        getAppInfoDao()?.let {
            try {
                val brand2QueryBuilder = it.queryBuilder()
                brand2QueryBuilder.where(AppInfoDao.Properties.Key.eq(PPU_KEY))
                val list = brand2QueryBuilder.list()
                if (list.isNotEmpty()) {
                    PPU = list[0].value
                    PPU ?: ""
                } else ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } ?: ""
    }

    /**
     * 获取刷新令牌
     */
    @Synchronized
    open fun getRefreshToken(): String? = getWxInfoDao().let { dao ->
        if (dao == null) "" else dao.queryBuilder().list().let { list ->
            if (list.isNotEmpty()) list[0].refreshToken else ""
        }
    }

    /**
     * Returns the cached version unless Utils reports it empty; otherwise caches updateTime from
     * the first WX row, or returns "" without caching.
     */
    @Synchronized
    open fun getReserve1(): String? {
        if (!Utils.string().isEmpty(version, false)) return version
        val dao = getWxInfoDao() ?: return ""
        val list = dao.queryBuilder().list()
        if (list.isNotEmpty()) {
            version = list[0].updateTime
            return version
        }
        return ""
    }

    /**
     * Not cached: each call queries WXInfoDao and returns the first row's timestamp string.
     */
    @Synchronized
    open fun getReserve2(): String? = getWxInfoDao().let { dao ->
        if (dao == null) "" else dao.queryBuilder().list().let { list ->
            if (list.isNotEmpty()) list[0].timestamp else ""
        }
    }

    /**
     * 获取剩余的刷新时间
     */
    @Synchronized
    open fun getRefreshTime(): Long {
        // Remaining time is expires minus (now − timestamp), floored at 0. For example, expires
        // 7200000, timestamp 1000 and now 3601000 give 7200000 − 3600000 = 3600000. A missing or
        // non-numeric timestamp gives 0.
        val reserve2 = getReserve2()
        return reserve2?.toLongOrNull()?.let {
            (expires - (System.currentTimeMillis() - it)).let { remaining -> if (remaining < 0L) 0L else remaining }
        } ?: 0L
    }

    @Synchronized
    open fun setUID(uid: String?) {
        // Besides the database and the static UID, the id is pushed to LegoManager so its client
        // log carries it.
        if (uid != null && uid.isNotEmpty()){
            val appInfoDao = getAppInfoDao()
            if (appInfoDao != null)
                try {
                    appInfoDao.insertOrReplace(AppInfo2(UID_KEY, uid))
                } catch (e: SQLiteFullException) {
                    e.printStackTrace()
                } catch (e: SQLiteDiskIOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            UID = uid
            LegoManager.getInstance().setUid(uid)
        }
    }

    @Synchronized
    open fun getUid(): String? {
        // Loads from the database only while UID is null; any exception from unique() is logged
        // and UID stays null.
        if (UID == null) {
            getAppInfoDao()?.let {
                it.queryBuilder()
                        .where(AppInfoDao.Properties.Key.eq(UID_KEY))
                        .let { queryBuilder->
                            try {
                                val uniqueNid = queryBuilder.unique()
                                uniqueNid?.let {
                                    UID = uniqueNid.value
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
            }
        }
        // Callers get "0" rather than null or "" when no user id is known.
        return if (TextUtils.isEmpty(UID)) "0" else UID
    }

    /**
     * 保存是否需要密码支付
     *
     * @param isPay 是否需要
     */
    @Synchronized
    open fun setIsPay(isPay: Boolean, needPayMoney: String?, resulrMoney: String?) {
        // The amount rows are written only when isPay is true; passing false leaves earlier amount
        // rows in place.
        getAppInfoDao()?.run {
            try {
                insertOrReplace(AppInfo2(IS_PAY_KEY, if (isPay) "true" else "false"))
                if (isPay) {
                    insertOrReplace(AppInfo2(NEED_MONEY_PAY_KEY, needPayMoney))
                    insertOrReplace(AppInfo2(RESULT_MONEY_PAY_KEY, resulrMoney))
                }
            } catch (e: SQLiteFullException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 是否需要检查用户支付密码
     */
    @Synchronized
    open fun hasPayKey(): Boolean = getAppInfoDao()?.run {
        // True when the IS_PAY_KEY row exists with a non-empty value, so a stored "false" also
        // counts as present; defaults to true when there is no DAO.
        queryBuilder().where(AppInfoDao.Properties.Key.eq(IS_PAY_KEY)).unique().let {
            it != null && !Utils.string().isEmpty(it.value, false)
        }
    } ?: true

    /**
     * Not synchronized: reads PPU directly and falls back to the synchronized getPpu. Once
     * removeUserInfo clears isAuthorized, this stays false until setIsAuthorized(true) is called,
     * even after a new PPU is stored.
     */
    open fun haveLogged(): Boolean = (PPU ?: getPpu()).length > 0 && isAuthorized
    open fun havePPU(): Boolean = (PPU ?: getPpu()).length > 0


    @Synchronized
    private fun removeUserInfo() {
        // deleteAll empties every AppInfo row, not only the login keys, so unrelated values in
        // that table are lost too.
        getAppInfoDao()?.run {
            try {
                deleteAll()
            } catch (e: SQLiteFullException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            // Errors from clearing WX info are swallowed without logging.
            getWxInfoDao()?.deleteAll()
        } catch (e: Exception) {
        }
        // Memory is cleared after the database so that a reload cannot bring back the deleted
        // values; portrait and nickname are cleared too.
        PPU = null
        UID = null
        isAuthorized = false
        NICK_NAME = null
        PORTRAIT = null
        version = null
        LegoManager.getInstance().setUid(null)
    }

    /**
     * 清除登陆数据落地缓存
     */
    open fun clearLoginDataDiskCache() {
        // Deletes only the listed keys and leaves the memory fields alone, so getters keep
        // returning cached values until removeUserInfo runs. Not synchronized.
        try {
            getAppInfoDao()?.let {
                it.deleteByKey(PPU_KEY)
                it.deleteByKey(UID_KEY)
                //头像昵称
                it.deleteByKey(PORTRAIT_KEY)
                it.deleteByKey(NICK_NAME_KEY)
                it.deleteByKey(IS_PAY_KEY)
                it.deleteByKey(NEED_MONEY_PAY_KEY)
                it.deleteByKey(RESULT_MONEY_PAY_KEY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    open fun removeUserInfo(isSaveCurrUid: Boolean) {
        // Must run before removeUserInfo() nulls UID. It reads the static field, not getUid, so a
        // UID that was never loaded is saved as null.
        PRE_UID = if (isSaveCurrUid) UID else null
        removeUserInfo()
    }

    open fun getPRE_UID(): String? = PRE_UID

}
