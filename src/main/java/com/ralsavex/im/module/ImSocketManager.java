/*
 * Runs one IM socket session on a dedicated looper thread. openInternal() stores the config, login
 * command and listener, starts the looper and sets hasInit. connectDelayed() queues a CONNECT
 * message whose handler runs realConnect(), which resets the channel, starts a ReceiveWorker and
 * sends the login. The login callbacks update the listener, ReconnectStrategy,
 * ConnectionController and ConnectionMonitor. close() sends a logout and then queues CLOSE, which
 * runs closeIM() to tear everything down. hasInit, the connecting flag and the pending-connect
 * delay are shared between callers and the looper.
 */
package com.ralsavex.im.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.UserLoginResponse;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.module.excep.CodeErrorException;
import com.ralsavex.im.module.excep.ExceptionFactory;
import com.ralsavex.im.module.excep.PPUErrorException;
import com.ralsavex.im.module.excep.ReopenException;
import com.ralsavex.im.module.interf.AckCallback;
import com.ralsavex.im.module.interf.ConfigHolder;
import com.ralsavex.im.module.interf.ConnectionController;
import com.ralsavex.im.module.interf.ConnectionListener;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ImManager;
import com.ralsavex.im.module.interf.MessageCallback;
import com.ralsavex.im.module.interf.ReconnectStrategy;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.interf.SocketChannel2;
import com.ralsavex.im.module.packet2.ReceiveWorker;

import framework.common.base.network.state.NetworkStateUtil;
import java.util.Objects;

/**
 * Socket会话管理器
 */
public class ImSocketManager implements ImManager, AckCallback {
    /**
     * Each method first passes its call to PatchProxy, and when the returned result reports
     * isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written and read through two helpers that lock on a string literal, though some log calls
     * read it directly.
     */
    private volatile boolean isConnecting = false;
    /**
     * Set by openInternal() and cleared by closeIM(). While it is false, requestConnect() and
     * connectDelayed() return false and realConnect() fails with code -4.
     */
    private boolean hasInit = false;
    private SocketConfig serverConfig;
    private ImManager.ManagerStrategies loginCommand;
    private ConnectionListener listener;
    /**
     * The ReceiveWorker of the current connection. A reader passed to reportLoginError() is
     * compared with it by identity, so reports from a replaced worker are ignored.
     */
    private ReceiveWorker watchThread;
    // 上一次退后台的时间
    private long backgroundSince = 0;
    /**
     * Delay in ms of the CONNECT message last queued by connectDelayed; it is not an absolute time. Any
     * value of 0 or less means no connect is pending.
     */
    private long nextConnectTime = -1;
    /**
     * Cached by getHandler() and rebuilt whenever the socket looper changes.
     */
    private SocketHandler handler;

    /**
     * Java interns string literals, so both helpers lock the same object, as would any other code
     * that uses the same literal.
     */
    private void setConnecting(boolean connecting) {
        synchronized ("isConnecting_SocketWatcher") {
            isConnecting = connecting;
        }
    }

    private void removeNotifyLoginErrorMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called just before a new ReceiveWorker is created, so a login error queued for an
        // earlier attempt does not reach the new one.
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(SocketHandler.NOTIFY_LOGIN_ERROR)) {
            handler.removeMessages(SocketHandler.NOTIFY_LOGIN_ERROR);
        }
    }

    private void closeIM() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs from the CLOSE message. hasInit is cleared first so that later connect calls are
        // refused. The -2 error goes out while the listener is still set, and only after that are
        // the config, login command and listener dropped.
        Logger.log("sockettiaoshi close IM");
        SocketEventLogger.logEvent("socket", "closeIM");
        hasInit = false;
        disconnect();
        IException exception = ExceptionFactory.createException("close im", -2, "", "", "");
        notifyError(exception);
        serverConfig = null;
        loginCommand = null;
        listener = null;
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setErrorCode(-1);
        SocketLooperHolder.InstanceHolder.getInstance().stop();
        ReconnectStrategy.ReconnectStrategyHolder.getInstance().stop();
        ConnectionController.ConnectionControllerHolder.getInstance().close();
    }

    @Nullable
    private Handler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17605, new Class[0], Handler.class);
        if(result.isSupported){
            return (Handler) result.result;
        }
        // Returns null when the holder has no looper. A fresh SocketHandler is made when the
        // looper differs, and Handler.hasMessages/removeMessages only see messages aimed at that
        // handler instance.
        Looper looper = SocketLooperHolder.InstanceHolder.getInstance().getLooper2();
        if (looper == null) return null;
        if (handler == null || handler.getLooper() != looper) {
            handler = new SocketHandler(looper);
        }
        return handler;
    }

    private void interruptWatchThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no worker exists; otherwise it interrupts the worker and marks it
        // invalid.
        if (watchThread != null) {
            watchThread.interrupt();
            watchThread.setValid(false);
        }
    }

    private boolean isConnectingNow() {
        synchronized ("isConnecting_SocketWatcher") {
            return isConnecting;
        }
    }

    /**
     * 通知连接成功！
     */
    private void notifyConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onConnected();
        }
    }

    /**
     * 通知错误
     */
    private void notifyError(IException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 17601, new Class[]{IException.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error is dropped when no listener is set. The logged host and port come from
        // SocketConfig.getInstance(), not from this.serverConfig.
        if (listener != null) {
            Logger.log("sockettiaoshi notifyError exp = " + exception);
            SocketEventLogger.logEvent("socket", "socketInvalid",
                    "ip", SocketConfig.getInstance().getHost(),
                    "port", (SocketConfig.getInstance().getPort()) + "",
                    "exp", exception != null ? exception.getMessage() : "");
            listener.onError(exception);
        }
    }

    private void onConnectFailed(IException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 17600, new Class[]{IException.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener hears the error first and the keep-alive loops are zeroed. Before init, or
        // on PPU and code errors, reconnect scheduling is stopped and the socket is torn down.
        // scheduleNext() is still called on every path, and the monitor is marked invalid last.
        notifyError(exception);
        ConnectionController.ConnectionControllerHolder.getInstance().setKeepAliveLoops(0);
        if (!hasInit || exception instanceof PPUErrorException || exception instanceof CodeErrorException) {
            ReconnectStrategy.ReconnectStrategyHolder.getInstance().stop();
            disconnect();
        }
        ReconnectStrategy.ReconnectStrategyHolder.getInstance().scheduleNext();
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
    }

    private void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is told first, then the reconnect strategy is told of success, the
        // connection controller started, the monitor made valid and the message callback finished.
        notifyConnected();
        ReconnectStrategy.ReconnectStrategyHolder.getInstance().onConnectSuccess();
        ConnectionController.ConnectionControllerHolder.getInstance().start();
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(true);
        MessageCallback.MessageCallbackHolder.getInstance().onFinish();
    }

    /**
     * 创建连接，登录IM服务器
     */
    private void realConnect(final String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 17596, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the socket looper from a CONNECT message. Each path that raises the connecting
        // flag clears it again, either here or in the login callbacks.
        SocketEventLogger.logEvent("socket", "realConnect", "type", type, "hasInit", hasInit + "", "isConnecting", isConnectingNow() + "");
        ConnectionController.ConnectionControllerHolder.getInstance().setKeepAliveLoops(0);
        if (!hasInit) {
            onConnectFailed(ExceptionFactory.createException("noInit", -4, "", "", ""));
            return;
        }
        // A connect already in progress makes this message a no-op, and nextConnectTime keeps its
        // value on this path.
        if (isConnectingNow()) {
            return;
        }
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setErrorCode(-1);
        // The connecting flag is raised before any socket work, so a concurrent connectDelayed sees it.
        // The queued CONNECT is now being served, so nextConnectTime is cleared.
        setConnecting(true);
        nextConnectTime = -1;
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
        if (loginCommand == null) {
            Logger.log("sockettiaoshi must has login cmd");
            setConnecting(false);
            IException exception = ExceptionFactory.createException("noLoginMsg", -4, "", "", "");
            onConnectFailed(exception);
            return;
        }
        // The previous channel and worker are torn down and the listener hears of the disconnect
        // before the channel is reset.
        disconnect();
        if(listener != null) {
            listener.onDisconnected();
        }
        // reset() returning false means the socket could not be created; the channel is closed and
        // code -8 is reported.
        if (!SocketChannel2.SocketChannelHolder.getInstance().reset()) { // 创建socket连接失败
            SocketEventLogger.logEvent("socket", "socketConnectException");
            setConnecting(false);
            SocketChannel2.SocketChannelHolder.getInstance().close();
            IException exception = ExceptionFactory.createException("socketConnectFail", -8, "", "", "");
            onConnectFailed(exception);
            return;
        }
        removeNotifyLoginErrorMessage();
        watchThread = new ReceiveWorker();
        watchThread.start();
        SocketEventLogger.logEvent("socket", "startLogin");
        SocketEventLogger.logEvent("newImsdk", "imsdkLogin", "network",
                NetworkStateUtil.INSTANCE.getNetworkType(), "newImType", type);
        BaseRequest loginRequest = loginCommand != null ? loginCommand.getLoginRequest() : null;
        if (loginRequest != null) {
            loginRequest.setListener(new ResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean handle(BaseResponse2 response) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17616, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (boolean) result.result;
                    }
                    // The response is cast to UserLoginResponse without a check, so the login
                    // request must deliver that type.
                    return handleLoginResponse((UserLoginResponse) response);
                }

                @Override
                public void onFailure(IException exception) {
                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 17615, new Class[]{IException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On failure the channel is closed, the worker stopped, the error reported
                    // through onConnectFailed() and the error code reset, and only then is the
                    // connecting flag cleared.
                    SocketChannel2.SocketChannelHolder.getInstance().close();
                    interruptWatchThread();
                    onConnectFailed(exception);
                    ConnectionMonitor.ConnectionMonitorHolder.getInstance().setErrorCode(-1);
                    setConnecting(false);
                    SocketEventLogger.logEvent("newImsdk", "imsdkLoginFail", "network", NetworkStateUtil.INSTANCE.getNetworkType(), "newImType", type,
                            "exception", exception == null ? "null" : exception.getMessage());
                    // PPU and code errors are final, so no "loginError" reconnect is tried.
                    // onConnectFailed() also stops the strategy for these same types.
                    if (exception instanceof PPUErrorException || exception instanceof CodeErrorException) return;
                    ReconnectStrategy.ReconnectStrategyHolder.getInstance().tryReconnect("loginError");
                }

                public boolean handleLoginResponse(UserLoginResponse loginResponse) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{loginResponse}, this, changeQuickRedirect, false, 17614, new Class[]{UserLoginResponse.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (boolean) result.result;
                    }
                    SocketEventLogger.logEvent("socket", "loginSuccess");
                    onLoginSuccess();
                    ConnectionMonitor.ConnectionMonitorHolder.getInstance().setErrorCode(-1);
                    // The flag is cleared only after onLoginSuccess, so a connectDelayed during success
                    // handling still queues a follow-up instead of a parallel login.
                    setConnecting(false);
                    return true;
                }
            }).send();
        } else {
            // When the command gives no login request, the same teardown as a login failure runs,
            // with code -4.
            SocketChannel2.SocketChannelHolder.getInstance().close();
            interruptWatchThread();
            setConnecting(false);
            onConnectFailed(ExceptionFactory.createException("noLoginMsg", -4, "", "", ""));
        }
    }

    @Override
    public void onAppForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // bgDuration is the time since onAppBackground() recorded the background moment. For example, 5000
        // recorded and 65000 now gives "60000"; 0 means no record.
        SocketEventLogger.logEvent("socket", "onAppFore", "hasInit", hasInit + "", "isConnecting", isConnecting + "", "isValid", ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid() + "", "bgDuration", backgroundSince <= 0 ? "0" : "" + (SystemClock.elapsedRealtime() - backgroundSince));
        // Clearing the record means a second foreground call in a row reports a duration of "0".
        backgroundSince = 0l;
        if (!hasInit) return;
        ReconnectStrategy.ReconnectStrategyHolder.getInstance().onAppForeground();
        ConnectionController.ConnectionControllerHolder.getInstance().onAppForeground();
    }

    @Override
    public void onAppBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The time is recorded even before init, so the next onAppForeground() can still report the
        // duration.
        backgroundSince = SystemClock.elapsedRealtime();
        if (!hasInit) return;
        SocketEventLogger.logEvent("socket", "onAppBg", "isConnecting", isConnecting + "", "isValid",
                ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid() + "");
        ReconnectStrategy.ReconnectStrategyHolder.getInstance().onAppBackground();
        ConnectionController.ConnectionControllerHolder.getInstance().onAppBackground();
    }

    @Override
    public boolean requestConnect(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 17593, new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported){
            return (boolean) result.result;
        }
        SocketEventLogger.logEvent("socket", "connectStart", "description", type, "hasInit", hasInit + "");
        // Nothing happens before init. The monitor is marked invalid only when no connect is
        // running, so an attempt in flight keeps its state. A refusal from tryReconnect() sends
        // the listener a -3 error. The result is the connecting flag at return time, so it can be
        // false even when tryReconnect() returned true.
        if (!hasInit) return false;
        if (!isConnectingNow()) {
            ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
        }
        if (!ReconnectStrategy.ReconnectStrategyHolder.getInstance().tryReconnect(type)) {
            IException exception = ExceptionFactory.createException("noImmedReconnect不能立即创建socket链接", -3, "", "", "");
            notifyError(exception);
        }
        return isConnectingNow();
    }

    /**
     * 结束连接
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The logout goes out first, and CLOSE waits 1000 ms to give it time to be sent. Without a
        // logout the delay is -1, which Handler treats as 0. With no looper nothing is queued and
        // closeIM() does not run.
        BaseRequest logout = loginCommand != null ? loginCommand.getLogoutRequest() : null;
        boolean isSendLogout = logout != null;
        if (isSendLogout) {
            Logger.log("sockettiaoshi logout msg send.. ");
            logout.send();
        }
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(SocketHandler.CLOSE, isSendLogout ? 1000 : -1);
    }

    @Override
    public synchronized boolean connectDelayed(long delayMills, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{(new Long(delayMills)), type}, this, changeQuickRedirect, false, 17595, new Class[]{Long.TYPE, String.class}, Boolean.TYPE);
        if(result.isSupported){
            return (boolean) result.result;
        }
        // Keeps at most one queued CONNECT, the one with the shorter requested delay. The method
        // synchronizes on the instance.
        Logger.log("sockettiaoshi isConnecting = " + isConnectingNow());
        SocketEventLogger.logEvent("socket", "connectDelay", "type", type, "hasInit", hasInit + "", "isConnecting",
                isConnectingNow() + "", "time", delayMills + "", "nextTime", nextConnectTime + "");
        if (!hasInit) return false;
        // While a connect runs, a negative (immediate) request becomes an 11000 ms follow-up. If a
        // follow-up is already queued, the request is ignored instead.
        if (isConnectingNow() && delayMills < 0) {
            if (nextConnectTime > 0) {
                Logger.logFormat("sockettiaoshi isConnecting=%s, ignore current request", isConnectingNow());
                return false;
            } else {
                delayMills = 11000;
                Logger.logFormat("sockettiaoshi isConnecting=%s, create a %s ms delayed request", isConnectingNow(), delayMills);
            }
        }
        // Delays are compared as given, not as due times. Example: with 5000 ms queued, a new 8000
        // ms request returns false, while a new 2000 ms request replaces it and sets
        // nextConnectTime to 2000.
        if (nextConnectTime > 0 && delayMills >= nextConnectTime) return false;
        final Handler handler = getHandler();
        if (handler == null) {
            SocketEventLogger.logEvent("socket", "handlerNull");
            Logger.log("sockettiaoshi handler is null");
            return false;
        }
        if (handler.hasMessages(SocketHandler.CONNECT)) {
            handler.removeMessages(SocketHandler.CONNECT);
            SocketEventLogger.logEvent("socket", "hasMsg");
        }
        SocketEventLogger.logEvent("socket", "sendConnectMsg");
        // A zero or negative delay stores a value that counts as no pending connect. For example,
        // -1 while idle queues CONNECT at once and leaves nextConnectTime at -1, so the next
        // request is not refused by the check above.
        nextConnectTime = delayMills;
        Message msg = Message.obtain();
        msg.what = SocketHandler.CONNECT;
        msg.obj = type;
        handler.sendMessageDelayed(msg, delayMills);
        return true;
    }

    @Override
    public ImManager configure(SocketConfig serverConfig,
                               ImManager.ManagerStrategies loginCommand, ConnectionListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverConfig, loginCommand, listener}, this, changeQuickRedirect, false, 17606, new Class[]{SocketConfig.class, ImManager.ManagerStrategies.class, ConnectionListener.class}, ImManager.class);
        if(result.isSupported){
            return (ImManager) result.result;
        }
        // Same as openInternal(), returned through the ImManager interface.
        return openInternal(serverConfig, loginCommand, listener);
    }

    @Override
    public void closeSocket() {
        // Only the channel and worker are closed; hasInit, the connecting flag and the listener
        // are left as they are.
        disconnect();
    }

    public void disconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SocketChannel2.SocketChannelHolder.getInstance().close();
        interruptWatchThread();
    }

    @Override
    public void reportLoginError(Object reader) {
        if (PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 17594, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // At most one NOTIFY_LOGIN_ERROR is queued, and further reports are dropped while one is
        // pending or when no looper exists. The reader travels in msg.obj for the identity check
        // in handleMessage().
        Handler handler = getHandler();
        if (handler == null || handler.hasMessages(SocketHandler.NOTIFY_LOGIN_ERROR)) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = SocketHandler.NOTIFY_LOGIN_ERROR;
        msg.obj = reader;
        handler.sendMessage(msg);
    }

    /**
     * Carries out queued connect, close and login-error messages on the socket looper.
     */
    @NBSInstrumented
    public class SocketHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int CONNECT = 1;
        private static final int CLOSE = 2;
        private static final int NOTIFY_LOGIN_ERROR = 3;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private SocketHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The instrumentation pre and post calls wrap every exit, including the PatchProxy
            // early return.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17617, new Class[]{Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            switch (msg.what) {
                case CONNECT:
                    String type = "";
                    // A CONNECT without a String type is served with type "".
                    if (msg.obj instanceof String) type = (String) msg.obj;
                    realConnect(type);
                    break;
                case CLOSE:
                    closeIM();
                    break;
                case NOTIFY_LOGIN_ERROR:
                    // A report counts only while a connect is in progress and only when it came
                    // from the current ReceiveWorker; otherwise it is dropped.
                    if (isConnectingNow() && msg.obj == watchThread) {
                        ConnectionMonitor.ConnectionMonitorHolder.getInstance().reportLoginError();
                    }
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * 打开socket通道
     */
    public ImSocketManager openInternal(SocketConfig serverConfig,
                                        ImManager.ManagerStrategies loginCommand, ConnectionListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverConfig, loginCommand, listener}, this, changeQuickRedirect, false, 17589, new Class[]{SocketConfig.class, ImManager.ManagerStrategies.class, ConnectionListener.class}, ImSocketManager.class);
        if(result.isSupported){
            return (ImSocketManager) result.result;
        }
        // Can run again on a live manager. The pending delay is cleared and a CLOSE queued by an
        // earlier close() is removed, so the new session is not torn down. The handler is fetched
        // before the looper starts, so when no looper exists yet nothing is removed.
        SocketEventLogger.logEvent("socket", "open");
        nextConnectTime = -1;
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeMessages(SocketHandler.CLOSE);
        }
        SocketConfig.setInstance(serverConfig);
        SocketLooperHolder.InstanceHolder.getInstance().start();
        ConfigHolder.getInstance().notifyAllException(new ReopenException("重新启动了socket通道"));
        disconnect();
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().setErrorCode(-1);
        // Null arguments keep the previous config and login command, and with no config at all a
        // new SocketConfig is used. The listener is always replaced, even by null.
        if (serverConfig != null) this.serverConfig = serverConfig;
        if (this.serverConfig == null) this.serverConfig = new SocketConfig();
        if (loginCommand != null) this.loginCommand = loginCommand;
        // If no login command was ever given, this throws NullPointerException after the channel
        // was already closed and the looper started, and hasInit is not raised.
        Objects.requireNonNull(this.loginCommand,
                "login cmd getter can not be null");
        this.listener = listener;
        setConnecting(false);
        // hasInit is raised only after the connecting flag is cleared, and then the reconnect
        // strategy is reset to drive this manager.
        hasInit = true;
        ReconnectStrategy.ReconnectStrategyHolder.getInstance().reset(this);
        return this;
    }
}
