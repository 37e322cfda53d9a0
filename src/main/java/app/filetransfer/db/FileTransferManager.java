/*
 * Gives the app one static entry point for starting and cancelling transfers run by
 * FileTransferService. init must run first: it stores the context that bindService uses, sets up
 * the pending-callback list, passes the context to TransferManager and registers NetStateReceiver.
 * When no service is bound yet, startTaskWithOptions and cancelTask add a callback that repeats
 * the same call and then request a bind. onServiceConnected stores the service and runs the queued
 * callbacks in order. All state is static and shared: context, transferService and
 * pendingCallbacks.
 */
package app.filetransfer.db;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavex.module.filetransfer.netmonitor.NetStateReceiver;
import com.ralsavex.module.filetransfer.service.FileTransferService;
import filetransfer.listener.DownloadListener2;
import app.log2.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileTransferManager {



    public static Context context;
    /**
     * Makes init's body run at most once; a later call with a different context is ignored.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Null means no bound service, so requests are queued. It is set by onServiceConnected and
     * cleared by onServiceDisconnected or unbindService.
     */
    private static FileTransferService transferService;


    // 服务绑定前排队的操作, 绑定成功后依次执行
    private static volatile List<ServiceReadyCallback> pendingCallbacks;


    /**
     * A request held back until the service is connected.
     */
    public interface ServiceReadyCallback {
        void onReady();
    }


    static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder returned by FileTransferService to be its LocalBinder,
            // which gives direct access to the service object.
            FileTransferService.LocalBinder localBinder = (FileTransferService.LocalBinder) service;
            transferService = localBinder.getService();
            // transferService is assigned before this loop, so each replayed startTaskWithOptions
            // or cancelTask call goes straight to the service instead of queuing again. Clearing
            // the list afterwards stops these callbacks from running again after a later
            // reconnect.
            if (pendingCallbacks != null) {
                for (ServiceReadyCallback pendingCallback : pendingCallbacks) {
                    if (pendingCallback != null) {
                        pendingCallback.onReady();
                    }
                }
                pendingCallbacks.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later calls will queue again and rebind.
            transferService = null;
        }
    };

    /**
     * Uses the static context stored by init. BIND_AUTO_CREATE creates the service if it is not
     * already running.
     */
    public static void bindService() {
        Intent intent = new Intent(context, FileTransferService.class);

        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    public static void init(Context context) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        FileTransferManager.context = context;
        TransferManager.getInstance().setContext(context);
        // startTaskWithOptions and cancelTask add to this list whenever the service is unbound, so
        // it must exist before either is called.
        pendingCallbacks = new java.util.ArrayList<>();

        NetStateReceiver.register(context);
    }

    public static void unbindService() {
        // Unbinds only while a service is held, so a second call does nothing.
        if (transferService != null) {
            context.unbindService(serviceConnection);
            transferService = null;
        }
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        LogUtil2.setDebugEnabled(debugEnabled);
    }

    public static String startTask(String url, String path, DownloadListener2 listener) {

        return startTaskWithOptions(url, path, listener, false, false, null);
    }

    /**
     * With a bound service, the call is forwarded and the service's task id is returned. Otherwise
     * the whole call, with every argument, is queued to run once binding completes.
     */
    public static String startTaskWithOptions(String url, String path, DownloadListener2 listener, boolean resumable, boolean immediate, Intent notificationClickIntent) {

        FileTransferService service = transferService;
        if (service == null) {
            pendingCallbacks.add(new ServiceReadyCallback() {
                @Override
                public void onReady() {
                    startTaskWithOptions(url, path, listener, resumable, immediate, notificationClickIntent);
                }
            });
            bindService();
            // The caller gets the id the task will have (from url and path, as LaunchDownloadTask
            // derives it), before the transfer has actually started, so cancelTask can find it.
            return TransferManager.getInstance().getNameResolver().resolveId(url + path, null);
        }
        return service.startTransfer(url, path, listener, resumable, immediate, notificationClickIntent);

    }

    /**
     * Uses the same queue-and-bind path as startTaskWithOptions. A cancel issued before binding
     * runs after any start calls queued earlier, because the callbacks replay in order.
     */
    public static void cancelTask(String taskId) {
        FileTransferService service = transferService;
        if (service == null) {
            pendingCallbacks.add(new ServiceReadyCallback() {
                @Override
                public void onReady() {
                    cancelTask(taskId);
                }
            });
            bindService();
            return;
        }
        service.stopTransfer(taskId);
    }


}
