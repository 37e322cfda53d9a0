/*
 * Holds connection settings in one lazily created shared instance: protocol version, retry counts
 * and interval, keep-alive interval, timeouts, and the current host and port with their candidate
 * lists. refreshHost and refreshPort replace the current host or port with the next value from one
 * AddressRotator, which is created on first use and bound to this config, and they return that
 * value. ConnectionMonitor scales its checks by getKeepAliveInterval.
 */
package com.ralsavex.im.module;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SocketConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and replaceable through setInstance.
     */
    private static SocketConfig instance;
    private String protocolVersion = "12";
    private int retryInterval = 15;
    private int retryCount = 3;
    /**
     * 15000 ms. ConnectionMonitor uses 5x (75000 ms) and 1.5x (22500 ms) of it, and
     * getHalfKeepAliveInterval returns 7500.
     */
    private long keepAliveInterval = 15000;
    private int maxConnectRetry = 4;
    private int maxSendRetry = 5;
    /**
     * Returned by getResponseTimeout: 40000 ms.
     */
    private long timeoutMillis = 40 * 1000;
    private long idleTimeout = 240 * 1000;
    private int maxSendFailures = 3;
    private ArrayList<String> hostList = new ArrayList<>();
    private ArrayList<Integer> portList = new ArrayList<>();
    private String host = "192.168.183.78";
    private int port = 58001;
    private AddressRotator addressProvider;
    private boolean useSsl = false;
    /**
     * Returned by getTimeoutMillis: 50000 ms.
     */
    private long responseTimeout = 50 * 1000L;

    @NonNull
    public static SocketConfig getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17660, new Class[0], SocketConfig.class);
        if (result.isSupported) {
            return (SocketConfig) result.result;
        }
        if (instance == null) {
            instance = new SocketConfig();
        }
        return instance;
    }

    @NonNull
    private synchronized AddressRotator obtainAddressProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17659, new Class[0], AddressRotator.class);
        if (result.isSupported) {
            return (AddressRotator) result.result;
        }
        if (addressProvider == null) addressProvider = new AddressRotator(this);
        return addressProvider;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance create a fresh
     * default.
     */
    static void setInstance(SocketConfig instance) {
        SocketConfig.instance = instance;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String refreshHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17661, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The new host is stored before it is returned, so getHost reports it until the next
        // refresh.
        host = obtainAddressProvider().nextHost();
        return host;
    }

    public ArrayList<String> getHostList() {
        return hostList;
    }

    public long getTimeoutMillis() {
        return responseTimeout;
    }

    public int getMaxSendRetry() {
        return maxSendRetry;
    }

    public long getHalfKeepAliveInterval() {
        // Uses integer division: 15000 gives 7500, and an odd interval rounds down.
        return keepAliveInterval / 2;
    }

    public int getMaxConnectRetry() {
        return maxConnectRetry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int refreshPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17662, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        port = obtainAddressProvider().nextPort();
        return port;
    }

    public ArrayList<Integer> getPortList() {
        return portList;
    }

    public long getResponseTimeout() {
        return timeoutMillis;
    }

    public long getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    /**
     * Stores the given list itself, and getHostList returns that same object.
     */
    public void setHostList(ArrayList<String> hostList) {
        this.hostList = hostList;
    }

    public void setPortList(ArrayList<Integer> portList) {
        this.portList = portList;
    }

}
