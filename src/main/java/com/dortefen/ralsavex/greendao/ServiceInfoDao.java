/*
 * Maps ServiceInfo entities to the SERVICE_INFO SQLite table for greenDAO, whose AbstractDao base
 * class drives inserts, updates and loads by calling the hooks defined here. createTable and
 * dropTable issue the schema statements. The two bindValues overloads copy an entity's twelve
 * fields into a prepared statement. The two readEntity methods and readKey turn a cursor row back
 * into fields. The schema, the binding, the reading and the Properties ordinals all share one
 * fixed column order, with the text SERVICE_ID as primary key, so changing a column means changing
 * each of these places together.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.ServiceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class ServiceInfoDao extends AbstractDao<ServiceInfo, String> {

  /**
   * Must match the quoted table name written into the SQL of createTable and dropTable.
   */
  public static final String TABLENAME = "SERVICE_INFO";

  /**
   * Passes config and session to AbstractDao unchanged; this class declares no instance fields of
   * its own.
   */
  public ServiceInfoDao(DaoConfig config, MassDaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement does nothing when the table already exists, so it can
    // run on every open; with false, a second call fails with an SQL error.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Column order here fixes the cursor positions used by readEntity: SERVICE_ID is column 0 and
    // LITTLE_ICON is column 11. SERVICE_ID is the only NOT NULL column, and every other column may
    // hold NULL.
    String sql = "CREATE TABLE " + constraint + "\"SERVICE_INFO\" (" +
        "\"SERVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: serviceId
        "\"SERVICE_FILTER_NAME\" TEXT," + // 1: serviceFilterName
        "\"BUYER_SERVICE_NAME\" TEXT," + // 2: buyerServiceName
        "\"SELLER_SERVICE_NAME\" TEXT," + // 3: sellerServiceName
        "\"SERVICE_ICON\" TEXT," + // 4: serviceIcon
        "\"SELLER_ENABLE_SERVICE_DESC\" TEXT," + // 5: sellerEnableServiceDesc
        "\"SELLER_DISABLE_SERVICE_DESC\" TEXT," + // 6: sellerDisableServiceDesc
        "\"DETAIL_ENTRY_TEXT\" TEXT," + // 7: detailEntryText
        "\"SELLER_SERVICE_DETAIL\" TEXT," + // 8: sellerServiceDetail
        "\"BUYER_SERVICE_DETAIL\" TEXT," + // 9: buyerServiceDetail
        "\"TITLE\" TEXT," + // 10: title
        "\"LITTLE_ICON\" TEXT);"; // 11: littleIcon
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
    // ifExists adds IF EXISTS, so dropping a table that is not there does nothing instead of
    // raising an error; execution is split the same way as in createTable.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_INFO\"";
    if (!((Object) db instanceof SQLiteDatabase)) {
      db.execSQL(sql);
    } else {
      NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
    }
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, ServiceInfo entity) {
    // Clearing first matters because the same compiled statement is reused across entities. A
    // field that is null is simply not bound, so without this it would keep the previous entity's
    // value instead of becoming NULL.
    stmt.clearBindings();

    // The key is bound without a null check, so serviceId must be set before the entity is
    // written; the column is NOT NULL PRIMARY KEY in any case.
    stmt.bindString(1, entity.getServiceId());

    // Each optional field binds at its Properties ordinal plus one, since statement parameters
    // count from 1: serviceFilterName is ordinal 1 and parameter 2, and littleIcon is ordinal 11
    // and parameter 12. A null field is skipped and so stays NULL after clearBindings.
    String serviceFilterName = entity.getServiceFilterName();
    if (serviceFilterName != null) {
      stmt.bindString(2, serviceFilterName);
    }

    String buyerServiceName = entity.getBuyerServiceName();
    if (buyerServiceName != null) {
      stmt.bindString(3, buyerServiceName);
    }

    String sellerServiceName = entity.getSellerServiceName();
    if (sellerServiceName != null) {
      stmt.bindString(4, sellerServiceName);
    }

    String serviceIcon = entity.getServiceIcon();
    if (serviceIcon != null) {
      stmt.bindString(5, serviceIcon);
    }

    String sellerEnableServiceDesc = entity.getSellerEnableServiceDesc();
    if (sellerEnableServiceDesc != null) {
      stmt.bindString(6, sellerEnableServiceDesc);
    }

    String sellerDisableServiceDesc = entity.getSellerDisableServiceDesc();
    if (sellerDisableServiceDesc != null) {
      stmt.bindString(7, sellerDisableServiceDesc);
    }

    String detailEntryText = entity.getDetailEntryText();
    if (detailEntryText != null) {
      stmt.bindString(8, detailEntryText);
    }

    String sellerServiceDetail = entity.getSellerServiceDetail();
    if (sellerServiceDetail != null) {
      stmt.bindString(9, sellerServiceDetail);
    }

    String buyerServiceDetail = entity.getBuyerServiceDetail();
    if (buyerServiceDetail != null) {
      stmt.bindString(10, buyerServiceDetail);
    }

    String title = entity.getTitle();
    if (title != null) {
      stmt.bindString(11, title);
    }

    String littleIcon = entity.getLittleIcon();
    if (littleIcon != null) {
      stmt.bindString(12, littleIcon);
    }
  }

  /**
   * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; both
   * must be kept identical in order and indexes.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, ServiceInfo entity) {
    stmt.clearBindings();

    // On an Android SQLiteStatement, bindString throws IllegalArgumentException for a null value,
    // so a null serviceId fails here, before reaching the database.
    stmt.bindString(1, entity.getServiceId());

    String serviceFilterName = entity.getServiceFilterName();
    if (serviceFilterName != null) {
      stmt.bindString(2, serviceFilterName);
    }

    String buyerServiceName = entity.getBuyerServiceName();
    if (buyerServiceName != null) {
      stmt.bindString(3, buyerServiceName);
    }

    String sellerServiceName = entity.getSellerServiceName();
    if (sellerServiceName != null) {
      stmt.bindString(4, sellerServiceName);
    }

    String serviceIcon = entity.getServiceIcon();
    if (serviceIcon != null) {
      stmt.bindString(5, serviceIcon);
    }

    String sellerEnableServiceDesc = entity.getSellerEnableServiceDesc();
    if (sellerEnableServiceDesc != null) {
      stmt.bindString(6, sellerEnableServiceDesc);
    }

    String sellerDisableServiceDesc = entity.getSellerDisableServiceDesc();
    if (sellerDisableServiceDesc != null) {
      stmt.bindString(7, sellerDisableServiceDesc);
    }

    String detailEntryText = entity.getDetailEntryText();
    if (detailEntryText != null) {
      stmt.bindString(8, detailEntryText);
    }

    String sellerServiceDetail = entity.getSellerServiceDetail();
    if (sellerServiceDetail != null) {
      stmt.bindString(9, sellerServiceDetail);
    }

    String buyerServiceDetail = entity.getBuyerServiceDetail();
    if (buyerServiceDetail != null) {
      stmt.bindString(10, buyerServiceDetail);
    }

    String title = entity.getTitle();
    if (title != null) {
      stmt.bindString(11, title);
    }

    String littleIcon = entity.getLittleIcon();
    if (littleIcon != null) {
      stmt.bindString(12, littleIcon);
    }
  }

  /**
   * The table is keyed by the text SERVICE_ID, not by SQLite's rowid, so the rowId from the insert
   * is ignored and the entity's own id is returned as the key.
   */
  @Override
  protected final String updateKeyAfterInsert(ServiceInfo entity, long rowId) {
    return entity.getServiceId();
  }

  /**
   * Returns null for a null entity rather than throwing; otherwise it returns the stored
   * serviceId, which is also null if it was never set.
   */
  @Override
  public String getKey(ServiceInfo entity) {
    if (entity != null) {
      return entity.getServiceId();
    } else {
      return null;
    }
  }

  @Override
  public ServiceInfo readEntity(Cursor cursor, int offset) {
    // offset is the cursor position of this table's first column, so column k of SERVICE_INFO is
    // read from offset + k: with offset 0, title comes from column 10, and with offset 5, from
    // column 15. Optional columns are checked with isNull so a NULL becomes a null field without
    // relying on getString; serviceId is read unchecked because its column is NOT NULL.
    ServiceInfo entity = new ServiceInfo( //
        cursor.getString(offset + 0), // serviceId
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serviceFilterName
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // buyerServiceName
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sellerServiceName
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serviceIcon
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sellerEnableServiceDesc
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sellerDisableServiceDesc
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detailEntryText
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sellerServiceDetail
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // buyerServiceDetail
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // littleIcon
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, ServiceInfo entity, int offset) {
    // Fills an existing instance in place, using the same offset + ordinal positions as the
    // constructing readEntity. Every field is overwritten, with null for NULL columns, so nothing
    // from the entity's earlier state survives.
    entity.setServiceId(cursor.getString(offset + 0));
    entity.setServiceFilterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setBuyerServiceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setSellerServiceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setServiceIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setSellerEnableServiceDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setSellerDisableServiceDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setDetailEntryText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setSellerServiceDetail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setBuyerServiceDetail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setLittleIcon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // Reads only SERVICE_ID at the offset, so the key can be had without building the whole
    // entity.
    return cursor.getString(offset + 0);
  }

  /**
   * @inheritdoc
   */
  @Override
  public boolean hasKey(ServiceInfo entity) {
    // Throws for every entity, so no entity can be checked for a key through this method.
    throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  /**
   * Properties of entity ServiceInfo.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinals 0 to 11 equal the CREATE TABLE column positions, the bind indexes minus one, and
     * the cursor positions minus offset. ServiceId alone has the primary-key flag set. Query
     * builders use these to name columns; for example, Properties.Title refers to column TITLE.
     */
    public final static Property ServiceId = new Property(0, String.class, "serviceId", true, "SERVICE_ID");
    public final static Property ServiceFilterName = new Property(1, String.class, "serviceFilterName", false, "SERVICE_FILTER_NAME");
    public final static Property BuyerServiceName = new Property(2, String.class, "buyerServiceName", false, "BUYER_SERVICE_NAME");
    public final static Property SellerServiceName = new Property(3, String.class, "sellerServiceName", false, "SELLER_SERVICE_NAME");
    public final static Property ServiceIcon = new Property(4, String.class, "serviceIcon", false, "SERVICE_ICON");
    public final static Property SellerEnableServiceDesc = new Property(5, String.class, "sellerEnableServiceDesc", false, "SELLER_ENABLE_SERVICE_DESC");
    public final static Property SellerDisableServiceDesc = new Property(6, String.class, "sellerDisableServiceDesc", false, "SELLER_DISABLE_SERVICE_DESC");
    public final static Property DetailEntryText = new Property(7, String.class, "detailEntryText", false, "DETAIL_ENTRY_TEXT");
    public final static Property SellerServiceDetail = new Property(8, String.class, "sellerServiceDetail", false, "SELLER_SERVICE_DETAIL");
    public final static Property BuyerServiceDetail = new Property(9, String.class, "buyerServiceDetail", false, "BUYER_SERVICE_DETAIL");
    public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
    public final static Property LittleIcon = new Property(11, String.class, "littleIcon", false, "LITTLE_ICON");
  }

}
