/*
 * Keeps request and command callbacks in a map keyed by int, usually the request seq, and routes
 * results to them. notifyMessage delivers a response to one key, notifyException delivers a
 * failure to one key, and notifyAllException delivers a failure to every registered callback. None
 * of them removes the entry; that is left to unregister. Map access is guarded by the instance
 * lock. Callbacks run on a five-thread pool, except login callbacks, which run on the calling
 * thread.
 */
package com.ralsavex.im.module.socket.listener;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.packet.BaseResponse2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 每一个request都会给MsgListenerCenterImpl设置一个listener ，当得到了response后回调通知这个listener
 * 在有些情况下会被提前remove掉，比如发包失败或response回来了。
 */
public class MsgListenerCenter {
    /**
     * Keyed by seq or by command index. One key holds at most one callback, and a later register
     * replaces it.
     */
    private SparseArray<ResponseCallback> listeners = new SparseArray<>();
    /**
     * Runs non-login callbacks, so callbacks for different keys may run concurrently and in any
     * order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Returns whether a callback is still registered for seq, without removing it. A
     * TimeoutListener already marked responded is only logged as finishing.
     */
    public synchronized boolean checkTimeOut(int seq) {
        ResponseCallback listener = listeners.get(seq);
        if (listener != null) {
            if (listener instanceof TimeoutListener) {
                TimeoutListener timeoutListener = (TimeoutListener) listener;
                if (timeoutListener.isResponded()) {
                    Command command = timeoutListener.getCommand();
                    SocketEventLogger.logEvent("socket", "checkTimeOutFinish", "seq", String.valueOf(seq),
                            "cmd", command != null ? command.getCmd() : "null", "subCmd", command != null ? command.getSubCmd() : "null");
                }
            }
            return true;
        }
        return false;
    }

    public synchronized void notifyMessage(final int key, final BaseResponse2 response) {
        if (response == null) {
            return;
        }
        final ResponseCallback listener = listeners.get(key);
        if (listener == null) {
            SocketEventLogger.logEvent("socket", "notifyListenerIsNull",
                    "cmd", response.getTimeout() == null ? "" : response.getTimeout().toString(), "seq", String.valueOf(key));
            return;
        }

        Logger.logObject("onGetMessage response= ", response);

        // Marked before dispatch, so checkTimeOut can see that the response arrived even while the
        // callback is still queued on the pool.
        if (listener instanceof TimeoutListener) {
            ((TimeoutListener) listener).setResponded(true);
        }
        // The login callback runs while this method still holds the instance lock. Other register,
        // unregister and notifyMessage calls wait until it returns.
        if (CommandRegistry.zzuserLogin.equals(response.getTimeout())) {
            //登录的response在当前线程直接回调
            listener.handle(response);
        } else {
            // Exceptions thrown by the callback are caught and only logged; notifyMessage has
            // already returned by then.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.handle(response);
                    } catch (Throwable throwable) {
                        SocketEventLogger.logEvent("socket", "notifyListenerException",
                                "cmd", response.getTimeout() == null ? "" : response.getTimeout().toString(), "seq", String.valueOf(key),
                                "throwable", String.valueOf(throwable));
                    }
                }
            });
        }
    }

    public void notifyAllException(IException e) {
        final SparseArray<ResponseCallback> snapshot;
        synchronized (this) {
            // Copied under the lock and iterated outside it, so callbacks may register or
            // unregister without disturbing the loop. All callbacks run on the calling thread.
            snapshot = listeners.clone();
        }
        SocketEventLogger.logEvent("socket", "notifyAllExp", "exp", String.valueOf(e), "size", String.valueOf(snapshot.size()));
        for (int i = 0; i < snapshot.size(); i++) {
            ResponseCallback listener = snapshot.valueAt(i);
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }

    /**
     * ！！！！！ onfailure 这个包如果不发出去，表现的场景等同于服务器返回了一个错误码。
     */
    public void notifyException(final int key, @Nullable final IException e) {
        Object temp;
        synchronized (this) {
            // Read under the lock, but onFailure is called after the lock is released.
            temp = listeners.get(key);
        }
        // instanceof also rejects null, so an unknown key is only logged.
        if (!(temp instanceof ResponseCallback)) {
            SocketEventLogger.logEvent("socket", "sendPackageFail", "key", ""+key, "temp", (temp != null) ? temp.toString() : "");
            return;
        }
        final ResponseCallback listener = (ResponseCallback) temp;

        if (listener instanceof TimeoutListener) {
            ((TimeoutListener) listener).setResponded(true);
        }
        SocketEventLogger.logEvent("socket", "sendPackageFail",
                "seq", String.valueOf(key),
                "cmd", e == null ? "noExp" : e.getCmd(),
                "subcmd", e == null ? "noExp" : e.getSubCmd(),
                "data", e == null ? "noExp" : e.getData(),
                "expdetail", e == null ? "noExp" : e.getMessage(),
                "listenerNoNull", listener == null ? "false" : "true" + "",
                "code", e == null ? "noExp" : e.getCode() + "");

        // Login is detected from the exception's cmd and subCmd, and both must match zzuserLogin.
        // A null exception or a missing field falls through to the pool.
        if (e != null && e.getCmd() != null && e.getSubCmd() != null) {
            Command command = CommandRegistry.zzuserLogin;
            if (command.getCmd().equals(e.getCmd()) && command.getSubCmd().equals(e.getSubCmd())) {
                //登录的失败在当前线程直接回调
                listener.onFailure(e);
                return;
            }
        }

        // The listener may receive a null exception here.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onFailure(e);
                } catch (Throwable
                        throwable) {
                    SocketEventLogger.logEvent("socket", "notifyExpListenerException",
                            "cmd", e == null || e.getCmd() == null ? "" : e.getCmd().toString(), "seq", String.valueOf(key),
                            "throwable", String.valueOf(throwable));
                }
            }
        });
    }

    /**
     * A null listener is ignored and leaves any existing entry for seq in place.
     */
    public synchronized void register(int seq, ResponseCallback listener) {
        if (listener == null) {
            return;
        }
        Logger.log("sockettiaoshi MsgListenerCenterImpl register " + listener);
        listeners.put(seq, listener);
    }

    /**
     * Removing a key that is absent does nothing.
     */
    public synchronized void unregister(int seq) {
        Logger.log("sockettiaoshi MsgListenerCenterImpl unregister " + seq);
        listeners.remove(seq);
    }
}
