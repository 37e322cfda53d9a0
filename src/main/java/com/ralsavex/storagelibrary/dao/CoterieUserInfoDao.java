package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the COTERIE_USER_INFO table (entity CoterieUserInfo).
 */
public class CoterieUserInfoDao extends AbstractDao<CoterieUserInfo, String> {

    public static final String TABLENAME = "COTERIE_USER_INFO";

    /** Properties of entity CoterieUserInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property LabelId = new Property(1, String.class, "labelId", false, "LABEL_ID");
        public final static Property Reserve1 = new Property(2, String.class, "reserve1", false, "RESERVE1");
    }

    public CoterieUserInfoDao(DaoConfig config) {
        super(config);
    }

    public CoterieUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COTERIE_USER_INFO\" (" +
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"LABEL_ID\" TEXT ," + // 1: labelId
                "\"RESERVE1\" TEXT);"); // 2: reserve1
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COTERIE_USER_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CoterieUserInfo entity) {
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindString(2, labelId);
        }
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(3, reserve1);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CoterieUserInfo readEntity(Cursor cursor, int offset) {
        return new CoterieUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // labelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // reserve1
        );
    }

    @Override
    public void readEntity(Cursor cursor, CoterieUserInfo entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLabelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReserve1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(CoterieUserInfo entity, long rowId) {
        // The key is the entity's own text id, not the SQLite rowId.
        return entity.getUid();
    }

    @Override
    public String getKey(CoterieUserInfo entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
