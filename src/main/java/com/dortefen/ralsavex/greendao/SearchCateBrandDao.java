/*
 * Maps SearchCateBrand objects to rows of the SEARCH_CATE_BRAND SQLite table and back, as a
 * greenDAO AbstractDao keyed by the text column CATE_ID. createTable and dropTable build DDL and
 * run it either directly on the Database or through NBSSQLiteInstrumentation.execSQL, depending on
 * whether the object is an Android SQLiteDatabase. The two bindValues overloads write an entity's
 * fields into a prepared statement, and readKey and the two readEntity methods read them back from
 * a cursor. attachEntity gives every attached entity the session passed to the constructor. One
 * column order is shared by the Properties ordinals, the CREATE TABLE text, the 1-based bind
 * indices and the cursor offsets, so all four must change together.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.SearchCateBrand;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_CATE_BRAND".
*/
@NBSInstrumented
public class SearchCateBrandDao extends AbstractDao<SearchCateBrand, String> {

    public static final String TABLENAME = "SEARCH_CATE_BRAND";

    /**
     * Properties of entity SearchCateBrand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CateId carries the primary-key flag (true); each ordinal equals the column's position in
         * CREATE TABLE and is one less than its bind index, e.g. BrandTitle is ordinal 1 and binds
         * at 2.
         */
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property BrandTitle = new Property(1, String.class, "brandTitle", false, "BRAND_TITLE");
        public final static Property IsSearchable = new Property(2, Integer.class, "isSearchable", false, "IS_SEARCHABLE");
    }

    /**
     * Kept so attachEntity can hand this session to each attached entity.
     */
    private MassDaoSession daoSession;

    public SearchCateBrandDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes a no-op on an existing table instead of failing
        // with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        builder.append(constraint);
        builder.append("\"SEARCH_CATE_BRAND\"" +
                " (\"CATE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: cateId
                "\"BRAND_TITLE\" TEXT," + // 1: brandTitle
                "\"IS_SEARCHABLE\" INTEGER);"); // 2: isSearchable
        // Route through the monitoring agent when the database is a plain SQLiteDatabase
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(builder.toString());
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, builder.toString());
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails with an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_CATE_BRAND\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchCateBrand entity) {
        // Clearing first resets every parameter to NULL, so a null brandTitle or isSearchable is
        // written as NULL rather than whatever an earlier entity left bound on the same statement.
        stmt.clearBindings();
 
        // The key is bound with no null check, so cateId must be non-null; index 1 is ordinal 0
        // plus one.
        stmt.bindString(1, entity.getCateId());
 
        String brandTitle = entity.getBrandTitle();
        if (brandTitle != null) {
            stmt.bindString(2, brandTitle);
        }
 
        Integer isSearchable = entity.getIsSearchable();
        if (isSearchable != null) {
            // The Integer is unboxed and widened to long, e.g. 1 binds as 1L.
            stmt.bindLong(3, isSearchable);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchCateBrand entity) {
        // Same mapping as the SQLiteStatement overload, against greenDAO's DatabaseStatement; any
        // edit to one must be made in the other.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getCateId());
 
        String brandTitle = entity.getBrandTitle();
        if (brandTitle != null) {
            stmt.bindString(2, brandTitle);
        }
 
        Integer isSearchable = entity.getIsSearchable();
        if (isSearchable != null) {
            stmt.bindLong(3, isSearchable);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, e.g. 0 for a plain select, so
        // the key sits at offset+0.
        return cursor.getString(offset + 0);
    }    

    @Override
    public SearchCateBrand readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first, so a NULL comes back as null rather than
        // a value from getString or getInt.
        SearchCateBrand entity = new SearchCateBrand( //
            cursor.getString(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandTitle
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // isSearchable
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchCateBrand entity, int offset) {
        // Refills an existing instance from the same columns instead of building a new one,
        // overwriting fields with null where the column is NULL.
        entity.setCateId(cursor.getString(offset + 0));
        entity.setBrandTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsSearchable(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SearchCateBrand entity, long rowId) {
        // rowId is ignored because the key is the text CATE_ID the entity already holds, not
        // SQLite's rowid.
        return entity.getCateId();
    }
    
    @Override
    public String getKey(SearchCateBrand entity) {
        if(entity != null) {
            return entity.getCateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchCateBrand entity) {
        // Keys of this type are treated as always present, so the question is not supported and
        // every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(SearchCateBrand entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first; then the entity receives the stored session.
        entity.__setDaoSession(daoSession);
    }
 
}
