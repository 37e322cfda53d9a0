/*
 * Opens the GreenDAO database file for the search category store and handles schema version
 * changes. On a downgrade it drops all tables and recreates them through onCreate. onUpgrade does
 * the same only when the old version is higher than the new one, and otherwise changes nothing. A
 * static session field can be set from outside.
 */
package com.ralsavex.searchpgcatedao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.ralsavex.searchpgcatedao.greendao.SearchPgCateDaoMaster;
import com.dortefen.ralsavex.searchpgcatedao.greendao.SearchPgCateDaoSession;

import org.greenrobot.greendao.database.Database;

public class SearchPgCateOpenHelper extends SearchPgCateDaoMaster.OpenHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static SearchPgCateDaoSession daoSession;

    public SearchPgCateOpenHelper(Context context) {
        super(context, "zhuan_searchpgcate.db");
    }

    /**
     * 降级时清空所有数据
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 33447, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String str = "onDowngrade oldVersion = " + oldVersion
                + " , newVersion =" + newVersion;
        // wrap adapts the raw SQLiteDatabase to GreenDAO's Database type so dropAllTables and
        // onCreate can use it. Passing true makes each drop skip tables that do not exist.
        if (oldVersion > newVersion) {
            //清空所有数据，删除数据表重新创建
            SearchPgCateDaoMaster.dropAllTables(wrap(db), true);
            onCreate(wrap(db));
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 33446, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String str = "onUpgrade oldVersion = " + oldVersion
                + " , newVersion =" + newVersion;
        // For example, old 5 and new 3 drops and recreates every table, while old 3 and new 5
        // skips both steps.
        if (oldVersion > newVersion) {
            //清空所有数据，删除数据表重新创建
            SearchPgCateDaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * 赋值
     *
     * @param daoSession session
     */
    public static void setDaoSession(SearchPgCateDaoSession daoSession) {
        SearchPgCateOpenHelper.daoSession = daoSession;
    }
}
