package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsavex.hunter.bussiness.address.db.CityInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY_INFO".
 */
public class CityInfoDao extends AbstractDao<CityInfo, Long> {

    public static final String TABLENAME = "CITY_INFO";

    /**
     * Properties of entity CityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Code = new Property(0, Long.class, "code", true, "_id");
        public final static Property Pinyin = new Property(1, String.class, "pinyin", false, "PINYIN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentCode = new Property(3, Long.class, "parentCode", false, "PARENT_CODE");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Municipality = new Property(5, Integer.class, "municipality", false, "MUNICIPALITY");
        public final static Property CityOrder = new Property(6, Integer.class, "cityOrder", false, "CITY_ORDER");
    }


    public CityInfoDao(DaoConfig config) {
        super(config);
    }

    public CityInfoDao(DaoConfig config, MassDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: code
                "\"PINYIN\" TEXT," + // 1: pinyin
                "\"NAME\" TEXT," + // 2: name
                "\"PARENT_CODE\" INTEGER," + // 3: parentCode
                "\"TYPE\" INTEGER," + // 4: type
                "\"MUNICIPALITY\" INTEGER," + // 5: municipality
                "\"CITY_ORDER\" INTEGER);"); // 6: cityOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityInfo entity) {
        stmt.clearBindings();

        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindLong(4, parentCode);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        Integer municipality = entity.getMunicipality();
        if (municipality != null) {
            stmt.bindLong(6, municipality);
        }

        Integer cityOrder = entity.getCityOrder();
        if (cityOrder != null) {
            stmt.bindLong(7, cityOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityInfo entity) {
        stmt.clearBindings();

        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindLong(4, parentCode);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        Integer municipality = entity.getMunicipality();
        if (municipality != null) {
            stmt.bindLong(6, municipality);
        }

        Integer cityOrder = entity.getCityOrder();
        if (cityOrder != null) {
            stmt.bindLong(7, cityOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityInfo readEntity(Cursor cursor, int offset) {
        CityInfo entity = new CityInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pinyin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parentCode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // municipality
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // cityOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityInfo entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPinyin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentCode(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMunicipality(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCityOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityInfo entity, long rowId) {
        entity.setCode(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityInfo entity) {
        if (entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityInfo entity) {
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
