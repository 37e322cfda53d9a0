package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access object for the FACE_GROUP_INFO table (entity FaceGroupInfo).
 */
public class FaceGroupInfoDao extends AbstractDao<FaceGroupInfo, Long> {

    public static final String TABLENAME = "FACE_GROUP_INFO";

    /** Properties of entity FaceGroupInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Gid = new Property(0, Long.class, "gid", true, "GID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Version = new Property(3, Integer.class, "version", false, "VERSION");
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property NeedDownload = new Property(6, Boolean.class, "needDownload", false, "NEED_DOWNLOAD");
    }

    public FaceGroupInfoDao(DaoConfig config) {
        super(config);
    }

    public FaceGroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_GROUP_INFO\" (" +
                "\"GID\" INTEGER PRIMARY KEY ," + // 0: gid
                "\"NAME\" TEXT ," + // 1: name
                "\"TYPE\" TEXT ," + // 2: type
                "\"VERSION\" INTEGER ," + // 3: version
                "\"COUNT\" INTEGER ," + // 4: count
                "\"UPDATE_TIME\" INTEGER ," + // 5: updateTime
                "\"NEED_DOWNLOAD\" INTEGER);"); // 6: needDownload
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_GROUP_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FaceGroupInfo entity) {
        stmt.clearBindings();
        Long gid = entity.getGid();
        if (gid != null) {
            stmt.bindLong(1, gid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(4, version);
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
        Boolean needDownload = entity.getNeedDownload();
        if (needDownload != null) {
            stmt.bindLong(7, needDownload ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FaceGroupInfo readEntity(Cursor cursor, int offset) {
        return new FaceGroupInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // gid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // version
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // needDownload
        );
    }

    @Override
    public void readEntity(Cursor cursor, FaceGroupInfo entity, int offset) {
        entity.setGid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setNeedDownload(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(FaceGroupInfo entity, long rowId) {
        entity.setGid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FaceGroupInfo entity) {
        return entity != null ? entity.getGid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
