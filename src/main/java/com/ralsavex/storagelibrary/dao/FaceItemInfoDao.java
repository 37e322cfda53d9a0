package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the FACE_ITEM_INFO table (entity FaceItemInfo).
 */
public class FaceItemInfoDao extends AbstractDao<FaceItemInfo, String> {

    public static final String TABLENAME = "FACE_ITEM_INFO";

    /** Properties of entity FaceItemInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Gid = new Property(1, Long.class, "gid", false, "GID");
        public final static Property Sid = new Property(2, Long.class, "sid", false, "SID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION");
    }

    public FaceItemInfoDao(DaoConfig config) {
        super(config);
    }

    public FaceItemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_ITEM_INFO\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"GID\" INTEGER ," + // 1: gid
                "\"SID\" INTEGER ," + // 2: sid
                "\"NAME\" TEXT ," + // 3: name
                "\"POSITION\" INTEGER);"); // 4: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_ITEM_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FaceItemInfo entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        Long gid = entity.getGid();
        if (gid != null) {
            stmt.bindLong(2, gid);
        }
        Long sid = entity.getSid();
        if (sid != null) {
            stmt.bindLong(3, sid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FaceItemInfo readEntity(Cursor cursor, int offset) {
        return new FaceItemInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // position
        );
    }

    @Override
    public void readEntity(Cursor cursor, FaceItemInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(FaceItemInfo entity, long rowId) {
        // The key is the entity's own text id, not the SQLite rowId.
        return entity.getId();
    }

    @Override
    public String getKey(FaceItemInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
