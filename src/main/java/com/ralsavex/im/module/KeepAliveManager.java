/*
 * Sends heartbeats as pull requests from a ScheduledTask registered with TaskScheduler. When two
 * heartbeats are more than 210000 ms apart, it tells ConnectionMonitor to disable keep-alive.
 * start() registers the task with loop limit -1, setKeepAliveLoops() re-registers it with the
 * given count and may send one heartbeat at once, and close() unregisters it. The lifecycle
 * callbacks act only while the monitor reports the connection valid: foreground calls start(), and
 * background sets the limit to 3 loops. lastKeepAliveTime is shared by the tick callback and these
 * methods.
 */
package com.ralsavex.im.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.module.interf.ConnectionController;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import scheduler.ScheduledTask;
import scheduler.TaskListener;
import scheduler.TaskScheduler;

/**
 * 心跳策略
 */
public class KeepAliveManager implements ConnectionController {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time of the last heartbeat in ms, or -1 when there is none; while it is -1 the 210000 ms gap
     * check is skipped.
     */
    private long lastKeepAliveTime = -1;

    /**
     * Built with 3 * 60 * 1000L = 180000 ms and loop limit -1, so the 210000 ms gap tests allow 30
     * s beyond that spacing.
     */
    private ScheduledTask keepAliveTask = new ScheduledTask("keepAliveStrategy", 3 * 60 * 1000L, -1, new TaskListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(ScheduledTask task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 17626, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log("sockettiaoshi 定时器到时，发送心跳");
            SocketEventLogger.logEvent("socket", "sendKeepAlive", "isValid", "" + ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid(), "lastTime", "" + (System.currentTimeMillis() - lastKeepAliveTime));
            // Ticks while the connection is invalid send nothing and leave lastKeepAliveTime
            // unchanged.
            if (!ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid()) return;
            // Example: a previous heartbeat 215000 ms ago exceeds 210000, so keep-alive is
            // disabled, and a later checkConnection can then mark the connection invalid.
            if (lastKeepAliveTime != -1 && System.currentTimeMillis() - lastKeepAliveTime > 210000L) {
                ConnectionMonitor.ConnectionMonitorHolder.getInstance().setKeepAliveEnabled(false);
            }
            lastKeepAliveTime = System.currentTimeMillis();
            RequestFactory.createPullRequest().send(); // the envelope carries the current uid
        }

        @Override
        public void onFinish(ScheduledTask task) {
        }

        @Override
        public void onCancel(ScheduledTask task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 17627, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log("sockettiaoshi 定时器到时，取消发送心跳");
        }
    });

    @Override
    public void onAppForeground() {


        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isValid = ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid();
        Logger.logFormat("socket KeepAlive onAppFore isValid=%s", isValid);
        if (!isValid) return;
        start();
    }

    @Override
    public void onAppBackground() {
        
        
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isValid = ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid();
        Logger.logFormat("socket KeepAlive onAppBg isValid=%s", isValid);
        if (!isValid) return;
        // Replaces the -1 limit used in the foreground with a count of 3.
        setKeepAliveLoops(3);
    }

    @Override
    public void setKeepAliveLoops(int times) {
        if (PatchProxy.proxy(new Object[]{new Integer(times)}, this, changeQuickRedirect, false, 17622, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SocketEventLogger.logEvent("socket", "keepAliveStop", "times", "" + times);
        // A heartbeat goes out here only while valid, for a positive count, and when the task is
        // already registered; otherwise the call only sets the limit and registers.
        if (ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid() && times > 0 && TaskScheduler.getInstance().isRegistered(keepAliveTask)) {
            if (lastKeepAliveTime != -1 && System.currentTimeMillis() - lastKeepAliveTime > 210000L) {
                ConnectionMonitor.ConnectionMonitorHolder.getInstance().setKeepAliveEnabled(false);
            }
            RequestFactory.createPullRequest().send(); // the envelope carries the current uid
            // Logged before lastKeepAliveTime is updated, so lastTime shows the gap since the
            // previous heartbeat.
            SocketEventLogger.logEvent("socket", "sendKeepAlive", "isValid", "" + ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid(), "lastTime", "" + (System.currentTimeMillis() - lastKeepAliveTime), "from", "stop");
            lastKeepAliveTime = System.currentTimeMillis();
        }
        // A count of 0 or less clears the timestamp, so the next gap check is skipped.
        if (times <= 0) lastKeepAliveTime = -1;
        // The task is registered on every call, whether or not it already was.
        keepAliveTask.setMaxLoop(times);
        TaskScheduler.getInstance().register(keepAliveTask);
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("socket KeepAlive close");
        TaskScheduler.getInstance().unregister(keepAliveTask);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A registered task that already has limit -1 is left alone, so repeated foreground calls
        // do not reset lastKeepAliveTime.
        if (TaskScheduler.getInstance().isRegistered(keepAliveTask) && keepAliveTask.getMaxLoop() == -1) return;
        // A registered task with a finite limit, as set in the background, gets the gap check and
        // a log entry but no immediate heartbeat here.
        if (ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid() && TaskScheduler.getInstance().isRegistered(keepAliveTask)) {
            if (lastKeepAliveTime != -1 && System.currentTimeMillis() - lastKeepAliveTime > 210000L) {
                ConnectionMonitor.ConnectionMonitorHolder.getInstance().setKeepAliveEnabled(false);
            }
            SocketEventLogger.logEvent("socket", "sendKeepAlive", "isValid", "" + ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid(), "lastTime", "" + (System.currentTimeMillis() - lastKeepAliveTime), "from", "start");
        }
        // Setting the timestamp to now means the next gap check compares against this call, not
        // against the last heartbeat actually sent.
        lastKeepAliveTime = System.currentTimeMillis();
        keepAliveTask.setMaxLoop(-1);
        TaskScheduler.getInstance().register(keepAliveTask);
    }
}
