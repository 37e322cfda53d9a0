package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.CateProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATE_PROPERTY".
 */
public class CatePropertyDao extends AbstractDao<CateProperty, String> {

    public static final String TABLENAME = "CATE_PROPERTY";

    /**
     * Properties of entity CateProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property Properties = new Property(1, String.class, "properties", false, "PROPERTIES");
    }


    public CatePropertyDao(DaoConfig config) {
        super(config);
    }

    public CatePropertyDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_PROPERTY\" (" + //
                "\"CATE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: cateId
                "\"PROPERTIES\" TEXT);"); // 1: properties
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATE_PROPERTY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CateProperty entity) {
        stmt.clearBindings();

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }

        String properties = entity.getProperties();
        if (properties != null) {
            stmt.bindString(2, properties);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CateProperty entity) {
        stmt.clearBindings();

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }

        String properties = entity.getProperties();
        if (properties != null) {
            stmt.bindString(2, properties);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public CateProperty readEntity(Cursor cursor, int offset) {
        CateProperty entity = new CateProperty( //
            cursor.getString(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // properties
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CateProperty entity, int offset) {
        entity.setCateId(cursor.getString(offset + 0));
        entity.setProperties(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(CateProperty entity, long rowId) {
        return entity.getCateId();
    }

    @Override
    public String getKey(CateProperty entity) {
        if (entity != null) {
            return entity.getCateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CateProperty entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
