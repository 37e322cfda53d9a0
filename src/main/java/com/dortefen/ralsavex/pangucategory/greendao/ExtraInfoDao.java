/*
 * Maps ExtraInfo objects to rows of the EXTRA_INFO table, whose primary key is a caller-supplied
 * text KEY rather than a generated id. createTable and dropTable run DDL, through
 * NBSSQLiteInstrumentation for a raw SQLiteDatabase and otherwise through the Database wrapper.
 * bindValues and readEntity share one column order: key, lastTimeStr, version, cateBusinessLine.
 * Because the key comes from the entity, inserts never change it, and hasKey is unavailable.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.pangucategory.ExtraInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class ExtraInfoDao extends AbstractDao<ExtraInfo, String> {

    public ExtraInfoDao(DaoConfig config, DaoSession2 daoSession){
        super(config, daoSession);
    }
    /**
     * Properties of entity ExtraInfo.(also used as default property names)
     */

    public static class Properties {
        /**
         * KEY is both the primary key and a String, so the DAO's key type is String and not Long.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property LastTimeStr = new Property(1, String.class, "lastTimeStr", false, "LAST_TIME_STR");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property CateBusinessLine = new Property(3, String.class, "cateBusinessLine", false, "CATE_BUSINESS_LINE");
    }

    public static final String TABLENAME = "EXTRA_INFO";

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is declared TEXT PRIMARY KEY NOT NULL, so it is not a rowid alias and SQLite does
        // not generate it.
        String sql = "CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"LAST_TIME_STR\" TEXT," + // 1: lastTimeStr
                "\"VERSION\" TEXT," + // 2: version
                "\"CATE_BUSINESS_LINE\" TEXT);"; // 3: cateBusinessLine
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExtraInfo entity) {
        stmt.clearBindings();

        // The key is bound with no null check, so getKey must be non-null before insert or update.
        // Android's SQLiteStatement.bindString rejects a null value with IllegalArgumentException.
        stmt.bindString(1, entity.getKey());

        // Optional fields are bound only when present. Unbound parameters stay NULL because
        // clearBindings ran first.
        String last_time_str = entity.getLastTimeStr();
        if (last_time_str != null) {
            stmt.bindString(2, last_time_str);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }

        String cateBusinessLine = entity.getCateBusinessLine();
        if (cateBusinessLine != null) {
            stmt.bindString(4, cateBusinessLine);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExtraInfo entity) {
        stmt.clearBindings();

        // Mirrors the SQLiteStatement overload above. The two must stay identical.
        stmt.bindString(1, entity.getKey());

        String last_time_str = entity.getLastTimeStr();
        if (last_time_str != null) {
            stmt.bindString(2, last_time_str);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }

        String cateBusinessLine = entity.getCateBusinessLine();
        if (cateBusinessLine != null) {
            stmt.bindString(4, cateBusinessLine);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed because KEY is NOT NULL.
        return cursor.getString(offset + 0);
    }

    @Override
    public ExtraInfo readEntity(Cursor cursor, int offset) {
        ExtraInfo entity = new ExtraInfo( //
                cursor.getString(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lastTimeStr
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // cateBusinessLine
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExtraInfo entity, int offset) {
        // Overwrites every field of the given entity from the cursor row at offset, in the same
        // order as the constructor form above.
        entity.setKey(cursor.getString(offset + 0));
        entity.setLastTimeStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCateBusinessLine(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ExtraInfo entity, long rowId) {
        // rowId is ignored. The text key set by the caller is already the row's identity, so it is
        // returned unchanged.
        return entity.getKey();
    }

    @Override
    public String getKey(ExtraInfo entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExtraInfo entity) {
        // Any call throws. Code that needs the key must use getKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing ExtraInfo rows to be updated and refreshed through this
        // DAO.
        return true;
    }

}
