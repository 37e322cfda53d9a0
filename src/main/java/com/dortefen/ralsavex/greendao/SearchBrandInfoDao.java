/*
 * Maps SearchBrandInfo objects to rows of SEARCH_BRAND_INFO through greenDAO, keyed by a Long _id
 * that SQLite assigns when the entity has none. On insert, bindValues leaves a null id unbound and
 * SQLite picks the row id. updateKeyAfterInsert then writes that id back into the entity, so
 * hasKey and getKey see it afterwards. Properties fixes the column order shared by createTable,
 * the bind methods and the read methods. queryByCateId lists one category's brands through a
 * single cached query, which each thread uses through its own copy.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.SearchBrandInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

@NBSInstrumented

/**
 * DAO for table "SEARCH_BRAND_INFO".
*/
public class SearchBrandInfoDao extends AbstractDao<SearchBrandInfo, Long> {

    public static final String TABLENAME = "SEARCH_BRAND_INFO";

    /**
     * Properties of entity SearchBrandInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to the column named _id and is the key (fourth argument true) at ordinal 0.
         * Being a Long, it is null until the entity is inserted or given an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property BrandId = new Property(2, String.class, "brandId", false, "BRAND_ID");
        public final static Property BrandName = new Property(3, String.class, "brandName", false, "BRAND_NAME");
        public final static Property BrandEnName = new Property(4, String.class, "brandEnName", false, "BRAND_EN_NAME");
        public final static Property BrandPic = new Property(5, String.class, "brandPic", false, "BRAND_PIC");
        /**
         * brandOrder is a nullable Integer, so a missing order is stored as NULL rather than 0.
         */
        public final static Property BrandOrder = new Property(6, Integer.class, "brandOrder", false, "BRAND_ORDER");
    }

    /**
     * Built on the first call of queryByCateId under this DAO's monitor, then reused.
     */
    private Query<SearchBrandInfo> cateIdQuery;

    public SearchBrandInfoDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give each new row an id larger than any used before in this
        // table, even after rows are deleted.
        String sql = "CREATE TABLE " + constraint + "\"SEARCH_BRAND_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATE_ID\" TEXT," + // 1: cateId
                "\"BRAND_ID\" TEXT," + // 2: brandId
                "\"BRAND_NAME\" TEXT," + // 3: brandName
                "\"BRAND_EN_NAME\" TEXT," + // 4: brandEnName
                "\"BRAND_PIC\" TEXT," + // 5: brandPic
                "\"BRAND_ORDER\" INTEGER);"; // 6: brandOrder
        // A raw SQLiteDatabase runs the DDL through the instrumentation helper. Any other Database
        // runs it through its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every brand row. With ifExists false, a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_BRAND_INFO\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchBrandInfo entity) {
        // The statement is reused, so this reset makes every skipped null field bind as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so _id receives NULL and SQLite assigns the next row
        // id. A set id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(3, brandId);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(4, brandName);
        }
 
        String brandEnName = entity.getBrandEnName();
        if (brandEnName != null) {
            stmt.bindString(5, brandEnName);
        }
 
        String brandPic = entity.getBrandPic();
        if (brandPic != null) {
            stmt.bindString(6, brandPic);
        }
 
        Integer brandOrder = entity.getBrandOrder();
        if (brandOrder != null) {
            stmt.bindLong(7, brandOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchBrandInfo entity) {
        // Must mirror the DatabaseStatement overload index for index, from id at 1 to brandOrder
        // at 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(3, brandId);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(4, brandName);
        }
 
        String brandEnName = entity.getBrandEnName();
        if (brandEnName != null) {
            stmt.bindString(5, brandEnName);
        }
 
        String brandPic = entity.getBrandPic();
        if (brandPic != null) {
            stmt.bindString(6, brandPic);
        }
 
        Integer brandOrder = entity.getBrandOrder();
        if (brandOrder != null) {
            stmt.bindLong(7, brandOrder);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchBrandInfo entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 42 gets id 42, and
        // 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchBrandInfo entity) {
        if(entity != null) {
            // A null entity, and also an entity not yet inserted, both give a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchBrandInfo entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert wrote
        // it back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public SearchBrandInfo readEntity(Cursor cursor, int offset) {
        // Every column, the key included, is read with an isNull check, so NULL becomes null.
        // Positions are offset plus ordinal, for example brandOrder at offset + 6.
        SearchBrandInfo entity = new SearchBrandInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brandEnName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brandPic
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // brandOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchBrandInfo entity, int offset) {
        // Refills an existing instance in place, using the same positions and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrandId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrandEnName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrandPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBrandOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, matching the null-safe read in readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** Returns all entries with the given category id, using a cached query bound to the current thread. */
    public List<SearchBrandInfo> queryByCateId(String cateId) {
        // Locking on the DAO makes concurrent first calls build cateIdQuery only once.
        synchronized (this) {
            if (cateIdQuery == null) {
                QueryBuilder<SearchBrandInfo> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder. The category id is set on each call as
                // parameter 0, the only condition.
                queryBuilder.where(Properties.CateId.eq(null));
                cateIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so the parameter set next does not
        // affect other threads.
        Query<SearchBrandInfo> query = cateIdQuery.forCurrentThread();
        query.setParameter(0, cateId);
        // Loads every matching row at once. A category with no brands gives an empty list.
        return query.list();
    }

}
