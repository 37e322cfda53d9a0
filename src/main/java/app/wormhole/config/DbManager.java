/*
 * Stores tracking entries in a local SQLite table named wormhole and reads them back, either by
 * method path or as a full list of paths. Each row holds a page type, an action type, a
 * description and a method path. The manager is a process-wide singleton that must be created with
 * initInstance before getInstance returns anything but null. It owns one DbHelper, which creates
 * the table and index on first open and drops and rebuilds them when the schema version changes.
 * Both queries lock on the DbManager class, open a readable database, and close the cursor and the
 * database before returning. insertEntry instead writes into a database that the caller hands in.
 */
package app.wormhole.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.wormhole.log.WormholeLog;
import app.wormhole.model.PageAction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理区
 *
 */
@NBSInstrumented
public class DbManager {

    /**
     * Volatile so that the double-checked locking in initInstance publishes a fully built manager
     * to other threads.
     */
    private static volatile DbManager instance;

    private DbHelper dbHelper;

    private DbManager(Context context) {
        // Schema version 2; opening a file created under another version runs DbHelper.onUpgrade,
        // which discards every stored row.
        this.dbHelper = new DbHelper(context, "wormhole.db", null, 2);
    }

    public static DbManager getInstance() {
        // When initInstance has not run yet, this logs an error and returns null, so callers must
        // initialize first.
        if (instance == null) {
            WormholeLog.error("DBManager was not initialize!");
        }
        return instance;
    }

    public static DbManager initInstance(Context context) {
        // Creates the instance only once; later calls ignore their context and return the existing
        // manager.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 根据方法符号查找埋点信息
     * @param sign 方法符号
     */
    public List<PageAction> queryByMethodPath(String sign) {
        PageAction pageAction;
        // A null or empty sign returns null rather than an empty list.
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        // Locks on the class object, the same lock queryAllMethodPaths uses, so only one query
        // opens and closes the database at a time.
        synchronized (DbManager.class) {
            SQLiteDatabase db = null;
            Cursor cur = null;
            List<PageAction> list = null;
            try {
                db = dbHelper.getReadableDatabase();
                String sql = "SELECT * FROM wormhole WHERE methodPath = ?";
                // A non-null db never matches this test, so the query goes through
                // NBSSQLiteInstrumentation.rawQuery.
                if (!(db instanceof SQLiteDatabase)) {
                    cur = db.rawQuery(sql, new String[]{sign});
                } else {
                    cur = NBSSQLiteInstrumentation.rawQuery(db,sql, new String[]{sign});
                }
                // The list is created only after the query returns. An exception while opening or
                // querying therefore leaves it null and the method returns null, while a failure
                // inside the loop returns the rows read so far.
                list = new ArrayList<>();
                while (cur != null && cur.moveToNext()) {
                    pageAction = new PageAction();
                    pageAction.setDescription(cur.getString(cur.getColumnIndex("description")));
                    pageAction.setMethodPath(cur.getString(cur.getColumnIndex("methodPath")));
                    pageAction.setPageType(cur.getString(cur.getColumnIndex("pageType")));
                    pageAction.setActionType(cur.getString(cur.getColumnIndex("actionType")));
                    list.add(pageAction);
                }
            } catch (SQLException e) {
                // 查询失败时返回已读取的结果
                WormholeLog.error("queryByMethodPath failed: " + e);
            } catch(IllegalStateException e) {
                // 查询失败时返回已读取的结果
                WormholeLog.error("queryByMethodPath failed: " + e);
            } catch(Exception e) {
                // 查询失败时返回已读取的结果
                WormholeLog.error("queryByMethodPath failed: " + e);
            } finally {
                if (cur != null) {
                    cur.close();
                }
                if (db != null) {
                    // Closing here means the next query reopens the database through dbHelper.
                    db.close();
                }
            }
            return list;
        }
    }

    /**
     * 获取数据库中所有配置的方法符号列表
     * @return List<String> 埋点方法符号列表
     */
    public List<String> queryAllMethodPaths() {
        // Created before the lock, so this method never returns null; a failure yields an empty or
        // partial list.
        List<String> list = new ArrayList<>();
        synchronized (DbManager.class) {
            SQLiteDatabase db = null;
            Cursor cur = null;
            try {
                db = dbHelper.getReadableDatabase();
                String sql = "SELECT methodPath FROM wormhole";

                if (!(db instanceof SQLiteDatabase)) {
                    cur = db.rawQuery(sql, null);
                } else {
                    cur = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
                }
                while (cur != null && cur.moveToNext()) {
                    // Duplicate paths are kept, since the table has no unique constraint on
                    // methodPath.
                    list.add(cur.getString(cur.getColumnIndex("methodPath")));
                }
            } catch (SQLException e) {
                // 查询失败时返回已读取的结果
                WormholeLog.error("queryAllMethodPaths failed: " + e);
            } catch(IllegalStateException e) {
                // 查询失败时返回已读取的结果
                WormholeLog.error("queryAllMethodPaths failed: " + e);
            } catch(Exception e) {
                // 查询失败时返回已读取的结果
                WormholeLog.error("queryAllMethodPaths failed: " + e);
            } finally {
                if (cur != null) {
                    cur.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return list;
    }

    /**
     * 多次执行会重复插入
     * @param db 数据库操作对象
     * @param data 数据库row对应实体类对象
     * @return long 插入后的row id，参数为空时为-1
     */
    public long insertEntry(SQLiteDatabase db, PageAction data) {
        if (db == null || data == null) {
            // The caller owns db and this method never closes it; -1 is the same value
            // SQLiteDatabase.insert uses for a failed insert.
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("description", data.getDescription());
        values.put("methodPath", data.getMethodPath());
        values.put("pageType", data.getPageType());
        values.put("actionType", data.getActionType());
        // Each call appends a row with a new _id. pageType, actionType and methodPath are NOT NULL
        // in the schema, so the entity must supply them.
        return NBSSQLiteInstrumentation.insert(db,"wormhole", null, values);
    }
    /**
     * 借助SQLiteOpen针对数据库做初始化
     */
    @NBSInstrumented
    public static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTabSql = "CREATE TABLE IF NOT EXISTS wormhole (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pageType VARCHAR NOT NULL, " +
                    "actionType VARCHAR NOT NULL, " +
                    "description VARCHAR, " +
                    "methodPath TEXT NOT NULL);";//创建表语句
            // The index on methodPath serves the WHERE methodPath lookup in queryByMethodPath.
            String createIndexSql = "CREATE INDEX IF NOT EXISTS mp_index ON wormhole(methodPath);";//创建索引语句
            // execSQL 每次只执行一条语句
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createTabSql);
                db.execSQL(createIndexSql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, createTabSql);
                NBSSQLiteInstrumentation.execSQL(db, createIndexSql);
            }

            WormholeLog.debug("create table");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An equal version pair leaves the existing rows in place.
            if (newVersion == oldVersion) {//表结构没有变化不需要修改
                return;
            }
            String dropTableSql = "DROP TABLE IF EXISTS wormhole";//删除旧表

            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(dropTableSql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, dropTableSql);
            }
            WormholeLog.debug("drop table");
            // Recreating after the drop leaves an empty table with the current schema; earlier
            // entries are not carried over.
            onCreate(db);
        }

        /**
         * Removes every row but keeps the table and its index; the caller supplies and owns the
         * writable database.
         */
        public void clearTable(SQLiteDatabase db) {
            String deleteTableSql = "DELETE FROM wormhole";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(deleteTableSql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, deleteTableSql);
            }
            WormholeLog.debug("clear table");
        }
    }
}
