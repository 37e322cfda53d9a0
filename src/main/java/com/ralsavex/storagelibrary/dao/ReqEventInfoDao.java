package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the REQ_EVENT_INFO table (entity ReqEventInfo).
 */
public class ReqEventInfoDao extends AbstractDao<ReqEventInfo, Long> {

    public static final String TABLENAME = "REQ_EVENT_INFO";

    /** Properties of entity ReqEventInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public ReqEventInfoDao(DaoConfig config) {
        super(config);
    }

    public ReqEventInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REQ_EVENT_INFO\" (" +
                "\"ID\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQ_EVENT_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReqEventInfo entity) {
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
    public ReqEventInfo readEntity(Cursor cursor, int offset) {
        return new ReqEventInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
    }

    @Override
    public void readEntity(Cursor cursor, ReqEventInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(ReqEventInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReqEventInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
