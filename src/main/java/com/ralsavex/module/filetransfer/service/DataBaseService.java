/*
 * Applies transfer-table writes on IntentService's single worker thread. enqueueOperation packs an
 * action, a target table and a Bundle into an Intent and starts this service. onHandleIntent
 * unpacks them and calls the matching TransferDao method through TransferManager.getInstance().
 * IntentService handles intents one at a time in arrival order, so writes queued from any thread
 * reach the DAO serially. The action is insert, delete, modify or removeAll, and the target is
 * launchDownload, chunkDownload, launchUpload or chunkUpload; any other pair is silently ignored.
 */
package com.ralsavex.module.filetransfer.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import app.filetransfer.db.FileUtils2;
import app.filetransfer.db.TransferManager;

/**
 * 数据库操作，IntentService 内部处理异步队列消息
 */
public class DataBaseService extends IntentService {

    /**
     * Redirect hook read by every PatchProxy.proxy guard in this class; when a call through it
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The name passed to super labels IntentService's worker thread. The platform instantiates the
     * service through this no-argument constructor, and enqueueOperation's fallback uses it too.
     */
    public DataBaseService() {
        super("DataBaseService");
    }

    /**
     * bundle must carry the keys the chosen action reads: model for insert and modify, taskId for
     * delete and modify, and finalUrl, or host and md5, plus connectionCount for removeAll. A null
     * bundle is still sent, but onHandleIntent drops it.
     */
    public static void enqueueOperation(String actionType, String targetType, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{actionType, targetType, bundle}, null, changeQuickRedirect, true, 21715, new Class[]{String.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from building or starting the intent is printed. If the intent was built
        // but startService failed, the operation is applied directly on the calling thread.
        Intent intent = null;
        try {
            intent = new Intent(TransferManager.applicationContext, DataBaseService.class);
            // onHandleIntent acts only on intents that carry this flag set to true, so any other
            // intent delivered to the service is ignored.
            intent.putExtra("databaseOperation", true);
            intent.putExtra("bundle", bundle);
            intent.putExtra("actionType", actionType);
            intent.putExtra("targetType", targetType);
            // startService returns at once and the write happens later on the worker thread, so
            // the caller cannot rely on the row being written when this method returns.
            TransferManager.applicationContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (intent != null) {
                // The system never creates or attaches the instance made here, so onCreate is
                // skipped. onHandleIntent still works because it reaches the database only through
                // the static TransferManager.
                new DataBaseService().onHandleIntent(intent);
            }
        }
    }

    /**
     * Only forwards to IntentService, whose onCreate sets up the worker thread that onHandleIntent
     * runs on.
     */
    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();

    }

