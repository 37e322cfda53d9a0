package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.CateInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATE_INFO".
 */
public class CateInfoDao extends AbstractDao<CateInfo, String> {

    public static final String TABLENAME = "CATE_INFO";

    /**
     * Properties of entity CateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property CateParentId = new Property(1, String.class, "cateParentId", false, "CATE_PARENT_ID");
        public final static Property CateName = new Property(2, String.class, "cateName", false, "CATE_NAME");
        public final static Property CateOrder = new Property(3, Integer.class, "cateOrder", false, "CATE_ORDER");
        public final static Property IsUse = new Property(4, Integer.class, "isUse", false, "IS_USE");
        public final static Property SubCount = new Property(5, int.class, "subCount", false, "SUB_COUNT");
    }


    public CateInfoDao(DaoConfig config) {
        super(config);
    }

    public CateInfoDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_INFO\" (" + //
                "\"CATE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: cateId
                "\"CATE_PARENT_ID\" TEXT," + // 1: cateParentId
                "\"CATE_NAME\" TEXT," + // 2: cateName
                "\"CATE_ORDER\" INTEGER," + // 3: cateOrder
                "\"IS_USE\" INTEGER," + // 4: isUse
                "\"SUB_COUNT\" INTEGER NOT NULL);"); // 5: subCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CateInfo entity) {
        stmt.clearBindings();

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }

        String cateParentId = entity.getCateParentId();
        if (cateParentId != null) {
            stmt.bindString(2, cateParentId);
        }

        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(3, cateName);
        }

        Integer cateOrder = entity.getCateOrder();
        if (cateOrder != null) {
            stmt.bindLong(4, cateOrder);
        }

        Integer isUse = entity.getIsUse();
        if (isUse != null) {
            stmt.bindLong(5, isUse);
        }
        stmt.bindLong(6, entity.getSubCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CateInfo entity) {
        stmt.clearBindings();

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }

        String cateParentId = entity.getCateParentId();
        if (cateParentId != null) {
            stmt.bindString(2, cateParentId);
        }

        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(3, cateName);
        }

        Integer cateOrder = entity.getCateOrder();
        if (cateOrder != null) {
            stmt.bindLong(4, cateOrder);
        }

        Integer isUse = entity.getIsUse();
        if (isUse != null) {
            stmt.bindLong(5, isUse);
        }
        stmt.bindLong(6, entity.getSubCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public CateInfo readEntity(Cursor cursor, int offset) {
        CateInfo entity = new CateInfo( //
            cursor.getString(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateParentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cateName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cateOrder
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isUse
            cursor.getInt(offset + 5) // subCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CateInfo entity, int offset) {
        entity.setCateId(cursor.getString(offset + 0));
        entity.setCateParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCateOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsUse(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSubCount(cursor.getInt(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(CateInfo entity, long rowId) {
        return entity.getCateId();
    }

    @Override
    public String getKey(CateInfo entity) {
        if (entity != null) {
            return entity.getCateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CateInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
