/*
 * Decides whether the socket connection should still count as valid, and holds that flag for
 * KeepAliveManager and other callers. setValid(true) stamps lastSuccessTime and clears highSpeed.
 * checkConnection returns early if a success was recorded within five keep-alive intervals;
 * otherwise it marks the connection invalid when highSpeed is set, when keep-alive is disabled, or
 * when a download rate measured across two calls exceeds 30 KB/s. valid and lastSuccessTime are
 * written under a lock on the interned string "isValid", while the other synchronized members use
 * the instance monitor.
 */
package com.ralsavex.im.module;

import android.net.TrafficStats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.chat.ChatSdk;
import com.ralsavex.im.module.excep.ExceptionFactory;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.interf.ConfigHolder;

/**
 * 连接监视器
 */
public class ConnectionMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean highSpeed;
    private volatile boolean valid = false;
    /**
     * Time of the last setValid(true) in ms, or -1 when there has been none or after
     * setValid(false).
     */
    private long lastSuccessTime = -1;
    private int errorCode = -1;
    /**
     * KeepAliveManager turns this off when two heartbeats are more than 210 s apart, and
     * checkConnection then marks the connection invalid.
     */
    private boolean keepAliveEnabled = true;

    private long speedSampleStart = -1;
    private long startRxBytes = 0;

    /**
     * Returns device-wide received bytes from TrafficStats.getTotalRxBytes divided by 1024. The
     * per-uid call is only used to test for support. Returns 0 when the context or application
     * info is null, or when the uid count is -1.
     */
    private long readTotalRxKb() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17666, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long rxKb = 0;
        if (ChatSdk.getContext()!=null && ChatSdk.getContext().getApplicationInfo() != null && TrafficStats.getUidRxBytes(ChatSdk.getContext().getApplicationInfo().uid) != -1) {// getUidRxBytes 返回 -1 表示设备不支持
            rxKb = TrafficStats.getTotalRxBytes() / 1024;
        }
        return rxKb;
    }

    private synchronized boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    public synchronized void checkConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the default 15000 ms interval, a success less than 75000 ms ago skips every later
        // check, including rate sampling.
        if (lastSuccessTime != -1 && System.currentTimeMillis() - lastSuccessTime < SocketConfig.getInstance().getKeepAliveInterval() * 5) {
            SocketEventLogger.logEvent("socket", "lastSuccess", "value", "" + lastSuccessTime);
            return;
        }
        if (highSpeed) {
            SocketEventLogger.logEvent("socket", "highSpeed", "value", "" + highSpeed);
            setValid(false);
            return;
        }
        if (!isKeepAliveEnabled()) {
            SocketEventLogger.logEvent("socket", "keepAliveNotWork");
            setValid(false);
            return;
        }

        //速度采样
        if (speedSampleStart == -1) {
            speedSampleStart = System.currentTimeMillis();
            startRxBytes = readTotalRxKb();
            return;
        }
        // Requiring more than 1000 ms also keeps the divisor below from being zero.
        if (System.currentTimeMillis() - speedSampleStart <= 1000) return;//不足一秒
        // A sample older than 1.5 intervals (22500 ms by default) is discarded and a new one is
        // opened instead of being measured.
        if (System.currentTimeMillis() - speedSampleStart >= SocketConfig.getInstance().getKeepAliveInterval() * 1.5f) {//发送一个心跳及以上
            speedSampleStart = System.currentTimeMillis();
            startRxBytes = readTotalRxKb();
            return;
        }

        long currentRxBytes = readTotalRxKb() - startRxBytes;//kb
        // The division is done on longs, so the rate is truncated before it becomes a float. For
        // example, 45 KB over 1500 ms gives 45000 / 1500 = 30, which does not pass the > 30 test
        // below.
        float currentSpeed = currentRxBytes * 1000 / (System.currentTimeMillis() - speedSampleStart);//kb/s
        speedSampleStart = -1;
        startRxBytes = 0;
        SocketEventLogger.logEvent("socket", "currentSpeed", "downspeed", "" + currentSpeed);

        if (currentSpeed > 30) {
            setValid(false);
        }
    }

    public boolean isHighSpeed() {
        return highSpeed;
    }

    public boolean isValid() {
        // Locks the interned "isValid" literal, the same monitor setValid uses, not this instance.
        synchronized ("isValid") {
            return valid;
        }
    }

    synchronized void reportLoginError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (errorCode > 0) {
            ConfigHolder.getInstance().notifyException(errorCode, ExceptionFactory.createException("loginButSocketError", -11, CommandRegistry.zzuserLogin.getCmd(), CommandRegistry.zzuserLogin.getSubCmd(), ""));
        }
    }

    public synchronized void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHighSpeed(boolean highSpeed) {
        this.highSpeed = highSpeed;
    }

    public void setValid(boolean valid) {
        if (PatchProxy.proxy(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17663, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized ("isValid") {
            this.valid = valid;
            if (this.valid) {
                lastSuccessTime = System.currentTimeMillis();
                highSpeed = false;
            } else {
                lastSuccessTime = -1;
            }
        }
    }

    public synchronized void setKeepAliveEnabled(boolean keepAliveEnabled) {
        this.keepAliveEnabled = keepAliveEnabled;
    }

    public static class ConnectionMonitorHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once when the holder class initializes, so every getInstance call returns the
         * same monitor.
         */
        private static ConnectionMonitor instance = new ConnectionMonitor();

        public static ConnectionMonitor getInstance() {
            return instance;
        }
    }
}
