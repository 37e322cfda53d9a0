/*
 * Stores an ordered list of preferred filter names in a local SQLite table and reads it back. The
 * constructor opens a writable database through DbHelper, which creates the table on first open
 * and drops and recreates it on a version change, setting created in either case.
 * savePreferFilters replaces the whole table inside one transaction, and getAllPreferFilters
 * returns the rows sorted by their 1-based position. Both methods are synchronized on the store,
 * so a save and a read never interleave.
 */
package com.dortefen.recorder.effect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.api.filter.BaseFilterDes;
import com.dortefen.foundation.core.log.util.LogUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 滤镜数据库操作类
 */
@NBSInstrumented
public class FilterPreferenceStore {
    /**
     * True only when DbHelper created the table while this store was opening, which happens on a
     * new database or after an upgrade.
     */
    public boolean created = false;
    public SQLiteDatabase database;
    private final Context context;
    private DbHelper dbHelper;

    /**
     * DB OPEN
     */
    public FilterPreferenceStore(Context context) {
        this.context = context;
        dbHelper = new DbHelper(context);
        // Opening here runs onCreate or onUpgrade when needed, so created is settled by the time
        // the constructor returns; if the database cannot be opened, the constructor throws.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * SAVE PREFER FILTER
     */
    public synchronized void savePreferFilters(
            Vector<BaseFilterDes> names) {
        // The delete and the inserts share one transaction: on a SQLiteException
        // setTransactionSuccessful is skipped, and endTransaction rolls the table back to its
        // earlier rows.
        database.beginTransaction();
        try {
            // database is declared as SQLiteDatabase, so for any non-null database the
            // instrumented call is the one taken.
            if (database instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.delete(database, "table_prefer_filters", null, null);
            } else {
                database.delete("table_prefer_filters", null, null);
            }
            for (int i = 0; i < names.size(); i++) {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("name", names.get(i).getName());
                // Positions are 1-based in list order, e.g. a Vector of three filters is stored
                // with positions 1, 2 and 3.
                contentvalues.put("position", i + 1);
                if (database instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert(database, "table_prefer_filters", null, contentvalues);
                } else {
                    database.insert("table_prefer_filters", null, contentvalues);
                }

            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            LogUtil.e(this, "setPreferFilters", e);
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                LogUtil.e(this, "endTransaction", e);
            }
        }
    }

    /**
     * SQL查询
     */
    public synchronized ArrayList<PreferFilter> getAllPreferFilters() {

        final ArrayList<PreferFilter> preferFilters = new ArrayList<PreferFilter>();
        Cursor cursor = null;
        try {
            if (database instanceof SQLiteDatabase) {
                // Rows come back in ascending position, the same order in which savePreferFilters
                // wrote them.
                cursor = NBSSQLiteInstrumentation.query(database, "table_prefer_filters", new String[]{
                        "_id", "name", "position"}, null, null, null, null,
                        "position ASC");
            } else {
                cursor = database.query("table_prefer_filters", new String[]{
                                "_id", "name", "position"}, null, null, null, null,
                        "position ASC");
            }
            // An empty table or any exception leaves the returned list empty rather than null.
            if (cursor != null && cursor.getCount() > 0) {
                int _id = cursor.getColumnIndex("_id");
                int name = cursor.getColumnIndex("name");
                int position = cursor.getColumnIndex("position");
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    PreferFilter prefer = new PreferFilter();
                    preferFilters.add(prefer);
                    prefer.id = cursor.getInt(_id);
                    prefer.name = cursor.getString(name);
                    prefer.position = cursor.getInt(position);
                }
            }
        } catch (Exception e) {
            LogUtil.e(this, "getAllPreferFilters", e);
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including after an exception.
                cursor.close();
            }
        }

        return preferFilters;
    }

    /**
     * 数据库操作类
     */
    @NBSInstrumented
    public class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Database version 2; raising this number makes onUpgrade run on the next open.
            super(context, "filters_1.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String table = "CREATE TABLE table_prefer_filters (_id INTEGER PRIMARY KEY,name TEXT,position INTEGER);";
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, table);
            } else {
                db.execSQL(table);
            }
            // DbHelper is an inner class, which lets it set the outer store's created flag.
            created = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards all saved preferences: the table is dropped and then recreated
            // empty.
            String drop_filters = "DROP TABLE IF EXISTS table_prefer_filters";
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, drop_filters);
            } else {
                db.execSQL(drop_filters);
            }
            onCreate(db);
        }
    }

    /**
     * 偏好滤镜记录
     */
    public static class PreferFilter {
        /**
         * id and position are package-private; code outside this package can reach only name.
         */
        int id;
        public String name;
        int position;
    }
}
