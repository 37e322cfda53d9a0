package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the APP_UPDATE_INFO table (entity AppUpdateInfo).
 */
public class AppUpdateInfoDao extends AbstractDao<AppUpdateInfo, Long> {

    public static final String TABLENAME = "APP_UPDATE_INFO";

    /** Properties of entity AppUpdateInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public AppUpdateInfoDao(DaoConfig config) {
        super(config);
    }

    public AppUpdateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_UPDATE_INFO\" (" +
                "\"ID\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_UPDATE_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppUpdateInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppUpdateInfo readEntity(Cursor cursor, int offset) {
        return new AppUpdateInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
    }

    @Override
    public void readEntity(Cursor cursor, AppUpdateInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(AppUpdateInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppUpdateInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
