/*
 * Maps ValuesInfo entities to the VALUES_INFO table for greenDAO's AbstractDao, in the same way as
 * ServiceInfoDao: schema statements, statement binding and cursor reading all share the column
 * order in Properties. All six columns are nullable TEXT with no primary key, so the key type is
 * Void and every key hook reports no key. findByV adds a lookup by the V column, through a query
 * built once and then reused per thread.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.ValuesInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

@NBSInstrumented
public class ValuesInfoDao extends AbstractDao<ValuesInfo, Void> {

  /**
   * Must match the quoted table name in createTable and dropTable.
   */
  public static final String TABLENAME = "VALUES_INFO";

  public ValuesInfoDao(DaoConfig config, MassDaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // No PRIMARY KEY or NOT NULL constraint is declared, so both duplicate rows and rows that are
    // NULL in every column are accepted.
    String sql = "CREATE TABLE " + constraint + "\"VALUES_INFO\" (" +
        "\"V\" TEXT," + // 0: v
        "\"V_ID\" TEXT," + // 1: vId
        "\"V_NAME\" TEXT," + // 2: vName
        "\"MUTEX_ITEMS\" TEXT," + // 3: mutexItems
        "\"CATE_ID\" TEXT," + // 4: cateId
        "\"V_EN_NAME\" TEXT);"; // 5: vEnName
    // Only a raw SQLiteDatabase goes through the instrumentation wrapper
    if (!((Object) db instanceof SQLiteDatabase)) {
      db.execSQL(sql);
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
    }
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VALUES_INFO\"";
    if (!((Object) db instanceof SQLiteDatabase)) {
      db.execSQL(sql);
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
    }
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, ValuesInfo entity) {
    // Clearing matters because the statement is reused and every column here is optional: a null
    // field is left unbound and so is written as NULL, not as the previous entity's value. The
    // parameter index is the ordinal plus one; for example, cateId has ordinal 4 and binds to
    // parameter 5.
    stmt.clearBindings();

    String v = entity.getV();
    if (v != null) {
      stmt.bindString(1, v);
    }

    String vId = entity.getVId();
    if (vId != null) {
      stmt.bindString(2, vId);
    }

    String vName = entity.getVName();
    if (vName != null) {
      stmt.bindString(3, vName);
    }

    String mutexItems = entity.getMutexItems();
    if (mutexItems != null) {
      stmt.bindString(4, mutexItems);
    }

    String cateId = entity.getCateId();
    if (cateId != null) {
      stmt.bindString(5, cateId);
    }

    String vEnName = entity.getVEnName();
    if (vEnName != null) {
      stmt.bindString(6, vEnName);
    }
  }

  /**
   * Same as the DatabaseStatement overload, but for a raw SQLiteStatement; keep both in step.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, ValuesInfo entity) {
    stmt.clearBindings();

    String v = entity.getV();
    if (v != null) {
      stmt.bindString(1, v);
    }

    String vId = entity.getVId();
    if (vId != null) {
      stmt.bindString(2, vId);
    }

    String vName = entity.getVName();
    if (vName != null) {
      stmt.bindString(3, vName);
    }

    String mutexItems = entity.getMutexItems();
    if (mutexItems != null) {
      stmt.bindString(4, mutexItems);
    }

    String cateId = entity.getCateId();
    if (cateId != null) {
      stmt.bindString(5, cateId);
    }

    String vEnName = entity.getVEnName();
    if (vEnName != null) {
      stmt.bindString(6, vEnName);
    }
  }

  /**
   * With no key column, nothing from the insert is copied back into the entity, and rowId is
   * ignored.
   */
  @Override
  protected final Void updateKeyAfterInsert(ValuesInfo entity, long rowId) {
    return null;
  }

  /**
   * Returns null for every entity, including a null one, since the table has no key.
   */
  @Override
  public Void getKey(ValuesInfo entity) {
    return null;
  }

  @Override
  public ValuesInfo readEntity(Cursor cursor, int offset) {
    // Column k is read from offset + k, and every column is checked with isNull since none is
    // declared NOT NULL.
    ValuesInfo entity = new ValuesInfo( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // v
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vName
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mutexItems
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cateId
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // vEnName
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, ValuesInfo entity, int offset) {
    entity.setV(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setVId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setVName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setMutexItems(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setCateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setVEnName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
  }

  @Override
  public Void readKey(Cursor cursor, int offset) {
    // There is no key column to read, so the cursor is not touched.
    return null;
  }

  /**
   * @inheritdoc
   */
  @Override
  public boolean hasKey(ValuesInfo entity) {
    // Returns false for every entity, since no row of this table carries a key.
    return false;
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  /**
   * Properties of entity ValuesInfo.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    public final static Property V = new Property(0, String.class, "v", false, "V");
    public final static Property VId = new Property(1, String.class, "vId", false, "V_ID");
    public final static Property VName = new Property(2, String.class, "vName", false, "V_NAME");
    public final static Property MutexItems = new Property(3, String.class, "mutexItems", false, "MUTEX_ITEMS");
    public final static Property CateId = new Property(4, String.class, "cateId", false, "CATE_ID");
    public final static Property VEnName = new Property(5, String.class, "vEnName", false, "V_EN_NAME");
  }

  /**
   * Built lazily on the first findByV call, then shared by all later callers on this DAO instance.
   */
  private Query<ValuesInfo> cachedQuery;

  /**
   * Returns the entries whose V column equals the given value.
   */
  public List<ValuesInfo> findByV(String v) {
    // Locking on the DAO keeps two first callers from each building a query; only the build runs
    // under the lock.
    synchronized (this) {
      if (cachedQuery == null) {
        QueryBuilder<ValuesInfo> queryBuilder = queryBuilder();
        // The null is a placeholder for parameter 0, which setParameter replaces on each call.
        queryBuilder.where(Properties.V.eq(null));
        cachedQuery = queryBuilder.build();
      }
    }
    // forCurrentThread gives this thread its own copy, so setting the parameter does not change a
    // query another thread is running. For example, findByV("a") lists the rows whose V is 'a',
    // and gives an empty list when none match.
    Query<ValuesInfo> query = cachedQuery.forCurrentThread();
    query.setParameter(0, v);
    return query.list();
  }

}
