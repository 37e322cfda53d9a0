/*
 * Runs every start request on one background HandlerThread, created in onCreate and stopped in
 * onDestroy, so subclasses handle intents one at a time in arrival order, off the main thread.
 * onStartCommand forwards to onStart, which queues the intent as a message; the handler passes it
 * on to handleIntent. The service cannot be bound.
 */
package com.ralsavex.module.lego4apm.service;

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

/**
 * 简化Service的实现类，内部使用HandlerThread，handleIntent在handler线程内执行，
 * 不阻塞主线程。
 */
public abstract class BaseService extends Service {

    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private String threadName;
    /**
     * True selects START_REDELIVER_INTENT from onStartCommand, false selects START_NOT_STICKY.
     */
    private boolean redeliver;

    public BaseService(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("Service[" + threadName + "]");
        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler can be
        // built right after start.
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // quit drops messages still queued, so intents not yet handled are discarded.
        looper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // arg1 carries the startId, but only the intent reaches handleIntent.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @NBSInstrumented
    private final class ServiceHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            handleIntent((Intent) msg.obj);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Always called on the handler thread, one call at a time, so implementations can keep state
     * in fields without locking.
     */
    protected abstract void handleIntent(Intent intent);

}
