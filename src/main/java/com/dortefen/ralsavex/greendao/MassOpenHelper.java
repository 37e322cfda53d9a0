/*
 * Opens the zhuan_mass.db SQLite file through DaoMaster's open helper and overrides its schema
 * migration. A downgrade drops and recreates every table, while an upgrade runs a chain of
 * independent version checks so an old database passes through each later step in order. Raw SQL
 * goes through NBSSQLiteInstrumentation when the handle is an Android SQLiteDatabase and through
 * the greenDAO Database otherwise. The class also keeps one static MassDaoSession that callers
 * store with setDaoSession and read with getDaoSession.
 */
package com.dortefen.ralsavex.greendao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.database.Database;

/**
 * mass 数据库 OpenHelper，同时持有全局的 MassDaoSession
 */
@NBSInstrumented
public class MassOpenHelper extends DaoMaster.DevOpenHelper {
    /**
     * Read and written only by the static accessors; this class never creates a session itself.
     */
    private static MassDaoSession mSession;

    public MassOpenHelper(Context context) {
        super(context, "zhuan_mass.db");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Android calls onDowngrade when the stored version is above the new one. dropAllTables
        // with ifExists true skips tables that are not there, and onCreate rebuilds the schema, so
        // every row is lost. wrap adapts the raw SQLiteDatabase to greenDAO's Database type.
        if (oldVersion > newVersion) {
            DaoMaster.dropAllTables(wrap(db), true); // drops all tables
            onCreate(wrap(db));
        }
    }

    /**
     * The blocks below are not chained with else, so each runs when oldVersion is at or below its
     * threshold. For example, oldVersion 3 skips the first two blocks and then recreates the
     * CateInfo table, creates the LabInfo table, recreates the SearchValuesInfo table and adds the
     * filter column.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        String upgradeMessage = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
        // 版本降低，删除所有表后重建
        if (oldVersion > newVersion) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
            return;
        }
        // 升级1->2
        if (oldVersion <= 1) {
            // dropTable then createTable rebuilds the ValuesInfo table empty with its current
            // columns; createTable with true only creates the ParamsRule table if it is not
            // already there.
            ValuesInfoDao.dropTable(db, true);
            ValuesInfoDao.createTable(db, true);
            ParamsRuleDao.createTable(db, true);
        }
        // 升级2->3
        if (oldVersion <= 2) {
            MassPropertiesDao.createTable(db, true);
            SearchParamsInfoDao.dropTable(db, true);
            SearchParamsInfoDao.createTable(db, true);
            // 清空搜索品牌及参数值数据
            if ((Object) db instanceof SQLiteDatabase) {
                // The three DELETE statements expect SEARCH_CATE_BRAND, SEARCH_BRAND_INFO and
                // SEARCH_VALUES_INFO to exist; unlike the DAO calls they carry no IF EXISTS, and
                // an SQL error here leaves onUpgrade by exception.
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,"DELETE FROM SEARCH_CATE_BRAND;");
            } else {
                db.execSQL("DELETE FROM SEARCH_CATE_BRAND;");
            }
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,"DELETE FROM SEARCH_BRAND_INFO;");
            } else {
                db.execSQL("DELETE FROM SEARCH_BRAND_INFO;");
            }
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,"DELETE FROM SEARCH_VALUES_INFO;");
            } else {
                db.execSQL("DELETE FROM SEARCH_VALUES_INFO;");
            }
        }
        // 重建分类信息表，删除所有数据
        if (oldVersion <= 4) {
            CateInfoDao.dropTable(db, true);
            CateInfoDao.createTable(db, true);
        }
        // v5升级到v6
        if (oldVersion <= 5) {
            LabInfoDao.createTable(db, true);
        }
        // V6升级到V7
        if (oldVersion <= 6) {
            SearchValuesInfoDao.dropTable(db, true);
            SearchValuesInfoDao.createTable(db, true);
        }
        // V7升级到V8, 添加filterType字段
        if (oldVersion <= 7) {
            addSearchFilterColumn(db, oldVersion, newVersion);
        }
    }

    /**
     * 增加filterType字段
     *
     * @param db         database
     * @param oldVersion old
     * @param newVersion new
     */
    private void addSearchFilterColumn(Database db, int oldVersion, int newVersion) {
        // Creates MASS_PROPERTIES first so the DELETEs below find the table, then probes
        // SEARCH_PARAMS_INFO. getColumnIndex gives -1 when the filter column is absent, and the
        // column list is known even when the query returns no row. Any exception is caught and
        // printed, so the upgrade carries on.
        try {
            MassPropertiesDao.createTable(db, true);
            String column = SearchParamsInfoDao.Properties.FilterType.columnName;
            Cursor cursor;
            if ((Object) db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db,"SELECT * FROM SEARCH_PARAMS_INFO LIMIT 1;", null);
            } else {
                cursor = db.rawQuery("SELECT * FROM SEARCH_PARAMS_INFO LIMIT 1;", null);
            }
            int index = cursor.getColumnIndex(column);
            cursor.close();
            // Only an absent column triggers the ALTER TABLE and the removal of the two
            // MASS_PROPERTIES keys, so running this step again on an already migrated table
            // changes nothing.
            if (index == -1) {
                String filterSql = "ALTER TABLE SEARCH_PARAMS_INFO ADD COLUMN " + column + " TEXT;";
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,filterSql);
                } else {
                    db.execSQL(filterSql);
                }
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,"DELETE FROM MASS_PROPERTIES WHERE KEY='mass_search_params_v3';");
                } else {
                    db.execSQL("DELETE FROM MASS_PROPERTIES WHERE KEY='mass_search_params_v3';");
                }
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,"DELETE FROM MASS_PROPERTIES WHERE KEY='lastUpdateTime';");
                } else {
                    db.execSQL("DELETE FROM MASS_PROPERTIES WHERE KEY='lastUpdateTime';");
                }
            }
            String resultMessage = "old = " + oldVersion + ", new = " + newVersion + ", column index = " + index;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever setDaoSession last stored, or null before the first call.
     */
    @Nullable
    public static MassDaoSession getDaoSession() {
        return mSession;
    }

    public static void setDaoSession(MassDaoSession massDaoSession) {
        mSession = massDaoSession;
    }
}
