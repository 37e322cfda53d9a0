/*
 * Decides when and how a socket connection is retried after network changes and app lifecycle
 * changes. The constructor hooks into connectivity events, using a broadcast receiver below
 * Android N and a default network callback from N on. Those events either stop retries or reset
 * the counters and force a reconnect. tryReconnect checks the active network, then a stop gate,
 * then picks an immediate or a delayed connect through the AckCallback stored by reset. Atomic
 * counters and flags track immediate attempts, delayed attempts, the stop state and time spent in
 * background. tryReconnect does nothing while no connector has been given through reset.
 */
package com.ralsavex.im.module;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.interf.AckCallback;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ReconnectStrategy;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.KeepAlivePacket;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.module.timeout.defaults.DefaultTimeoutPolicy;
import com.ralsavex.im.sdk.config.SDKConfig;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.utils.ThreadUtils;

import app.chat.ChatSdk;
import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;
import framework.common.base.network.state.NetworkStateUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ReconnectStrategyImpl implements ReconnectStrategy {

    /**
     * Static, so the time of the last immediate attempt is shared by every instance. reset sets it
     * to now, and the immediate window is measured from it.
     */
    private static AtomicLong lastConnectTime = new AtomicLong(System.currentTimeMillis());
    private AckCallback connector;
    /**
     * Counts immediate attempts made within one window. canRetryImmediately compares it with
     * SocketConfig's max connect retry.
     */
    private AtomicInteger immediateRetryCount = new AtomicInteger(0);

    /**
     * Counts delayed attempts since the last reset or successful connect. Once it reaches max send
     * retry, nextRetryDelay jumps to 20 minutes.
     */
    private AtomicInteger delayRetryCount = new AtomicInteger(0);
    /**
     * Once set, immediate retries are refused until reset or onConnectSuccess clears it.
     */
    private AtomicBoolean delaying = new AtomicBoolean(false); //是否是延时重试

    /**
     * Set by network loss, backgrounding, pause and stop. Cleared by reset and onAppForeground.
     */
    private AtomicBoolean retryStopped = new AtomicBoolean(false);
    /**
     * Wall-clock time the app went to background, or -1 after returning to foreground.
     */
    private AtomicLong backgroundTime = new AtomicLong(-1);
    private AtomicBoolean inBackground = new AtomicBoolean(false);

    private String pendingReason;

    public ReconnectStrategyImpl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //android N 以下
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkStateListener listener = new NetworkStateListener(this);
            ChatSdk.getContext().registerReceiver(listener, filter);
        } else {
            //android N 及以上
            ConnectivityManager connectivityManager = (ConnectivityManager) ChatSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // The callback is registered only when ACCESS_NETWORK_STATE is granted. Without
                // it, no network events reach this object on N and above.
                if (PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(ChatSdk.getContext(), Manifest.permission.ACCESS_NETWORK_STATE)) {
                    try {
                        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                Logger.logFormat("[sockettiaoshi][NetworkReceiver] onAvailable network=%s", network);
                                // Waits 500 ms and runs on the main thread before forcing the
                                // reconnect.
                                ThreadUtils.getInstance().postToMainDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SocketEventLogger.logEvent("socket", "connAvailable");
                                        forceReconnect();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLost(Network network) {
                                // Losing one network is ignored while another active network is
                                // still available, so retries keep going.
                                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                                if (info != null && info.isAvailable()) {
                                    Logger.logFormat("[sockettiaoshi][NetworkReceiver] onLost available=true and return, network=%s", network);
                                    return;
                                }
                                Logger.logFormat("[sockettiaoshi][NetworkReceiver] onLost available=false, network=%s", network);
                                super.onLost(network);
                                SocketEventLogger.logEvent("socket", "connLost");
                                // With no usable network left, the connection is marked invalid
                                // and retries stop until a reset or the app returns to foreground.
                                ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
                                stopRetry();
                            }
                        });
                    } catch (Exception e) {
                        Logger.w("registerNetworkCallback Exception", e);
                    }
                }
            }
        }
    }

    public static class NetworkStateListener extends BroadcastReceiver {

        private ReconnectStrategyImpl owner;

        public NetworkStateListener(ReconnectStrategyImpl owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (owner == null) {
                return;
            }
            Logger.log("timesendspend网络状态已经改变");
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) ChatSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                SocketEventLogger.logEvent("socket", "netChange", "infoAvailable", "" + (info == null || info.isAvailable()));
                // Only a non-null, unavailable network stops retries. A null active network falls
                // to the else branch and forces a reconnect, where tryReconnect then returns false
                // for lack of a network.
                if (info != null && !info.isAvailable()) {
                    ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
                    owner.stopRetry();
                } else {
                    Logger.log("timesendspendreset and reconnect");
                    owner.forceReconnect();
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
    *   连接立即重试
    */
    private void scheduleImmediateRetry() {
        // Runs only after connectDelayed accepted an immediate attempt. Within baseRetryDelay of
        // the previous attempt the counter grows; otherwise it restarts at 0. The timestamp then
        // moves to now. Example: with a response timeout of 10000 ms and attempts 3 s apart after
        // a reset, the count goes 1, 2, 3.
        if (isInImmediateWindow()) {
            immediateRetryCount.incrementAndGet();
        } else {
            immediateRetryCount.set(0);
        }
        SocketEventLogger.logEvent("socket", "connectImmediate", "currentImmedRetryTimes", "" + immediateRetryCount.get());
        lastConnectTime.set(System.currentTimeMillis());
    }
    /**
    *   连接延时重试
    */
    private void scheduleDelayedRetry() {
        Logger.log("timesendspendretry delay ....");
        SocketEventLogger.logEvent("socket", "connectImmediate", "delayRetryTimes", "" + delayRetryCount);
        // Switches to delayed mode, so canRetryImmediately now returns false. The immediate count
        // is cleared for when delayed mode ends.
        delaying.set(true);
        immediateRetryCount.set(0);
        delayRetryCount.incrementAndGet();
    }

    private boolean canRetryImmediately() {
        // Example: with max connect retry 3, counts 0 to 2 allow an immediate attempt, and 3 sends
        // tryReconnect down the delayed path.
        if (!delaying.get() && immediateRetryCount.get() < maxImmediateRetryTimes()) {
            return true;
        }
        return false;
    }

    private void forceReconnect() {
        // Validity is read before reset. reset clears retryStopped so tryReconnect can pass its
        // stop gate. A still-valid connection only gets its counters reset.
        boolean valid = ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid();
        SocketEventLogger.logEvent("socket", "forceReconnect", "valid", valid ? "1" : "0");
        reset(connector);
        if (!valid) {
            tryReconnect("networkChanged");
        }
    }

    private long nextRetryDelay() {
        // delay in millseconds
        if (delayRetryCount.get() < maxDelayRetryTimes()) {
            return baseRetryDelay() + 1000;
        } else {
            return 20 * 60 * 1000;
        }
    }


    private int maxDelayRetryTimes() {
        return SocketConfig.getInstance().getMaxSendRetry();
    }

    private int maxImmediateRetryTimes() {
        return SocketConfig.getInstance().getMaxConnectRetry();
    }

    private long baseRetryDelay() {
        return SocketConfig.getInstance().getResponseTimeout();
    }

    private boolean isInImmediateWindow() {
        // True only outside delayed mode and when fewer than baseRetryDelay ms have passed since
        // lastConnectTime.
        return (!delaying.get() && System.currentTimeMillis() - lastConnectTime.get() < baseRetryDelay());
    }

    private void stopRetry() {
        retryStopped.set(true);
    }

    @Override
    public void onAppForeground() {
        // Computed before backgroundTime is cleared, then passed to the debug logging and to
        // notifyForeground.
        long backTime = System.currentTimeMillis() - backgroundTime.get();
        backgroundTime.set(-1);
        inBackground.set(false);
        // Coming to foreground lifts the stop set by onAppBackground. It then reconnects if the
        // monitor reports the connection invalid.
        retryStopped.set(false);
        if (!ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid()) {
            tryReconnect("appForeground");
        }
        // The checks below run only when SDKConfig's debug option is on.
        if (SDKConfig.getOptions().isDebug()) {
            if (UserInfo2.getInstance().isAnonymous()) {
                final long callTime = SystemClock.elapsedRealtime();
                SocketEventLogger.logEvent("socket", "checkStartAnonymous", "backgroundDuration", "" + backTime);
                // Anonymous users send a pull request with the default timeout policy and log its
                // round-trip time. On failure, it asks the shared ReconnectStrategy holder to
                // reconnect.
                RequestFactory.createPullRequest().setConfig(new DefaultTimeoutPolicy()).setListener(new ResponseCallback() {
                    @Override
                    public boolean handle(BaseResponse2 response) {
                        // The response is cast to KeepAlivePacket. handlePacket returns true after
                        // logging success.
                        return handlePacket((KeepAlivePacket) response);
                    }

                    public boolean handlePacket(KeepAlivePacket packet) {
                        long end = SystemClock.elapsedRealtime() - callTime;
                        SocketEventLogger.logEvent("socket", "checkEndAnonymous", "success", "1", "", "" + backTime, "", "" + end, "net", NetworkStateUtil.INSTANCE.getNetworkType());
                        return true;
                    }

                    @Override
                    public void onFailure(IException exception) {
                        long end = SystemClock.elapsedRealtime() - callTime;
                        SocketEventLogger.logEvent("socket", "checkEndAnonymous", "success", "0", "", "" + backTime, "", "" + end, "net", NetworkStateUtil.INSTANCE.getNetworkType(), "exp", String.valueOf(exception));
                        ReconnectStrategy.ReconnectStrategyHolder.getInstance().tryReconnect("quickCheckConnectionFail");
                    }
                }).send();
            } else {
                // Other users hand the background duration to the core proxy.
                ChatApi.getCoreProxy().notifyForeground(backTime);
            }
        }
    }

    @Override
    public void onAppBackground() {
        // Stops retries, but tryReconnect still lets attempts through until the time in background
        // reaches the configured timeout.
        backgroundTime.set(System.currentTimeMillis());
        inBackground.set(true);
        stopRetry();
    }
    /**
    *    连接监听设置恢复任务重新连接
    */
    @Override
    public void reset(@NonNull AckCallback connector) {
        // Returns every counter and flag to its start state, except inBackground and
        // backgroundTime. Setting lastConnectTime to now places the next immediate attempt inside
        // the window.
        SocketEventLogger.logEvent("socket", "reset");
        immediateRetryCount.set(0);
        lastConnectTime.set(System.currentTimeMillis());
        retryStopped.set(false);
        delaying.set(false);
        delayRetryCount.set(0);
        this.connector = connector;
    }

    @Override
    public void resetAttempts() {
        // Resets only in delayed mode and keeps the current connector. In immediate mode the
        // counters stay as they are.
        if (delaying.get()) {
            reset(connector);
        }
    }

    @Override
    public boolean tryReconnect(String reason) {
        Logger.logFormat("", reason);
        try {
            // A missing or unavailable active network, or any error reading it, returns false
            // without touching the counters.
            ConnectivityManager connectivityManager = (ConnectivityManager) ChatSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            if (!info.isAvailable()) {
                return false;
            }
        } catch (Throwable throwable) {
            Logger.logError("", throwable);
            return false;
        }

        // Read once into a local, so a concurrent stop clearing the field cannot change it
        // mid-call.
        AckCallback connector = this.connector;
        // Refused when there is no connector, or when retries are stopped and the app is either in
        // foreground or has been in background for at least getTimeoutMillis. Example: with a
        // 60000 ms timeout and a stop caused by backgrounding 30 s ago, the attempt proceeds; at
        // 90 s it is refused.
        if ((retryStopped.get() && (!inBackground.get()
                || (System.currentTimeMillis() - backgroundTime.get() >= SocketConfig.getInstance().getTimeoutMillis())))
                || connector == null) {
            Logger.log("sockettiaoshi ReconnectStrategyImpl has stop retry");
            SocketEventLogger.logEvent("socket", "reconnectReturn", "hasStopRetry", String.valueOf(retryStopped.get()), "", String.valueOf(inBackground.get()), "bgTimeStamp", String.valueOf(backgroundTime.get()), "socketConnector", String.valueOf(connector));
            return false;
        }
        // Immediate path: passes -1 as the delay, and counters move only when connectDelayed
        // accepts. It returns true whether or not the connect was accepted.
        if (canRetryImmediately()) {
            Logger.log("sockettiaoshi ReconnectStrategyImpl retry immediate ...." + immediateRetryCount.get());
            if (connector.connectDelayed(-1, reason)) {
                this.pendingReason = reason;
                scheduleImmediateRetry();
            }
            return true;
        }
        // Delayed path: waits nextRetryDelay ms and returns false even when the connect was
        // scheduled.
        boolean makeConnect = connector.connectDelayed(nextRetryDelay(), reason);

        Logger.logFormat("sockettiaoshi ReconnectStrategyImpl connectDelay makeConnect=%s", makeConnect);
        if (makeConnect) {
            this.pendingReason = reason;
            scheduleDelayedRetry();
        }
        return false;
    }

    @Override
    public void onConnectSuccess() {
        SocketEventLogger.logEvent("socket", "netSuccess");
        Logger.log("sockettiaoshi ReconnectStrategyImpl net success");
        // Leaves immediateRetryCount unchanged. It restarts at 0 on the next immediate attempt
        // made outside the window.
        delaying.set(false);
        delayRetryCount.set(0);
        Logger.log("sockettiaoshi onNetSuccess ....");
    }

    @Override
    public void pause() {
        SocketEventLogger.logEvent("socket", "pause");
        stopRetry();
    }

    @Override
    public void stop() {
        // Also drops the connector, so tryReconnect refuses until reset supplies a new one.
        SocketEventLogger.logEvent("socket", "stop");
        stopRetry();
        connector = null;
    }

    @Override
    public void scheduleNext() { }

}