    /**
     * Forwards to IntentService, which queues the intent for the worker thread; the hook guard
     * runs first.
     */
    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 21713, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(intent, startId);
    }

    /**
     * Runs on the worker thread for each queued intent, or inline from enqueueOperation's
     * fallback. It dispatches first on actionType and then on targetType, and does nothing for a
     * value outside the listed ones.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21714, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent, or one without the flag, is skipped entirely.
        if (intent != null && intent.getBooleanExtra("databaseOperation", false)) {
            Bundle bundle = intent.getBundleExtra("bundle");
            // Without a bundle no action runs at all, removeAll included, because every branch
            // reads its arguments from it.
            if (bundle != null) {
                String actionType = intent.getStringExtra("actionType");
                String targetType = intent.getStringExtra("targetType");
                if ("insert".equals(actionType)) {
                    // 插入
                    if ("launchDownload".equals(targetType)) {
                        // The model stored under key model must be of the class that matches
                        // targetType, because the generic getParcelable result is cast at this
                        // assignment. A null model skips the insert.
                        LaunchDownloadModel launchDownloadModel = bundle.getParcelable("model");
                        if (launchDownloadModel != null) {
                            TransferManager.getInstance().getTransferDao().insertLaunchDownload(launchDownloadModel);
                        }
                    } else if ("chunkDownload".equals(targetType)) {
                        ChunkDownloadModel chunkDownloadModel = bundle.getParcelable("model");
                        if (chunkDownloadModel != null) {
                            TransferManager.getInstance().getTransferDao().insertChunkDownload(chunkDownloadModel);
                        }
                    } else if ("launchUpload".equals(targetType)) {
                        LaunchUploadModel launchUploadModel = bundle.getParcelable("model");
                        if (launchUploadModel != null) {
                            TransferManager.getInstance().getTransferDao().insertLaunchUpload(launchUploadModel);
                        }
                    } else if ("chunkUpload".equals(targetType)) {
                        ChunkUploadModel chunkUploadModel = bundle.getParcelable("model");
                        if (chunkUploadModel != null) {
                            TransferManager.getInstance().getTransferDao().insertChunkUpload(chunkUploadModel);
                        }
                    }

                } else if ("delete".equals(actionType)) {
                    // 删除
                    String taskId = bundle.getString("taskId");
                    // A blank taskId aborts the delete for every target, so no table is touched.
                    if (FileUtils2.isBlank(taskId)) {
                        return;
                    }
                    if ("launchDownload".equals(targetType)) {
                        TransferManager.getInstance().getTransferDao().deleteLaunchDownloadByKey(taskId);
                    } else if ("chunkDownload".equals(targetType)) {
                        TransferManager.getInstance().getTransferDao().deleteChunkDownloadByKey(taskId);
                    } else if ("launchUpload".equals(targetType)) {
                        TransferManager.getInstance().getTransferDao().deleteLaunchUploadByKey(taskId);
                    } else if ("chunkUpload".equals(targetType)) {
                        TransferManager.getInstance().getTransferDao().deleteChunkUploadByKey(taskId);
                    }

                } else if ("modify".equals(actionType)) {
                    // 修改
                    String taskId = bundle.getString("taskId");
                    // Unlike delete, taskId gets no check here. It goes to the update exactly as
                    // read, null when the key is absent, and only a null model skips the update.
                    if ("launchDownload".equals(targetType)) {
                        LaunchDownloadModel newLaunchDownloadModel = bundle.getParcelable("model");
                        if (newLaunchDownloadModel != null) {
                            TransferManager.getInstance().getTransferDao().updateLaunchDownload(taskId, newLaunchDownloadModel);
                        }
                    } else if ("chunkDownload".equals(targetType)) {
                        ChunkDownloadModel newChunkDownloadModel = bundle.getParcelable("model");
                        if (newChunkDownloadModel != null) {
                            TransferManager.getInstance().getTransferDao().updateChunkDownload(taskId, newChunkDownloadModel);
                        }
                    } else if ("launchUpload".equals(targetType)) {
                        LaunchUploadModel newLaunchUploadModel = bundle.getParcelable("model");
                        if (newLaunchUploadModel != null) {
                            TransferManager.getInstance().getTransferDao().updateLaunchUpload(taskId, newLaunchUploadModel);
                        }
                    } else if ("chunkUpload".equals(targetType)) {
                        ChunkUploadModel newChunkUploadModel = bundle.getParcelable("model");
                        if (newChunkUploadModel != null) {
                            TransferManager.getInstance().getTransferDao().updateChunkUpload(taskId, newChunkUploadModel);
                        }
                    }

                } else if ("removeAll".equals(actionType)) {
                    // 删除全部
                    if ("launchDownload".equals(targetType)) {
                        // removeAll is handled only for the two launch targets and deletes the
                        // chunk rows selected by these keys; the chunk targets fall through with
                        // no effect.
                        String finalUrl = bundle.getString("finalUrl");
                        // Bundle.getInt gives 0 when connectionCount is absent, and that 0 is
                        // passed on unchanged; the same holds for the upload branch.
                        int connectionCount = bundle.getInt("connectionCount");
                        TransferManager.getInstance().getTransferDao().deleteChunkDownloadSlices(finalUrl, connectionCount);
                    } else if ("launchUpload".equals(targetType)) {
                        // Upload chunk rows are selected by host, md5 and connectionCount instead
                        // of by a URL.
                        String host = bundle.getString("host");
                        String md5 = bundle.getString("md5");
                        int connectionCount = bundle.getInt("connectionCount");
                        TransferManager.getInstance().getTransferDao().deleteChunkUploadSlices(host, md5, connectionCount);
                    }

                }
            }
        }
    }
}
