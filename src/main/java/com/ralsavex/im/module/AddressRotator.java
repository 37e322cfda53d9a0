/*
 * Pairs every configured host with every configured port in a fixed rotation. The constructor
 * expands the config's port list once, so that alternate calls to nextHost() and nextPort() walk
 * every host on one port before moving to the next port. Both indices start at -1, so the first
 * call to each method lands on index 0, and both wrap with modulo. The two methods synchronize on
 * the instance.
 */
package com.ralsavex.im.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 对于IP的轮询机制，host 优先调度
 * 比如 A-1、B-2、C-3 轮询 A-B-C-A
 */

public class AddressRotator {
    /**
     * Each method first passes its call to PatchProxy, and when the returned result reports
     * isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * IP 地址的轮询
     */
    private int hostIndex = -1;
    /**
     * 端口地址的索引位置
     */
    private int portIndex = -1;
    private final SocketConfig serverConfig;

    AddressRotator(SocketConfig serverConfig) {
        this.serverConfig = serverConfig;
        buildAddressList();
        hostIndex = -1;
        portIndex = -1;
    }
    /**
     * 创建列表
     */
    private synchronized void buildAddressList() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17618, new Class[0], Void.TYPE).isSupported){
            return;
        }

        if (serverConfig == null) return;
        final ArrayList<String> allHost = serverConfig.getHostList();
        final ArrayList<Integer> allPort = serverConfig.getPortList();
        ArrayList<Integer> nextPortList = new ArrayList<>();
        if (allHost != null && allPort != null) {
            int hostSize = allHost.size();
            int portSize = allPort.size();
            // Ports are repeated so their index lines up with the host cycle: hosts [A,B,C] and
            // ports [80,443] give [80,80,80,443,443,443], which pairs A-80, B-80, C-80, A-443,
            // B-443, C-443. With no hosts the product is 0 and the list becomes empty, so
            // nextPort() falls back to getPort().
            for (int i = 0; i < hostSize * portSize; i++) {
                // 遍历，每取完一圈（hostSize个IP），更新一次端口（遍历的i自增下标 -》  port数组索引是+1）
                nextPortList.add(allPort.get(i / hostSize));
            }
            // The expanded list is written back into the shared SocketConfig, so every later
            // getPortList() caller sees it.
            serverConfig.setPortList(nextPortList);
        }
    }

    /**
     * 获取下一个 IP 地址
     */
    synchronized String nextHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17619, new Class[0], String.class);
        if(result.isSupported){
            return (String) result.result;
        }

        // A missing or empty host list falls back to the single configured host and leaves
        // hostIndex unchanged.
        if (serverConfig == null) return "";
        ArrayList<String> hostList = serverConfig.getHostList();
        if (hostList == null || hostList.size() == 0) {
            return serverConfig.getHost();
        } else {
            hostIndex++;
            hostIndex %= hostList.size();
            return hostList.get(hostIndex);
        }
    }

    /**
     * 获取下一个端口地址
     */
    synchronized int nextPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17620, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return (int) result.result;
        }

        // The single configured port is used when the list is missing or empty.
        if (serverConfig == null) return 0;
        ArrayList<Integer> portList = serverConfig.getPortList();
        if (portList == null || portList.size() == 0) {
            return serverConfig.getPort();
        } else {
            portIndex++;
            portIndex %= portList.size();
            return portList.get(portIndex);
        }
    }
}
