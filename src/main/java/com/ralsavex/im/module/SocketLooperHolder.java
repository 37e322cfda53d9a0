/*
 * Keeps one HandlerThread whose Looper is handed out only between start and stop. start quits any
 * existing thread and starts a new one. stop only clears the flag, so getLooper2 returns null
 * while the thread keeps running. All access goes through the InstanceHolder singleton.
 */
package com.ralsavex.im.module;

import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 唯一的线程而已。
 */
public class SocketLooperHolder {
    private HandlerThread looperThread;
    private boolean started = false;

    @NonNull
    private HandlerThread ensureThread() {
        // Reached only from the synchronized start and getLooper2, which guard the lazily created
        // field.
        if (looperThread == null) {
            looperThread = new HandlerThread("im_socket_handler_thread");
        }
        // A thread is started only when it is not yet alive, so a running thread is never started
        // twice.
        if (!looperThread.isAlive()) {
            looperThread.start();
        }
        return looperThread;
    }

    private void releaseThread() {
        if (looperThread != null) {
            looperThread.quit();
            looperThread = null;
        }
        ensureThread();
    }

    @Nullable
    public synchronized Looper getLooper2() {
        if (!started) {
            return null;
        }
        return ensureThread().getLooper();
    }

    /*default*/ synchronized void start() {
        started = true;
        releaseThread();
    }

    /*default*/ synchronized void stop() {
        started = false;
    }

    private SocketLooperHolder() {

    }

    public static class InstanceHolder {
        private static SocketLooperHolder instance = new SocketLooperHolder();

        public static SocketLooperHolder getInstance() {
            return instance;
        }
    }
}
