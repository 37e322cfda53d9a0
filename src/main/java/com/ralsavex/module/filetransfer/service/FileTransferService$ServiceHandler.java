/*
 * Turns TransferTask messages into listener callbacks on the looper the handler was built with,
 * which FileTransferService gives as the main looper. handleMessage first copies the listener
 * lists, the four models, the exception and the retry count out of msg.obj. It then switches on
 * msg.what to pick the event and checks the task state to pick which side and level receive it.
 * Download events go to the download listeners and upload events to the upload listeners, in list
 * order, with null entries skipped. A message whose what or state matches no branch is dropped
 * without a callback.
 */
package com.ralsavex.module.filetransfer.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import app.filetransfer.db.FileUtils2;
import filetransfer.listener.DownloadListener2;
import filetransfer.listener.TransferTask;
import filetransfer.listener.UploadListener;
import app.log2.LogUtil2;

import java.util.List;

/**
 * 将消息分发给各个下载、上传监听器，所以各个监听器的方法都在主线程中执行
 */
@NBSInstrumented
public class FileTransferService$ServiceHandler extends Handler {

    /**
     * Redirect hook checked at the start of handleMessage; when it reports isSupported, no
     * listener is called for that message.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-instance inspector used by the NBSRunnableInstrumentation calls that bracket
     * handleMessage; transient keeps it out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Package-private: it is built through FileTransferService.createHandler, which passes the
     * main looper.
     */
    FileTransferService$ServiceHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // preRunMethod is matched by a sufRunMethod on both normal exits, the early return below
        // and the end of the method, so each run that completes is closed.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21727, new Class[]{Message.class}, Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // The base Handler.handleMessage does nothing; all dispatch happens in the switch below.
        super.handleMessage(msg);
        List<DownloadListener2> downloadListeners = null;
        List<UploadListener> uploadListeners = null;
        LaunchDownloadModel launchDownloadModel = null;
        ChunkDownloadModel chunkDownloadModel = null;
        LaunchUploadModel launchUploadModel = null;
        ChunkUploadModel chunkUploadModel = null;
        Exception exception = null;
        // Without a TransferTask in msg.obj, every field keeps this default: null lists and
        // models, no exception, retry count 0 and state 0.
        int reTryCount = 0;
        int preState = 0;
        // A null obj skips extraction and leaves the defaults in place.
        if (msg.obj != null) {
            // 消息中的数据
            try {
                // If obj is not a TransferTask, the cast throws before any value is copied. The
                // exception is logged and the switch still runs with the defaults.
                TransferTask transferMessage = (TransferTask) msg.obj;
                // The state is a message kind: PENDING launch download, RUNNING chunk download,
                // PAUSED launch upload, DONE chunk upload. It decides which listener list is called
                // and which model is passed.
                preState = transferMessage.getState();
                downloadListeners = transferMessage.getDownloadListeners();
                uploadListeners = transferMessage.getUploadListeners();
                launchDownloadModel = transferMessage.getLaunchDownloadModel();
                chunkDownloadModel = transferMessage.getChunkDownloadModel();
                launchUploadModel = transferMessage.getLaunchUploadModel();
                chunkUploadModel = transferMessage.getChunkUploadModel();
                exception = transferMessage.getException();
                // The retry count is read only by what 9, which passes it to onTaskFailed.
                reTryCount = transferMessage.getRetryCount();
            } catch (Exception e) {
                // 接收到消息，但消息中数据类型不正确
                LogUtil2.logTrace("FileTransferService 中 handler 接收到消息，但消息中数据类型不正确");
            }
        }
        // msg.what 为事件类型，消息中的类型决定分发给下载还是上传监听器
        switch (msg.what) {
            // What 0 to 4 and 8 are sent only for launch states, with the task's state as what (1
            // started, 3 stopped, 8 already downloaded). Chunk states are ignored for these.
            case 0:
                // what 0 reports a new file size. Download listeners get the launch download model
                // and upload listeners get the launch upload model.
                if (preState == TransferTask.STATE_PENDING) {
                    // The bound is re-read through FileUtils2.sizeOf on each pass, and each
                    // element is fetched with FileUtils2.getItemAt. An element that comes back
                    // null is skipped, so one missing listener does not stop the rest.
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onFileSizeUpdated(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_PAUSED) {
                    // Upload listeners are reached only through STATE_PAUSED here, and download
                    // listeners only through STATE_PENDING, so a message in either chunk state
                    // gets no callback for this event.
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onFileSizeUpdated(launchUploadModel);
                        }
                    }
                }
                break;
            case 1:
                // what 1 carries progress. As with the other launch-level events, only the launch
                // model is passed, never a chunk model.
                if (preState == TransferTask.STATE_PENDING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onTaskProgress(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_PAUSED) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onTaskProgress(launchUploadModel);
                        }
                    }
                }
                break;
            case 2:
                // what 2 announces a created task to the same two launch-level lists.
                if (preState == TransferTask.STATE_PENDING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onTaskCreated(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_PAUSED) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onTaskCreated(launchUploadModel);
                        }
                    }
                }
                break;
            case 3:
                // what 3 maps to a different callback on each side: onTaskStopped for download
                // listeners and onTaskStarted for upload listeners.
                if (preState == TransferTask.STATE_PENDING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onTaskStopped(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_PAUSED) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onTaskStarted(launchUploadModel);
                        }
                    }
                }
                break;
            case 4:
                // what 4 calls onTaskPaused on both sides with the launch model of that side.
                if (preState == TransferTask.STATE_PENDING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onTaskPaused(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_PAUSED) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onTaskPaused(launchUploadModel);
                        }
                    }
                }
                break;
            case 5:
                // what 5 reaches download listeners only. STATE_PENDING calls onTaskSuccess with
                // the launch download model, and STATE_RUNNING calls onChunkFinished with the
                // chunk download model. STATE_PAUSED and STATE_DONE get no callback.
                if (preState == TransferTask.STATE_PENDING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onTaskSuccess(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_RUNNING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onChunkFinished(chunkDownloadModel);
                        }
                    }
                }
                break;
            case 6:
                // what 6 is the upload counterpart of 5. STATE_PAUSED calls onTaskSuccess with the
                // launch upload model and STATE_DONE calls onChunkFinished with the chunk upload
                // model. Download states get nothing.
                if (preState == TransferTask.STATE_PAUSED) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onTaskSuccess(launchUploadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_DONE) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onChunkFinished(chunkUploadModel);
                        }
                    }
                }
                break;
            // What 7 (done) reaches both sides and both levels. Download listeners hear it as
            // onTaskPaused and onChunkStarted, the callbacks their callers take for a finished task
            // and chunk; upload listeners get onTaskStopped and onChunkStopped.
            case 7:
                if (preState == TransferTask.STATE_PENDING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onTaskPaused(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_RUNNING) {
                    // Each state branch passes the model matching its side and level, so a chunk
                    // message must carry its chunk model; otherwise the listener receives whatever
                    // the getter returned, null included.
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onChunkStarted(chunkDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_PAUSED) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onTaskStopped(launchUploadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_DONE) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onChunkStopped(chunkUploadModel);
                        }
                    }
                }
                break;
            case 8:
                // what 8 calls onTaskStarted on download listeners but onTaskRetry on upload
                // listeners.
                if (preState == TransferTask.STATE_PENDING) {
                    for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                        DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                        if (downloadListener != null) {
                            downloadListener.onTaskStarted(launchDownloadModel);
                        }
                    }
                } else if (preState == TransferTask.STATE_PAUSED) {
                    for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                        UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                        if (uploadListener != null) {
                            uploadListener.onTaskRetry(launchUploadModel);
                        }
                    }
                }
                break;
            case 9:
                // what 9 reports a failure together with the exception and the retry count.
                // Without an exception the message is dropped for both sides, so a sender must
                // attach one for failures to be heard.
                if (exception != null) {
                    if (preState == TransferTask.STATE_PENDING) {
                        for (int i = 0; i < FileUtils2.sizeOf(downloadListeners); i++) {
                            DownloadListener2 downloadListener = FileUtils2.getItemAt(downloadListeners, i);
                            if (downloadListener != null) {
                                downloadListener.onTaskFailed(launchDownloadModel, exception, reTryCount);
                            }
                        }
                    } else if (preState == TransferTask.STATE_PAUSED) {
                        for (int i = 0; i < FileUtils2.sizeOf(uploadListeners); i++) {
                            UploadListener uploadListener = FileUtils2.getItemAt(uploadListeners, i);
                            if (uploadListener != null) {
                                uploadListener.onTaskFailed(launchUploadModel, exception, reTryCount);
                            }
                        }
                    }
                }
                break;
            // Any other what is ignored, and sufRunMethod below still runs for it.
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
