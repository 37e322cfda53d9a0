/*
 * Defines the SQLite database that stores download and upload progress, with a task-level table
 * and a chunk-level table for each direction. SQLiteOpenHelper calls onCreate to build the four
 * tables, whose column names come from the model classes' constants. It calls onUpgrade when the
 * constructor's version rises above the stored one, and onUpgrade drops all four tables and
 * rebuilds them. Each method first asks PatchProxy, and if that reports the call supported, the
 * method returns without touching the database.
 */
package app.filetransfer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

@NBSInstrumented
public class TransferDbHelper extends SQLiteOpenHelper {

    /**
     * Static redirect handle that both overridden methods pass to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Binds to the file zztransfer-db at schema version 1 with the default cursor factory; raising
     * this number is what triggers onUpgrade.
     */
    public TransferDbHelper(Context context) {
        super(context, "zztransfer-db", null, 1);
    }

    /**
     * Every statement uses IF NOT EXISTS, so existing tables keep their old columns, and a column
     * added to a model constant appears only after a version bump.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // When PatchProxy reports the call supported, none of the four tables is created here.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 21574, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows are keyed by id and track sofar against total; connection count defaults to 1 when
        // an insert omits it.
        String createLaunchDownload = "CREATE TABLE IF NOT EXISTS LaunchDownloadInfo( " +
                LaunchDownloadModel.columnId + " VARCHAR PRIMARY KEY, " +
                LaunchDownloadModel.columnUrl + " VARCHAR, " +
                LaunchDownloadModel.columnLocalPath + " VARCHAR, " +
                LaunchDownloadModel.columnSofar + " INTEGER, " +
                LaunchDownloadModel.columnTotal + " INTEGER, " +
                LaunchDownloadModel.columnEtag + " VARCHAR, " +
                LaunchDownloadModel.columnLastModified + " VARCHAR, " +
                LaunchDownloadModel.columnIsSupportBreakPoint + " INTEGER, " +
                LaunchDownloadModel.columnConnectionCount + " INTEGER DEFAULT 1," +
                LaunchDownloadModel.columnState + " INTEGER," +
                LaunchDownloadModel.columnMd5 + " VARCHAR)";
        // A non-null db is always an SQLiteDatabase, so this branch sends the statement to
        // NBSSQLiteInstrumentation.execSQL; the same check wraps all eight statements.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(createLaunchDownload);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, createLaunchDownload);
        }
        // The chunk's own id is the primary key and url is not, so several chunk rows can share
        // one url.
        String createChunkDownload = "CREATE TABLE IF NOT EXISTS ChunkDownloadInfo( " +
                ChunkDownloadModel.columnId + " VARCHAR PRIMARY KEY, " +
                ChunkDownloadModel.columnUrl + " VARCHAR, " +
                ChunkDownloadModel.columnChunkIndex + " INTEGER, " +
                ChunkDownloadModel.columnStartOffset + " INTEGER, " +
                ChunkDownloadModel.columnCurrentOffset + " INTEGER, " +
                ChunkDownloadModel.columnEndOffset + " INTEGER," +
                ChunkDownloadModel.columnState + " INTEGER," +
                ChunkDownloadModel.columnTotalLength + " INTEGER)";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(createChunkDownload);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, createChunkDownload);
        }
        // Unlike the download table, this one has host and completeTime instead of ETag and
        // Last-Modified.
        String createLaunchUpload = "CREATE TABLE IF NOT EXISTS LaunchUploadInfo( " +
                LaunchUploadModel.columnId + " VARCHAR PRIMARY KEY, " +
                LaunchUploadModel.columnHost + " VARCHAR, " +
                LaunchUploadModel.columnLocalPath + " VARCHAR, " +
                LaunchUploadModel.columnSofar + " INTEGER, " +
                LaunchUploadModel.columnTotal + " INTEGER, " +
                LaunchUploadModel.columnCompleteTime + " INTEGER, " +
                LaunchUploadModel.columnIsSupportBreakPoint + " INTEGER, " +
                LaunchUploadModel.columnConnectionCount + " INTEGER DEFAULT 1," +
                LaunchUploadModel.columnState + " INTEGER," +
                LaunchUploadModel.columnMd5 + " VARCHAR," +
                LaunchUploadModel.columnUrl + " VARCHAR)";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(createLaunchUpload);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, createLaunchUpload);
        }
        String createChunkUpload = "CREATE TABLE IF NOT EXISTS ChunkUploadInfo( " +
                ChunkUploadModel.columnId + " VARCHAR PRIMARY KEY, " +
                ChunkUploadModel.columnHost + " VARCHAR, " +
                ChunkUploadModel.columnChunkIndex + " INTEGER, " +
                ChunkUploadModel.columnStartOffset + " INTEGER, " +
                ChunkUploadModel.columnCurrentOffset + " INTEGER, " +
                ChunkUploadModel.columnEndOffset + " INTEGER," +
                ChunkUploadModel.columnState + " INTEGER," +
                ChunkUploadModel.columnTotalLength + " INTEGER)";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(createChunkUpload);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, createChunkUpload);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Besides this call, oldVersion and newVersion are never read, so any version change wipes
        // all stored transfer rows.
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 21575, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // IF EXISTS keeps a missing table from failing the upgrade.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS LaunchDownloadInfo");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS LaunchDownloadInfo");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS ChunkDownloadInfo");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS ChunkDownloadInfo");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS LaunchUploadInfo");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS LaunchUploadInfo");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS ChunkUploadInfo");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS ChunkUploadInfo");
        }
        // Tables must be dropped before this call; otherwise IF NOT EXISTS would keep the old
        // schema.
        onCreate(db);
    }
}
