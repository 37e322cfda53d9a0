/*
 * Runs each start request on a single background thread. onCreate starts a HandlerThread and binds
 * a ServiceHandler to its looper. onStartCommand passes each intent to onStart, which queues it as
 * a message, and the handler calls the subclass's onHandleIntent once per message in arrival
 * order. The sticky flag decides whether the system should redeliver the last intent after the
 * process is killed.
 */
package com.dortefen.lego.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public abstract class BaseService extends Service {

    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private String threadName;
    private boolean sticky;

    public BaseService(String name) {
        threadName = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread name carries the name the subclass gave, so each service's worker thread can
        // be told apart.
        HandlerThread thread = new HandlerThread("Service[" + threadName + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // Stops the worker thread; messages still queued at this point are dropped without
        // reaching onHandleIntent.
        looper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Runs on the main thread; it only queues the work so the caller returns at once.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_REDELIVER_INTENT when sticky is true, otherwise START_NOT_STICKY.
        return sticky ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    protected abstract void onHandleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @NBSInstrumented
    private final class ServiceHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public ServiceHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            onHandleIntent((Intent) message.obj);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

}
