/*
 * Hands out greenDAO sessions for four databases. The ralsavex-db master is opened once while the
 * class initializes, and getDaoSessionUtil builds a fresh session from it on every call. The mass,
 * pangu category and search sessions are each created lazily and cached in a volatile static
 * field, using double-checked locking on the DaoSessionUtil class monitor. The pangu session can
 * also be dropped, either by releasePanguCategoryDaoSession or by the file check in its getter,
 * and is then rebuilt on the next call.
 */
package com.ralsavex.storagelibrary.dao;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.dortefen.ralsavex.greendao.MassDaoSession;
import com.dortefen.ralsavex.greendao.MassOpenHelper;
import com.dortefen.ralsavex.pangucategory.greendao.DaoSession2;
import com.dortefen.ralsavex.pangucategory.greendao.DatabasePathHelper;
import com.dortefen.ralsavex.pangucategory.greendao.PanguCategoryOpenHelper;
import com.dortefen.ralsavex.searchpgcatedao.greendao.SearchPgCateDaoMaster;
import com.dortefen.ralsavex.searchpgcatedao.greendao.SearchPgCateDaoSession;
import com.ralsavex.searchpgcatedao.database.SearchPgCateOpenHelper;
import com.ralsavex.storagelibrary.init.StoragePlugin;

import java.io.File;

@Keep
public final class DaoSessionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile MassDaoSession mDaoSession;
    private static volatile SearchPgCateDaoSession sSearchPgCateDaoSession;
    /**
     * Set as the class loads; it stays null if opening the database failed, and it is assigned
     * nowhere else, so getDaoSessionUtil then returns null for the life of the process.
     */
    private static DaoMaster daoMaster = getDaoMaster();
    private static volatile DaoSession2 mPanguCategoryDaoSession;
    /**
     * False until a check in getPanguCategoryDaoSession finds the pangu database file; it is only
     * assigned inside the branch that runs while it is false, so once true it stays true and the
     * file is not checked again.
     */
    private static transient volatile boolean isExistsFileWithLastInitPanguDaoSession = false;

    private static DaoMaster getDaoMaster() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36471, new Class[0],
                DaoMaster.class);
        if (result.isSupported) {
            return (DaoMaster) result.result;
        }
        DaoMaster master = null;
        // Any failure opening "ralsavex-db" is logged and swallowed, so class loading still
        // succeeds with a null master.
        try {
            master = new DaoMaster(new DaoMaster.DevOpenHelper(StoragePlugin.getApplication(),
                    "ralsavex-db", null).getWritableDatabase());
        } catch (Exception e) {
            Logger.logException("ModuleStorage getDaoMaster Exception", e);
            e.printStackTrace();
        }
        return master;
    }

    /**
     * Caches nothing: each call returns a new DaoSession with its own DAOs and identity scopes
     * over the one shared database, so entities cached in one session are not seen by another.
     */
    public static DaoSession getDaoSessionUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36472, new Class[0],
                DaoSession.class);
        if (result.isSupported) {
            return (DaoSession) result.result;
        }
        if (null != daoMaster) {
            return daoMaster.newDaoSession();
        }
        return null;
    }

    public static MassDaoSession getMassDaoSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36473, new Class[0],
                MassDaoSession.class);
        if (result.isSupported) {
            return (MassDaoSession) result.result;
        }
        // The unlocked check keeps the common path lock-free, and the second check inside the lock
        // stops two threads that both saw null from each opening a session; volatile makes the
        // finished session visible to threads that skip the lock.
        if (mDaoSession == null) {
            synchronized (DaoSessionUtil.class) {
                if (mDaoSession == null) {
                    MassOpenHelper helper = new MassOpenHelper(StoragePlugin.getApplication());
                    mDaoSession = new com.dortefen.ralsavex.greendao.DaoMaster(helper.getWritableDb()).newSession();
                    MassOpenHelper.setDaoSession(mDaoSession);
                }
            }
        }
        return mDaoSession;
    }

    /**
     * 清除内存里的 PanguCategoryDaoSession，下次 getPanguCategoryDaoSession() 时会重新创建
     */
    public static void releasePanguCategoryDaoSession() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36474, new Class[0], void.class).isSupported) {
            return;
        }

        // Holding the same monitor as the creation block keeps this reset from landing between
        // that block's null check and its assignment; callers already holding the old session keep
        // their reference.
        synchronized (DaoSessionUtil.class) {
            mPanguCategoryDaoSession = null;
            Logger.logFormat("%s 清除mPanguCategoryDaoSession", "PanguCategoryDaoLog");
        }
    }

    /**
     * 返回 盘古分类模块的 DaoSession
     */
    public static DaoSession2 getPanguCategoryDaoSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36475, new Class[0],
                DaoSession2.class);
        if (result.isSupported) {
            return (DaoSession2) result.result;
        }
        // Trace: on the first call the file is missing, so the flag stays false, the session is
        // released and a new one is built below. Each later call while the file is still missing
        // does the same and gets a new session. On the call that first finds the file, the flag
        // turns true, the session is released once more and rebuilt, and from then on the cached
        // session is reused.
        if (!isExistsFileWithLastInitPanguDaoSession) {
            File file = DatabasePathHelper.getDatabaseFile(StoragePlugin.getApplication());
            isExistsFileWithLastInitPanguDaoSession = file != null && file.exists();

            Logger.logFormat("%s 初始化DaoSession时db文件是否存在 ：%s", "PanguCategoryDaoLog", isExistsFileWithLastInitPanguDaoSession);

            //上次检查时 db 文件不存在：重新检查后释放内存中的 session，以便下面重新创建
            releasePanguCategoryDaoSession();
        }

        // Reading the field once into session means the value returned is the one checked or
        // created here, even if another thread releases the field meanwhile.
        DaoSession2 session = mPanguCategoryDaoSession;
        if (session == null) {
            synchronized (DaoSessionUtil.class) {
                session = mPanguCategoryDaoSession;
                if (session == null) {
                    PanguCategoryOpenHelper helper = new PanguCategoryOpenHelper(StoragePlugin.getApplication());
                    session = new com.dortefen.ralsavex.pangucategory.greendao.DaoMaster(helper.getWritableDb()).newSession();
                    mPanguCategoryDaoSession = session;
                    PanguCategoryOpenHelper.setSession(mPanguCategoryDaoSession);
                    Logger.logFormat("%s 新创建 PanguCategoryDaoSession实例", "PanguCategoryDaoLog");
                }
            }
        }
        return session;
    }

    public static SearchPgCateDaoSession getSearchPgCateDaoSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36476, new Class[0],
                SearchPgCateDaoSession.class);
        if (result.isSupported) {
            return (SearchPgCateDaoSession) result.result;
        }
        // Same double-checked creation as getMassDaoSession, with SearchPgCateOpenHelper receiving
        // the new session once, inside the lock.
        if (sSearchPgCateDaoSession == null) {
            synchronized (DaoSessionUtil.class) {
                if (sSearchPgCateDaoSession == null) {
                    SearchPgCateOpenHelper helper = new SearchPgCateOpenHelper(StoragePlugin.getApplication());
                    sSearchPgCateDaoSession = new SearchPgCateDaoMaster(helper.getWritableDb()).newSession();
                    SearchPgCateOpenHelper.setDaoSession(sSearchPgCateDaoSession);
                }
            }
        }
        return sSearchPgCateDaoSession;
    }

}
