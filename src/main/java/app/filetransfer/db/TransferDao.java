/*
 * Stores file-transfer records in four SQLite tables: whole-file downloads and uploads, and the
 * per-chunk slices of each. Every operation first gets the lazily opened writable database through
 * getDatabase. When that database can't be opened, the operation returns false or an empty list
 * instead of throwing. Each update method first queries by id, then either updates the matching
 * rows or falls back to the matching insert. The two slice-delete methods build each slice id
 * through TransferManager's path resolver, keep only the ids that still have rows, and remove them
 * with one OR-joined delete.
 */
package app.filetransfer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * TransferDao(单下载/上传|切片下载/上传)
 */
@NBSInstrumented
public class TransferDao {
    /**
     * Created once per DAO and never replaced; every database access in this class goes through
     * it.
     */
    private final TransferDbHelper helper;
    /**
     * Cached connection, filled by the first successful open. It stays null after a failed open,
     * so the next call through getDatabase tries again.
     */
    private SQLiteDatabase database;
    /**
     * A null context is replaced by the one from ServiceLocator, so the helper always gets the
     * context that was passed in or that fallback.
     */
    public TransferDao(Context context) {
        if (context == null) {
            context = ServiceLocator.getInstance().getContext();
        }
        this.helper = new TransferDbHelper(context);
    }

    /**
     * Returns the cached connection, or opens one with getWritableDatabase. Any Throwable from
     * opening, errors included, is caught and printed, and the method then returns null. Every
     * public method checks for that null and treats it as failure.
     */
    @Nullable
    private SQLiteDatabase getDatabase() {
        if (database != null) {
            return database;
        }
        try {
            database = helper.getWritableDatabase();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return database;
    }

    /**
     * Fails fast: a null model, or a database that can't be opened, returns false before any table
     * is touched.
     */
    public boolean insertLaunchDownload(LaunchDownloadModel launchDownload) {
        if (launchDownload == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        // A null nullColumnHack is passed. SQLiteDatabase.insert reports failure, such as a
        // constraint conflict, as -1, so any other row id counts as success.
        long result = NBSSQLiteInstrumentation.insert(db, "LaunchDownloadInfo", null, launchDownload.toContentValues());
        return result != -1;
    }

    /**
     * Same guard-then-insert pattern as the launch download insert, aimed at the chunk download
     * table.
     */
    public boolean insertChunkDownload(ChunkDownloadModel chunkDownload) {
        if (chunkDownload == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        long result = NBSSQLiteInstrumentation.insert(db, "ChunkDownloadInfo", null, chunkDownload.toContentValues());
        return result != -1;
    }


    /**
     * Same guard-then-insert pattern, aimed at the launch upload table.
     */
    public boolean insertLaunchUpload(LaunchUploadModel launchUpload) {
        if (launchUpload == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        long result = NBSSQLiteInstrumentation.insert(db, "LaunchUploadInfo", null, launchUpload.toContentValues());
        return result != -1;
    }

    /**
     * Same guard-then-insert pattern, aimed at the chunk upload table.
     */
    public boolean insertChunkUpload(ChunkUploadModel chunkUpload) {
        if (chunkUpload == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        long result = NBSSQLiteInstrumentation.insert(db, "ChunkUploadInfo", null, chunkUpload.toContentValues());
        return result != -1;
    }

    /**
     * Deletes every row whose id equals key. The result is true only if at least one row was
     * removed, so a key with no rows returns false, the same as an unopened database.
     */
    public boolean deleteLaunchDownloadByKey(String key) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        // The key is bound as a parameter, so it is never spliced into the SQL text.
        int result = NBSSQLiteInstrumentation.delete(db, "LaunchDownloadInfo", LaunchDownloadModel.columnId + " = ?", new String[]{key});
        return result != 0;
    }

    public boolean deleteChunkUploadByKey(String key) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        int result = NBSSQLiteInstrumentation.delete(db, "ChunkUploadInfo", LaunchDownloadModel.columnId + " = ?", new String[]{key});
        return result != 0;
    }

    public boolean deleteLaunchUploadByKey(String key) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        int result = NBSSQLiteInstrumentation.delete(db, "LaunchUploadInfo", LaunchDownloadModel.columnId + " = ?", new String[]{key});
        return result != 0;
    }

    public boolean deleteChunkDownloadByKey(String key) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        int result = NBSSQLiteInstrumentation.delete(db, "ChunkDownloadInfo", ChunkDownloadModel.columnId + " = ?", new String[]{key});
        return result != 0;
    }

    /**
     * Acts as an upsert. If a query for resourceId returns rows, all of them get the model's
     * values; otherwise the model is inserted. Example: with no database, queryLaunchDownloads
     * returns an empty list, the insert branch runs, and that insert also returns false.
     */
    public boolean updateLaunchDownload(String resourceId, LaunchDownloadModel launchDownload) {
        if(!FileUtils2.isEmptyList(queryLaunchDownloads(resourceId))) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            // The where clause uses resourceId, not the model's own id. A null model reaches
            // toContentValues here and throws, while the insert branch would return false for it.
            int result = NBSSQLiteInstrumentation.update(db, "LaunchDownloadInfo", launchDownload.toContentValues(), LaunchDownloadModel.columnId + " = ? ", new String[]{resourceId});
            return result != 0;
        }
        else {
            // The insert writes the model as it is, so the stored id comes from the model, not
            // from resourceId.
            return insertLaunchDownload(launchDownload);
        }
    }

