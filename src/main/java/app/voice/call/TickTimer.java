/*
 * Reports the time elapsed since start to registered TickListeners about once a second. start
 * records SystemClock.elapsedRealtime and posts a message to a TickHandler, whose handleMessage
 * calls notifyTick and then reschedules itself. stopTicking removes pending messages but keeps the
 * listeners, while release also drops the listener list, the handler and the shared instance.
 */
package app.voice.call;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 *Title: TickTimer</p>
 *
 *Description: 计时器
 */
public class TickTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance with double-checked locking; release sets it back to null, so
     * the next getInstance builds a fresh timer.
     */
    private volatile static TickTimer instance;

    /**
     * 计时器触发handler
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;

    private long startTime;

    /**
     * 接受回调的列表
     */
    private List<TickListener> tickListeners;

    public static TickTimer getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25643, new Class[0], TickTimer.class);
        if (proxy.isSupported) {
            return (TickTimer) proxy.result;
        }
        if (instance == null) {
            synchronized (TickTimer.class) {
                if (instance == null) {
                    instance = new TickTimer();
                }
            }
        }
        return instance;
    }

    public TickTimer() {
        tickListeners = new ArrayList<>();
        // The no-argument Handler constructor binds to the calling thread's Looper, so the timer
        // must be constructed on a thread that has one.
        handler = new TickHandler(this);
    }

    public synchronized void addTickListener(TickListener tickListener) {
        if (PatchProxy.proxy(new Object[]{tickListener}, this, changeQuickRedirect, false, 25647, new Class[]{TickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // After release the list is null, so listeners added from then on are silently dropped.
        if (tickListeners == null || tickListener == null)
            return;
        tickListeners.add(tickListener);
    }

    public void stopTicking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tickListeners != null) {
            tickListeners.clear();
            tickListeners = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        instance = null;
    }

    /**
     * 同步回调到所有的listeners
     */
    public synchronized void notifyTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The interval is measured from the last start; for example, a start at 5000 ms and a tick
        // at 8000 ms reports 3000. Before any start, startTime is 0.
        long interval = SystemClock.elapsedRealtime() - startTime;
        if (tickListeners != null) {
            // Iterating over a copy lets a listener add or remove listeners inside onTick without
            // a ConcurrentModificationException.
            for (TickListener tickListener : new ArrayList<>(tickListeners)) {
                tickListener.onTick(interval);
            }
        }
    }

    public synchronized void removeTickListener(TickListener tickListener) {
        if (PatchProxy.proxy(new Object[]{tickListener}, this, changeQuickRedirect, false, 25648, new Class[]{TickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tickListeners != null) {
            tickListeners.remove(tickListener);
        }
    }

    /**
     * 开始计时
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        // The first message is sent immediately, so the first tick reports about 0 ms; calling
        // start again resets startTime and posts another message, which begins a second
        // self-rescheduling chain.
        handler.sendMessage(Message.obtain());
    }

}
