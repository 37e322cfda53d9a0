package com.ralsavex.hunter.login.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "APP_INFO" (entities {@link AppInfo2}, key key).
 */
public class AppInfoDao extends AbstractDao<AppInfo2, String> {

    public static final String TABLENAME = "APP_INFO";

    /** Columns of the table. */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public AppInfoDao(DaoConfig config) {
        super(config);
    }

    public AppInfoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO\" (\"KEY\" TEXT PRIMARY KEY NOT NULL, \"VALUE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfo2 entity) {
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfo2 entity) {
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppInfo2 readEntity(Cursor cursor, int offset) {
        AppInfo2 entity = new AppInfo2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInfo2 entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(AppInfo2 entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(AppInfo2 entity) {
        return entity == null ? null : entity.getKey();
    }

    @Override
    public boolean hasKey(AppInfo2 entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
