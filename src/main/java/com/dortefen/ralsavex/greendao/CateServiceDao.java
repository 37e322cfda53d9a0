package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.CateService;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATE_SERVICE".
 */
public class CateServiceDao extends AbstractDao<CateService, String> {

    public static final String TABLENAME = "CATE_SERVICE";

    /**
     * Properties of entity CateService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property ServiceIds = new Property(1, String.class, "serviceIds", false, "SERVICE_IDS");
    }


    public CateServiceDao(DaoConfig config) {
        super(config);
    }

    public CateServiceDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_SERVICE\" (" + //
                "\"CATE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: cateId
                "\"SERVICE_IDS\" TEXT);"); // 1: serviceIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATE_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CateService entity) {
        stmt.clearBindings();

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }

        String serviceIds = entity.getServiceIds();
        if (serviceIds != null) {
            stmt.bindString(2, serviceIds);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CateService entity) {
        stmt.clearBindings();

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }

        String serviceIds = entity.getServiceIds();
        if (serviceIds != null) {
            stmt.bindString(2, serviceIds);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public CateService readEntity(Cursor cursor, int offset) {
        CateService entity = new CateService( //
            cursor.getString(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // serviceIds
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CateService entity, int offset) {
        entity.setCateId(cursor.getString(offset + 0));
        entity.setServiceIds(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(CateService entity, long rowId) {
        return entity.getCateId();
    }

    @Override
    public String getKey(CateService entity) {
        if (entity != null) {
            return entity.getCateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CateService entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
