/*
 * Holds device identity fields and a printable form of them. DataStructManager compares a stored
 * copy against the live one with isSameDevice to decide whether to resend and resave it.
 */
package com.dortefen.d.datastruct.model;

import android.text.TextUtils;

import com.dortefen.device.DeviceUtil;

public class DeviceInfo {
    public String brand;
    public String imei;
    public String phoneNumber;
    public String mac;
    public String appVersion;
    public String devModel;
    public String osVersion;
    public String ipAddress;
    public Location location;

    /**
     * Returns false when brand, appVersion, devModel or osVersion is null, when destDevice is
     * null, or when a non-null mac or imei differs (case ignored). Otherwise one of three matches
     * is enough: brand alone, since imei already agrees or is null; mac, appVersion and devModel;
     * or osVersion and phoneNumber. Example: brands "ABC" and "abc" return true at the first of
     * these.
     */
    public boolean isSameDevice(DeviceInfo destDevice) {
        if (brand == null || appVersion == null || devModel == null || osVersion == null) {
            DeviceUtil.logDebug("DeviceInfo", "some is null ");
            return false;
        }

        //没有已保存的设备信息时视为不同设备
        if (destDevice == null) {
            return false;
        }

        if (mac != null && !mac.equalsIgnoreCase(destDevice.mac)) {
            return false;
        }

        if (imei != null && !imei.equalsIgnoreCase(destDevice.imei)) {
            return false;
        }

        //手机品牌、IMEI相同，返回true
        if (brand.equalsIgnoreCase(destDevice.brand) &&
                (TextUtils.isEmpty(imei) || imei.equalsIgnoreCase(destDevice.imei))) {
            return true;
        }

        //MAC、APP版本号、手机型号相同返回true
        if ((TextUtils.isEmpty(mac) || mac.equalsIgnoreCase(destDevice.mac)) &&
                appVersion.equalsIgnoreCase(destDevice.appVersion) &&
                devModel.equalsIgnoreCase(destDevice.devModel)) {
            return true;
        }

        //AndroidOs版本号和手机号相同返回true
        if (osVersion.equalsIgnoreCase(destDevice.osVersion)) {
            // An empty local phoneNumber matches only a null stored one, so a stored "" does not
            // match.
            if (TextUtils.isEmpty(phoneNumber) ? destDevice.phoneNumber == null : phoneNumber.equalsIgnoreCase(destDevice.phoneNumber)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Latitude and longitude are kept as strings and never parsed.
     */
    public static class Location {
        public String latitude;
        public String longitude;

        public Location(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("brand:").append(brand)
                .append(" IMEI:").append(imei)
                .append(" MAC:").append(mac)
                .append(" appVersion:").append(appVersion)
                .append(" devModel:").append(devModel)
                .append(" osVersion:").append(osVersion)
                .append(" pn:").append(phoneNumber)
                .append(" ip:").append(ipAddress);
        // Location is appended only when set; other null fields print as "null".
        if (location != null) {
            sb.append(" lat:").append(location.latitude)
                    .append(" lon:").append(location.longitude);
        }
        return sb.toString();
    }
}
