package com.ralsavex.module.filetransfer.netmonitor;

/**
 * Desc: 网络状态监听器
 */
public interface NetStateListener {

    /**
     * 网络状态改变
     */
    public void onNetStateChanged(NetUtils.NetType netType);

    /**
     * 网络断开
     */
    public void onNetDisconnected();
}
