/*
 * Describes one device found on the local network by service name, ip, port and identifiers. Only
 * serviceName and serviceIp have accessors, and toString shows just those two.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

/**
 * 局域网内设备信息
 */
@Keep
public class NsdDevicesVo {
    /**
     * Fields without accessors stay at null, 0 or false unless they are set by reflection.
     */
    private String uuId;
    private String macAddress;
    private String serviceName;
    private String serviceIp;
    private int servicePort;
    private int type;
    private boolean isTrust;

    public String getServiceIp() {
        return serviceIp;
    }


    public String getServiceName() {
        return serviceName;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        return "NsdDevicesVo{" +
                "serviceName='" + serviceName + '\'' +
                ", serviceIp='" + serviceIp + '\'' +
                '}';
    }
}
