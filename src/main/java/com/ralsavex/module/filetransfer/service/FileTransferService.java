/*
 * Exposes file transfers to bound clients. A LocalBinder hands back this Service object, whose
 * startTransfer and stopTransfer delegate to the TransferManager singleton. While bound, the
 * service is registered with NetStateReceiver and forwards network changes and disconnects to
 * TransferManager. A static Handler on the main looper is created on the first getHandler call and
 * then shared. Through that handler, FileTransferService$ServiceHandler delivers listener
 * callbacks.
 */
package com.ralsavex.module.filetransfer.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.filetransfer.netmonitor.NetStateListener;
import com.ralsavex.module.filetransfer.netmonitor.NetStateReceiver;
import com.ralsavex.module.filetransfer.netmonitor.NetUtils;

import app.filetransfer.db.TransferManager;
import app.filetransfer.db.TransferTask;
import filetransfer.listener.DownloadListener2;
import app.filetransfer.notify.NotificationHelper;

/**
 * 提供文件传输相关服务到上层 App
 */
public class FileTransferService extends Service implements NetStateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public class LocalBinder extends Binder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns the outer instance directly, so binding gives a usable object only to clients in
         * the same process.
         */
        public FileTransferService getService() {
            return FileTransferService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    /**
     * Static, so one handler serves every instance and outlives any single service object.
     */
    private static Handler handler;

    @SuppressLint("HandlerLeak")
    private static Handler createHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21724, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // Built on the main looper, which is why listener callbacks run on the main thread.
        return new FileTransferService$ServiceHandler(Looper.getMainLooper());
    }

    /**
     * synchronized on the class makes the null check and the assignment atomic, so concurrent
     * first calls still create a single handler.
     */
    public synchronized static Handler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21725, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }

    @Override
    public void onNetStateChanged(NetUtils.NetType netType) {
        if (PatchProxy.proxy(new Object[]{netType}, this, changeQuickRedirect, false, 21717, new Class[]{NetUtils.NetType.class}, Void.TYPE).isSupported) {
            return;
        }
        TransferManager.getInstance().onNetworkChanged(netType);
    }

    @Override
    public void onNetDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TransferManager.getInstance().onNetworkDisconnected();
    }

    /**
     * 开始下载任务
     */
    public String startTransfer(String url, String localSaveDir, DownloadListener2 downloadListener, boolean supportBreakPoint,
                                boolean needNotification, Intent startIntent) {
        // The booleans are boxed as Byte 1 or 0 for the hook's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, localSaveDir, downloadListener, new Byte(supportBreakPoint ? (byte) 1 : (byte) 0), new Byte(needNotification ? (byte) 1 : (byte) 0), startIntent}, this, changeQuickRedirect, false, 21719, new Class[]{String.class, String.class, DownloadListener2.class, Boolean.TYPE, Boolean.TYPE, Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns whatever TransferManager.startTask returns; the service keeps no state of its
        // own for the task.
        return TransferManager.getInstance().startTask(url, localSaveDir, downloadListener, supportBreakPoint, needNotification, startIntent);
    }

    /**
     * 停止某个传输任务
     */
    public void stopTransfer(String taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 21722, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unknown taskId leaves everything untouched. Otherwise the task is stopped with false,
        // dropped from TransferManager, and its notification cancelled, in that order.
        TransferTask transferTask = TransferManager.getInstance().getTask(taskId);
        if (transferTask != null) {
            transferTask.stop(false);
            TransferManager.getInstance().removeTask(taskId);
            NotificationHelper.cancelNotification(taskId);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21716, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        // 绑定了 service 后再添加网络状态变化监听器
        NetStateReceiver.addListener(this);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21726, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // 解绑了 service 后再移除网络状态变化监听器
        NetStateReceiver.removeListener(this);
        // The base Service.onUnbind returns false, so onRebind is not requested for later
        // bindings.
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly
        // calling this with a null intent, which is ignored here. This method has no hook guard,
        // unlike the others.
        return START_STICKY;
    }
}
