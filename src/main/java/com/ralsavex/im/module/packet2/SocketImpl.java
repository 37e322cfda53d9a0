/*
 * Wraps one blocking java.nio SocketChannel as a byte transport. reset closes any previous channel
 * and opens a new connection to the host and port it gets from SocketConfig. write pushes a whole
 * byte array, and read blocks until an exact number of bytes arrives. A connecting flag, guarded
 * by a lock on a shared string literal, marks a reset in progress; read and close back off while
 * it is set, and a second reset returns at once. write, read, close and reset each first let
 * PatchProxy answer the call and return its result when isSupported is true.
 */
package com.ralsavex.im.module.packet2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.SocketConfig;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.interf.SocketChannel2;
import com.ralsavex.im.sdk.config.SDKConfig;

import app.chat.ChatSdk;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketImpl implements SocketChannel2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SocketChannel channel;
    /**
     * True only while reset is building a new channel; it is volatile and is also read and written
     * under the string-literal lock.
     */
    private volatile boolean connecting = false;

    @Override
    public void write(byte[] bs) throws SocketErrorException {
        if (PatchProxy.proxy(new Object[]{bs}, this, changeQuickRedirect, false, 19507, new Class[]{byte[].class},
                Void.TYPE).isSupported) {
            return;
        }
        // Reads the field once, so a concurrent reset that replaces the channel cannot swap it in
        // the middle of this write.
        SocketChannel socketChannel = channel;
        if (socketChannel != null && socketChannel.isConnected()) {
            Logger.log("socket impl send socc = " + socketChannel);
            ByteBuffer writeBuf = ByteBuffer.allocate(bs.length);
            writeBuf.put(bs);
            // 此行不可删除
            ((Buffer) writeBuf).flip();
            // A blocking write may still send only part of the buffer, so it repeats until every
            // byte is out; any failure becomes a SocketErrorException with a fixed message.
            while (writeBuf.hasRemaining()) {
                try {
                    socketChannel.write(writeBuf);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    throw new SocketErrorException("send byte but io exception");
                }
            }
        } else {
            throw new SocketErrorException("send byte but socket is not connected");
        }
    }

    /**
     * Returns exactly length bytes and blocks until the buffer is full. A length of zero returns
     * an empty array without touching the channel; a negative length makes ByteBuffer.allocate
     * throw IllegalArgumentException, which is not wrapped.
     */
    @Override
    public byte[] read(int length) throws SocketErrorException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{length}, this, changeQuickRedirect, false, 19508, new Class[]{int.class},
                byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Refuses to read while reset is replacing the channel.
        if (isConnecting()) {
            throw new SocketErrorException("socket channel is connecting");
        }
        SocketChannel socketChannel = channel;
        if (socketChannel != null && socketChannel.isConnected()) {
            ByteBuffer readBuf = ByteBuffer.allocate(length);
            while (readBuf.hasRemaining()) {
                try {
                    // A result of -1 means the peer closed its end. The event records reason 1000
                    // and the active network's type and availability, or "null" when there is no
                    // active network. The exception thrown here is caught by the catch below,
                    // which logs a second event with reason 1001 and throws a new
                    // SocketErrorException.
                    if (socketChannel.read(readBuf) == -1) {
                        Logger.log("sendsocket close" + socketChannel);
                        ConnectivityManager manager = (ConnectivityManager) ChatSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = manager.getActiveNetworkInfo();
                        SocketEventLogger.logEvent("socket", "socketDisconnect", "reason", "1000",
                                "netstate", netInfo == null ? "null" : netInfo.getType() + "#isAvailable=" + netInfo.isAvailable()
                        );

                        throw new SocketErrorException("socket is close");
                    }
                } catch (Throwable tr) {
                    // Logging is wrapped so that a failure while building the disconnect event
                    // cannot replace the read error thrown after it.
                    try {
                        ConnectivityManager manager = (ConnectivityManager) ChatSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = manager.getActiveNetworkInfo();
                        SocketEventLogger.logEvent("socket", "socketDisconnect", "reason", "1001",
                                "netstate", netInfo == null ? "null" : netInfo.getType() + "#isAvailable=" + netInfo.isAvailable(), "exp", tr.getMessage(), "socketChannel", socketChannel + ""
                        );
                    } catch (Throwable ee) {

                    }
                    Logger.log("sendfetch exception" + tr);
                    throw new SocketErrorException("socket get data exception" + tr.getMessage());
                }
            }
            // The backing array is returned directly; the loop guarantees it is completely filled.
            return readBuf.array();
        }
        throw new SocketErrorException("socket channel is not connected");
    }

    /**
     * Locks on a string literal; literals are interned, so this block, setConnecting and reset all
     * share one lock object.
     */
    public boolean isConnecting() {
        synchronized ("connectLock_SocketImpl") {
            return connecting;
        }
    }

    /**
     * Logs the attempt, then closes the current channel. It does nothing while a reset is
     * connecting, so the channel being built is left alone. Errors from close are printed and
     * swallowed, and the field keeps the closed channel.
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19506, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        SocketEventLogger.logEvent("socket", "closeSocket", "channel", String.valueOf(channel), "isConnecting", String.valueOf(isConnecting()));
        if (isConnecting()) {
            return;
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }

    void setConnecting(boolean connecting) {
        synchronized ("connectLock_SocketImpl") {
            this.connecting = connecting;
        }
    }

    /**
     * Reconnects and returns whether the new channel is connected. If another reset already holds
     * the flag, it returns true at once without waiting, so in that case true does not mean a
     * connection exists.
     */
    @Override
    public boolean reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19505, new Class[]{},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The check and the set happen under one lock, so only one caller at a time gets past this
        // block.
        synchronized ("connectLock_SocketImpl") {
            if (connecting) {
                return true;
            }
            connecting = true;
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        String host = SocketConfig.getInstance().refreshHost();
        int port = SocketConfig.getInstance().refreshPort();
        try {
            channel = SocketChannel.open();
            // In blocking mode connect returns only once the connection is made, or throws, so the
            // finishConnect below returns straight away.
            channel.configureBlocking(true);
            // 关闭时不等待未发送的数据，直接强制关闭
            channel.socket().setSoLinger(true, 0);
            // socket的tcpnodelay 是否关点socket写数据的延迟算法
            channel.socket().setTcpNoDelay(true);
            channel.connect(new InetSocketAddress(host, port));
            Logger.logFormat("im_socket_connect remoteServer=%s:%s", host, port);
            if (SDKConfig.isDebug()) {
                SocketEventLogger.logEvent("socket", "remoteServer", "host", host, "port", port + "");
            }
            channel.finishConnect();
        } catch (Throwable tr) {
            tr.printStackTrace();
            SocketEventLogger.logEvent("socket", "connectExp", "throwable", String.valueOf(tr), "host", host, "port", port + "");
            Logger.logError("sockettiaoshi connect exp= " + tr);
        }
        // Reached both on success and after a caught failure, so read and close stop backing off
        // either way.
        setConnecting(false);
        return channel != null && channel.isConnected();
    }

}
