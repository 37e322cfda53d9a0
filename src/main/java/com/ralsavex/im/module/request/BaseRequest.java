/*
 * Drives the sending of each socket request. A subclass supplies the command and the protobuf
 * message, and the caller chains listener, timeout and timeout policy and then calls send. send
 * checks connectivity, takes a new sequence number and registers a TimeoutListener wrapping the
 * caller's listener under that sequence. It then hands the command, the message and an
 * InnerMessage carrying seq, timeout and policy to the MessageCallback holder.
 */
package com.ralsavex.im.module.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.wire.Message;
import com.ralsavex.im.module.ConnectionMonitor;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.data.inner.InnerMessage;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.interf.ConfigHolder;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.MessageCallback;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.socket.listener.TimeoutListener;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.timeout.TimeoutPolicy;
import app.chat.ChatSdk;
import f.j.c.a.log.LogHelper;
import com.dortefen.log.Logger;

/**
 * RequestImpl具体执行，所以是抽象类，
 * request具体需要什么参数，需要自己构建
 */
public abstract class BaseRequest<T extends BaseResponse2> {
    private ResponseCallback<T> listener;
    /**
     * Assigned afresh on every send, so it is 0 until the first send. getSeq tells callers which
     * key their listener was registered under.
     */
    private int seq;
    /**
     * Passed as is into InnerMessage. It stays 0, and config stays null, when the setters are not
     * called.
     */
    private long timeout;
    private TimeoutPolicy config;

    /**
     * request对应的cmd
     */
    public abstract Command getCommand();

    /**
     * 获取request需要发送的message参数
     */
    public abstract Message createMessage();

    /**
     * 跳过网络环境检查
     */
    public boolean skipNetworkCheck() {
        return false;
    }

    private long getTimeout() {
        return timeout;
    }

    public int getSeq() {
        return seq;
    }

    public final void send() {
        try {
            // Any error raised during the check, for example a null context, is swallowed, and
            // sending goes on as if the network were up.
            if (!skipNetworkCheck()) {
                Context context = ChatSdk.getContext();
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // A failure is reported only when a listener exists. With no listener and no
                // network, the request is still sent.
                if ((info == null || !info.isAvailable()) && listener != null) {
                    IException e = new SocketErrorException("networkinfo#info =" + info + ";"
                            + "infoAvailable = " + (info == null ? "" : info.isAvailable()) + ";"
                            + "type = " + (info == null ? "" : info.getType())
                            , -12);
                    listener.onFailure(e);//这里不做seq的删除，在下面直接走
                    return;
                }
            }

        } catch (Throwable throwable) {
            //捕获Throwable
        }
        // Taken after the network check, so a request rejected there never consumes a sequence
        // number.
        seq = SeqGenerator.nextSeq();
        if (getCommand() == CommandRegistry.zzuserLogin) {
            ConnectionMonitor.ConnectionMonitorHolder.getInstance().setErrorCode(seq);
        }

        if (getCommand() == null) {
            LogHelper.logInfo("api", "send cmd is empty" + this);
            return;
        }

        // Only logs: an invalid command is still sent.
        if (getCommand() == null || !getCommand().isValid()) {
            LogHelper.logInfo("api", "cmd or subcmd is null " + this.getClass());
        }

        Logger.log("sockettiaoshi base msg register listener " + getCommand());

        //让都走timeoutlistener
        if (listener != null) {
            // Without a listener nothing is registered, so the response has no callback to reach.
            ConfigHolder.getInstance().register(seq, new TimeoutListener(seq, getCommand(), listener));
        }

        MessageCallback.MessageCallbackHolder.getInstance().
                onMessage(getCommand(), createMessage(), new InnerMessage(seq, getTimeout(), config));
    }

    /**
     * 返回结果callback
     */
    public BaseRequest<T> setListener(ResponseCallback<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置超时时间
     */
    public BaseRequest<T> setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 超时策略
     */
    public BaseRequest<T> setConfig(TimeoutPolicy config) {
        this.config = config;
        return this;
    }
}
