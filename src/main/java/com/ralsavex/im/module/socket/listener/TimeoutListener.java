/*
 * Wraps a request's callback under its seq. On a response or a failure it first unregisters its
 * seq from ConfigHolder, then forwards to the wrapped callback. On a response it also reports to
 * the connection monitor whether the round trip was fast.
 */
package com.ralsavex.im.module.socket.listener;

import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.ConnectionMonitor;
import com.ralsavex.im.module.SocketConfig;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.interf.ConfigHolder;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.packet.BaseResponse2;

/**
 * 通过这种代理模式，在回调外部listener之前先注销自身，使其对外透明
 */
public class TimeoutListener implements ResponseCallback<BaseResponse2> {
    private ResponseCallback delegate;
    @Nullable
    private Command command;
    private int seq;
    private long createTime;
    /**
     * Set by MsgListenerCenter when a result or failure is dispatched, and read by its
     * checkTimeOut.
     */
    private transient boolean responded = false;

    public TimeoutListener(int seq, @Nullable Command command, ResponseCallback delegate) {
        this.delegate = delegate;
        this.seq = seq;
        this.command = command;
        // Start of the round trip measured in handle.
        createTime = System.currentTimeMillis();
    }

    @Override
    public boolean handle(BaseResponse2 response) {
        Logger.logFormat("onGetMessage response= %s", response);
        //关闭Timeout的Listener
        ConfigHolder.getInstance().unregister(seq);
        // Fast means the round trip since construction is shorter than half the keep-alive
        // interval. For example, with a half interval of 5000 ms, a reply after 800 ms sets high
        // speed true and one after 6000 ms sets it false.
        ConnectionMonitor.ConnectionMonitorHolder.getInstance().
                setHighSpeed((System.currentTimeMillis() - createTime) < SocketConfig.getInstance().getHalfKeepAliveInterval());
        //回调外部
        return delegate != null && delegate.handle(response);
    }


    /**
     * Unlike handle, this does not update the connection speed.
     */
    @Override
    public void onFailure(IException e) {
        //关闭Timeout的Listener
        ConfigHolder.getInstance().unregister(seq);
        //回调外部
        if (delegate != null) {
            delegate.onFailure(e);
        }
    }

    //==================getter&setter==================
    @Nullable
    public Command getCommand() {
        return command;
    }

    public boolean isResponded() {
        return responded;
    }

    public void setResponded(boolean responded) {
        this.responded = responded;
    }
}
