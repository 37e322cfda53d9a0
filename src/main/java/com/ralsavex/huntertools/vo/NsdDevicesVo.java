/*
 * Mutable pair of a service name and a service IP, both plain strings that stay null until their
 * setters run; toString prints them quoted unless a PatchProxy patch supplies the text.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class NsdDevicesVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String serviceName;

    public String getServiceIp() {
        return serviceIp;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Stored as a String, so no address format is checked when it is set.
     */
    private String serviceIp;

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        // As in the other value classes, a supported PatchProxy result short-circuits the built
        // string.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16979, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "NsdDevicesVo{" +
                "serviceName='" + serviceName + '\'' +
                ", serviceIp='" + serviceIp + '\'' +
                '}';
    }
}