    /**
     * Same query-then-update-or-insert flow as updateLaunchDownload, on the chunk download table.
     */
    public boolean updateChunkDownload(String resourceId, ChunkDownloadModel chunkDownload) {
        if(!FileUtils2.isEmptyList(queryChunkDownloads(resourceId))) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            int result = NBSSQLiteInstrumentation.update(db, "ChunkDownloadInfo", chunkDownload.toContentValues(), ChunkDownloadModel.columnId + " = ? ", new String[]{resourceId});
            return result != 0;
        }else {
            return insertChunkDownload(chunkDownload);
        }
    }

    /**
     * Same query-then-update-or-insert flow, on the chunk upload table.
     */
    public boolean updateChunkUpload(String resourceId, ChunkUploadModel chunkUpload) {
        if(!FileUtils2.isEmptyList(queryChunkUploads(resourceId))) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            int result = NBSSQLiteInstrumentation.update(db, "ChunkUploadInfo", chunkUpload.toContentValues(), ChunkUploadModel.columnId + " = ? ", new String[]{resourceId});
            return result != 0;
        }else {
            return insertChunkUpload(chunkUpload);
        }
    }

    /**
     * Same query-then-update-or-insert flow, on the launch upload table.
     */
    public boolean updateLaunchUpload(String resourceID, LaunchUploadModel launchUpload) {
        if(!FileUtils2.isEmptyList(queryLaunchUploads(resourceID))) {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            }
            int result = NBSSQLiteInstrumentation.update(db, "LaunchUploadInfo", launchUpload.toContentValues(), LaunchUploadModel.columnId + " = ? ", new String[]{resourceID});
            return result != 0;
        }else {
            return insertLaunchUpload(launchUpload);
        }
    }

    /**
     * Returns a fresh list that is empty rather than null when the database is missing or no row
     * matches. Each row found becomes one new model.
     */
    public List<ChunkDownloadModel> queryChunkDownloads(String resourceId) {
        List<ChunkDownloadModel> result = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            // Only the table and column names are formatted into the SQL. The id value travels as
            // a bound argument.
            cursor = NBSSQLiteInstrumentation.rawQuery(db, String.format("SELECT * FROM %s WHERE %s = ?", "ChunkDownloadInfo", ChunkDownloadModel.columnId),
                    new String[]{resourceId});
            while (cursor.moveToNext()) {
                ChunkDownloadModel chunkDownload = new ChunkDownloadModel();
                chunkDownload.setId(cursor.getString(cursor.getColumnIndex(LaunchDownloadModel.columnId)));
                chunkDownload.setUrl(cursor.getString(cursor.getColumnIndex(ChunkDownloadModel.columnUrl)));
                chunkDownload.setChunkIndex(cursor.getInt(cursor.getColumnIndex(ChunkDownloadModel.columnChunkIndex)));
                chunkDownload.setStartOffset(cursor.getLong(cursor.getColumnIndex(ChunkDownloadModel.columnStartOffset)));
                chunkDownload.setCurrentOffset(cursor.getLong(cursor.getColumnIndex(ChunkDownloadModel.columnCurrentOffset)));
                chunkDownload.setEndOffset(cursor.getLong(cursor.getColumnIndex(ChunkDownloadModel.columnEndOffset)));
                chunkDownload.setState(cursor.getInt(cursor.getColumnIndex(ChunkDownloadModel.columnState)));
                chunkDownload.setTotalLength(cursor.getLong(cursor.getColumnIndex(ChunkDownloadModel.columnTotalLength)));
                result.add(chunkDownload);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Mirrors queryChunkDownloads for the chunk upload table, with the same empty-list behavior.
     */
    public List<ChunkUploadModel> queryChunkUploads(String resourceId) {
        List<ChunkUploadModel> result = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if(db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, String.format("SELECT * FROM %s WHERE %s = ?", "ChunkUploadInfo", ChunkUploadModel.columnId),
                    new String[]{resourceId});
            while (cursor.moveToNext()) {
                ChunkUploadModel chunkUpload = new ChunkUploadModel();
                // The id comes from the argument, not the row. The where clause only matches rows
                // whose id equals it, so the two values agree.
                chunkUpload.setId(resourceId);
                chunkUpload.setHost(cursor.getString(cursor.getColumnIndex(ChunkUploadModel.columnHost)));
                chunkUpload.setChunkIndex(cursor.getInt(cursor.getColumnIndex(ChunkUploadModel.columnChunkIndex)));
                chunkUpload.setStartOffset(cursor.getLong(cursor.getColumnIndex(ChunkUploadModel.columnStartOffset)));
                chunkUpload.setCurrentOffset(cursor.getLong(cursor.getColumnIndex(ChunkUploadModel.columnCurrentOffset)));
                chunkUpload.setEndOffset(cursor.getLong(cursor.getColumnIndex(ChunkUploadModel.columnEndOffset)));
                chunkUpload.setState(cursor.getInt(cursor.getColumnIndex(ChunkUploadModel.columnState)));
                chunkUpload.setTotalLength(cursor.getLong(cursor.getColumnIndex(ChunkUploadModel.columnTotalLength)));
                result.add(chunkUpload);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Maps each launch download row into a model, field by field, on the same empty-list terms as
     * the chunk queries.
     */
    public List<LaunchDownloadModel> queryLaunchDownloads(String resourceId) {
        List<LaunchDownloadModel> result = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, String.format("SELECT * FROM %s WHERE %s = ?", "LaunchDownloadInfo", LaunchDownloadModel.columnId),
                    new String[]{resourceId});
            while (cursor.moveToNext()) {
                LaunchDownloadModel launchDownload = new LaunchDownloadModel();
                launchDownload.setId(cursor.getString(cursor.getColumnIndex(LaunchDownloadModel.columnId)));
                launchDownload.setUrl(cursor.getString(cursor.getColumnIndex(LaunchDownloadModel.columnUrl)));
                launchDownload.setLocalPath(cursor.getString(cursor.getColumnIndex(LaunchDownloadModel.columnLocalPath)));
                launchDownload.setSofar(cursor.getLong(cursor.getColumnIndex(LaunchDownloadModel.columnSofar)));
                launchDownload.setTotal(cursor.getLong(cursor.getColumnIndex(LaunchDownloadModel.columnTotal)));
                launchDownload.setConnectionCount(cursor.getInt(cursor.getColumnIndex(LaunchDownloadModel.columnConnectionCount)));
                launchDownload.setEtag(cursor.getString(cursor.getColumnIndex(LaunchDownloadModel.columnEtag)));
                launchDownload.setLastModified(cursor.getString(cursor.getColumnIndex(LaunchDownloadModel.columnLastModified)));
                // The flag is stored as an integer. Any nonzero value reads as true and only 0
                // reads as false.
                launchDownload.setSupportBreakPoint(cursor.getInt(cursor.getColumnIndex(LaunchDownloadModel.columnIsSupportBreakPoint)) != 0 ? true : false);
                launchDownload.setState(cursor.getInt(cursor.getColumnIndex(LaunchDownloadModel.columnState)));
                launchDownload.setMd5(cursor.getString(cursor.getColumnIndex(LaunchDownloadModel.columnMd5)));
                result.add(launchDownload);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Maps each launch upload row the same way. As in the chunk upload query, the id comes from
     * the argument.
     */
    public List<LaunchUploadModel> queryLaunchUploads(String resourceID) {
        List<LaunchUploadModel> result = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if(db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, String.format("SELECT * FROM %s WHERE %s = ?", "LaunchUploadInfo", LaunchUploadModel.columnId),
                    new String[]{resourceID});
            while (cursor.moveToNext()) {
                LaunchUploadModel launchUpload = new LaunchUploadModel();
                launchUpload.setId(resourceID);
                launchUpload.setHost(cursor.getString(cursor.getColumnIndex(LaunchUploadModel.columnHost)));
                launchUpload.setLocalPath(cursor.getString(cursor.getColumnIndex(LaunchUploadModel.columnLocalPath)));
                launchUpload.setSofar(cursor.getLong(cursor.getColumnIndex(LaunchUploadModel.columnSofar)));
                launchUpload.setTotal(cursor.getLong(cursor.getColumnIndex(LaunchUploadModel.columnTotal)));
                launchUpload.setConnectionCount(cursor.getInt(cursor.getColumnIndex(LaunchUploadModel.columnConnectionCount)));
                launchUpload.setCompleteTime(cursor.getLong(cursor.getColumnIndex(LaunchUploadModel.columnCompleteTime)));
                // Same integer-to-boolean mapping as the download flag: nonzero means true.
                launchUpload.setSupportBreakPoint(cursor.getInt(cursor.getColumnIndex(LaunchUploadModel.columnIsSupportBreakPoint)) != 0 ? true : false);
                launchUpload.setState(cursor.getInt(cursor.getColumnIndex(LaunchUploadModel.columnState)));
                launchUpload.setMd5(cursor.getString(cursor.getColumnIndex(LaunchUploadModel.columnMd5)));
                launchUpload.setUrl(cursor.getString(cursor.getColumnIndex(LaunchUploadModel.columnUrl)));
                result.add(launchUpload);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Removes the stored slices of one download in a single statement. A sliceCount of zero or
     * less skips the loop and returns false. Example: sliceCount 3 where only slices 1 and 3 exist
     * gives the clause "id = ? or id = ? " with the ids of slices 1 and 3 as params.
     */
    public boolean deleteChunkDownloadSlices(String key, int sliceCount) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        StringBuilder keysBuilder = new StringBuilder();
        List<String> matchedIds = new ArrayList<>();
        List<String> params = new ArrayList<>();
        // slice ids are numbered from 1
        for (int i = 0; i < sliceCount; i++) {
            // Each slice id comes from the resolver, given the base key and the slice number as
            // text.
            String sliceId = TransferManager.getInstance().getPathResolver().resolveId(key, String.valueOf(i + 1));
            // The existence check goes through the manager's TransferDao rather than this DAO's own
            // query. A null result counts the same as no match.
            List<ChunkDownloadModel> downloads = TransferManager.getInstance().getTransferDao().queryChunkDownloads(sliceId);
            // Only slices that still have rows join the clause, so the placeholders and params
            // stay equal in count and order.
            if (downloads != null && downloads.size() > 0) {
                params.add(sliceId);
                keysBuilder.append(ChunkDownloadModel.columnId);
                keysBuilder.append(" = ? ");
                keysBuilder.append("or ");
                matchedIds.add(sliceId);
            }
        }
        // an empty where clause would delete every row of the table
        if (params.isEmpty()) {
            return false;
        }
        String keys = keysBuilder.toString();
        // Each match appends "or " last, and that trailing three-character piece is cut off here.
        // Since params is nonempty at this point, the builder holds at least one full term and is
        // always longer than 3.
        if (keysBuilder.length() > 3) {
            keys = keysBuilder.substring(0, keysBuilder.length() - 3).toString();
        }

        // Returns true when any row was removed. The result is false only if every matched row
        // vanished between the check and the delete.
        int result = NBSSQLiteInstrumentation.delete(db, "ChunkDownloadInfo", keys, params.toArray(new String[0]));
        return result != 0;
    }

    /**
     * Upload counterpart of deleteChunkDownloadSlices, with the same early false for an empty
     * match set or a non-positive sliceCount.
     */
    public boolean deleteChunkUploadSlices(String filePath, String token, int sliceCount) {
        StringBuilder keysBuilder = new StringBuilder();
        List<String> matchedIds = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if(db == null) {
            return false;
        }
        List<String> params = new ArrayList<>();
        // slice ids are numbered from 1
        for (int i = 0; i < sliceCount; i++) {
            // The base key is filePath and token joined as plain strings. For example, "/a.bin"
            // and "t1" give "/a.bint1", and a null part is joined as the text "null".
            String sliceId = TransferManager.getInstance().getPathResolver().resolveId(filePath + token, String.valueOf(i + 1));

            // The existence check goes through the manager's DAO, as in the download variant. A
            // null list counts as no match.
            List<ChunkUploadModel> uploads = TransferManager.getInstance().getTransferDao().queryChunkUploads(sliceId);
            if (uploads != null && uploads.size() > 0) {
                params.add(sliceId);
                keysBuilder.append(ChunkUploadModel.columnId);
                keysBuilder.append(" = ? ");
                keysBuilder.append("or ");
                matchedIds.add(sliceId);
            }
        }
        // an empty where clause would delete every row of the table
        if (params.isEmpty()) {
            return false;
        }

        String keys = keysBuilder.toString();
        // Cuts the trailing "or " from the clause. Because at least one slice matched, the builder
        // is always longer than the three characters being removed.
        if(keysBuilder.length() > 3) {
            keys =  keysBuilder.substring(0, keysBuilder.length() - 3).toString();
        }
        // All matched ids are bound in the order their placeholders were appended. The method
        // returns true when at least one row was deleted.
        int result = NBSSQLiteInstrumentation.delete(db, "ChunkUploadInfo", keys, params.toArray(new String[0]));
        return result != 0;
    }
}
