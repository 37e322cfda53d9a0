/*
 * Returns the first non-loopback IPv4 address found while walking the network interfaces in
 * enumeration order, or null when none exists or the lookup throws.
 */
package com.gardevo.inspectiontools.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.jetbrains.annotations.Nullable;

public final class IpAddressUtils {
    @Nullable
    public final String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> localNetList = NetworkInterface.getNetworkInterfaces();
            // NetworkInterface.getNetworkInterfaces returns null when the machine has no
            // interfaces, which ends the search with null.
            if (null == localNetList) {
                return null;
            }
            while (localNetList.hasMoreElements()) {
                NetworkInterface networkInterface = localNetList.nextElement();
                Enumeration<InetAddress> localInetAddress = null;
                if (networkInterface != null) {
                    localInetAddress = networkInterface.getInetAddresses();
                }
                if (localInetAddress == null) {
                    continue;
                }
                while (localInetAddress.hasMoreElements()) {
                    InetAddress netAddress = localInetAddress.nextElement();
                    if (null != netAddress) {
                        if (!netAddress.isLoopbackAddress()) {
                            // IPv6 addresses are passed over, so a device with only IPv6 addresses
                            // reaches the final null.
                            if (netAddress instanceof Inet4Address) {
                                return ((Inet4Address) netAddress).getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including SocketException, is printed and ends in a null result.
            t.printStackTrace();
        }
        return null;
    }
}
