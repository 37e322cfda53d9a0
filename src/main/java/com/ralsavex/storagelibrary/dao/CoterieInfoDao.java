package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the COTERIE_INFO table (entity CoterieInfo).
 */
public class CoterieInfoDao extends AbstractDao<CoterieInfo, String> {

    public static final String TABLENAME = "COTERIE_INFO";

    /** Properties of entity CoterieInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property CoterieId = new Property(0, String.class, "coterieId", true, "COTERIE_ID");
        public final static Property CoterieImage = new Property(1, String.class, "coterieImage", false, "COTERIE_IMAGE");
    }

    public CoterieInfoDao(DaoConfig config) {
        super(config);
    }

    public CoterieInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COTERIE_INFO\" (" +
                "\"COTERIE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: coterieId
                "\"COTERIE_IMAGE\" TEXT);"); // 1: coterieImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COTERIE_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CoterieInfo entity) {
        stmt.clearBindings();
        String coterieId = entity.getCoterieId();
        if (coterieId != null) {
            stmt.bindString(1, coterieId);
        }
        String coterieImage = entity.getCoterieImage();
        if (coterieImage != null) {
            stmt.bindString(2, coterieImage);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CoterieInfo readEntity(Cursor cursor, int offset) {
        return new CoterieInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // coterieId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // coterieImage
        );
    }

    @Override
    public void readEntity(Cursor cursor, CoterieInfo entity, int offset) {
        entity.setCoterieId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCoterieImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(CoterieInfo entity, long rowId) {
        // The key is the entity's own text id, not the SQLite rowId.
        return entity.getCoterieId();
    }

    @Override
    public String getKey(CoterieInfo entity) {
        return entity != null ? entity.getCoterieId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
