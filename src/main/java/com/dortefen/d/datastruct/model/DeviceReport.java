/*
 * Result that carries device info, a version and an app ID.
 */
package com.dortefen.d.datastruct.model;

public class DeviceReport extends BaseResult {
    public DeviceInfo deviceInfo;
    public String version;
    public String appId;
}
