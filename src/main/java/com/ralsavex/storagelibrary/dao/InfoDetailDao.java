package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the INFO_DETAIL table (entity InfoDetail).
 */
public class InfoDetailDao extends AbstractDao<InfoDetail, String> {

    public static final String TABLENAME = "INFO_DETAIL";

    /** Properties of entity InfoDetail, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property InfoId = new Property(0, String.class, "infoId", true, "INFO_ID");
        public final static Property Reserve1 = new Property(1, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(2, String.class, "reserve2", false, "RESERVE2");
    }

    public InfoDetailDao(DaoConfig config) {
        super(config);
    }

    public InfoDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_DETAIL\" (" +
                "\"INFO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: infoId
                "\"RESERVE1\" TEXT ," + // 1: reserve1
                "\"RESERVE2\" TEXT);"); // 2: reserve2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_DETAIL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InfoDetail entity) {
        stmt.clearBindings();
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(1, infoId);
        }
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(2, reserve1);
        }
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(3, reserve2);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public InfoDetail readEntity(Cursor cursor, int offset) {
        return new InfoDetail(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // infoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reserve1
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // reserve2
        );
    }

    @Override
    public void readEntity(Cursor cursor, InfoDetail entity, int offset) {
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReserve1(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReserve2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(InfoDetail entity, long rowId) {
        // The key is the entity's own text id, not the SQLite rowId.
        return entity.getInfoId();
    }

    @Override
    public String getKey(InfoDetail entity) {
        return entity != null ? entity.getInfoId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
