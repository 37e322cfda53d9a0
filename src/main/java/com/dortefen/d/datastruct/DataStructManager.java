/*
 * Collects device fields once per application context, keeps the last sent device info and the
 * device ID in DeviceUtil's shared preferences, and builds report JSON through
 * ReportJson.buildReportJson. getReportInfo compares the live deviceInfo with the stored
 * "device_info" JSON. Only when they differ does it put the live info into the report and
 * overwrite the stored copy. getDeviceId first uses the plain ID from preferences; failing that,
 * it decrypts the stored encrypted ID with the static secretKey and caches the result. secretKey
 * therefore has to be set before the first call that needs decryption.
 */
package com.dortefen.d.datastruct;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.device.DeviceUtil;
import com.dortefen.d.crypto.CryptoUtils;
import com.dortefen.d.datastruct.model.DeviceInfo;
import com.dortefen.d.datastruct.model.TimedEvent;
import com.dortefen.report.json.ReportJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataStructManager {
    /**
     * 数据采集实体，包含所有采集的数据
     */
    //需要采集的基础设备信息
    private String osVersion;      //操作系统版本号
    private String deviceId;
    private String devModel;       //设备型号
    private String appVersion;     //软件版本号

    /**
     * Holds the application context, because getInstance passes getApplicationContext to the
     * constructor.
     */
    private final Context context;

    /**
     * Filled once by the constructor; appVersion, phoneNumber and location are not set there.
     * While appVersion stays null, isSameDevice returns false.
     */
    public DeviceInfo deviceInfo;
    /**
     * One manager per application context, guarded by synchronizing on this map.
     */
    private static final Map<Context, DataStructManager> instances = new HashMap<Context, DataStructManager>();

    /**
     * Key for CryptoUtils.decrypt in getDeviceId, shared by every instance; when it is null,
     * key.getBytes() throws, and the exception is caught and logged there.
     */
    public static String secretKey;

    /**
     * 初始化，采集设备基础信息
     */
    private DataStructManager(Context context) {
        deviceInfo = new DeviceInfo();
        deviceInfo.brand = DeviceUtil.getBrand();
        deviceInfo.imei = DeviceUtil.getIMEI(context);
        deviceInfo.mac = DeviceUtil.getMacAddress2(context);
        deviceInfo.devModel = DeviceUtil.getModel();
        deviceInfo.osVersion = DeviceUtil.getOsVersion();
        deviceInfo.ipAddress = DeviceUtil.getIpAddress2(context);
        osVersion = deviceInfo.osVersion;
        devModel = deviceInfo.devModel;

        this.context = context;
    }

    /**
     * A missing or empty "device_info" entry returns null, which isSameDevice treats as a
     * different device.
     */
    private DeviceInfo loadDeviceInfo() {
        String jsondata = DeviceUtil.getPreferences(context).getString("device_info", "");
        DeviceUtil.logDebug("DEVICE_INFO", jsondata);
        if (!TextUtils.isEmpty(jsondata)) {
            return ReportJson.parseObject(jsondata, DeviceInfo.class);
        }

        return null;
    }

    /**
     * A null target is ignored; otherwise only ipAddress is overwritten with the current address.
     */
    private void refreshIpAddress(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }

        //刷新IP数据
        String ip = DeviceUtil.getIpAddress2(context);
        deviceInfo.ipAddress = ip;

    }

    public static DataStructManager getInstance(Context context) {
        // A null context returns null, so callers must check the result.
        if (context == null) {
            return null;
        }

        synchronized (instances) {
            // Keying by the application context makes activity and service contexts of one app
            // share a single manager.
            Context appCtxt = context.getApplicationContext();
            DataStructManager instance = instances.get(appCtxt);
            if (instance == null) {
                instance = new DataStructManager(appCtxt);
                instances.put(appCtxt, instance);
            }

            return instance;
        }
    }

    /**
     * 保存设备信息
     */
    private void saveDeviceInfo() {
        // Nothing is written when there is no deviceInfo or when ReportJson.toJsonObject returns
        // null; commit writes synchronously.
        if (deviceInfo == null) {
            return;
        }

        JSONObject obj = ReportJson.toJsonObject(deviceInfo);
        if (obj != null) {
            String jsonData = obj.toString();

            SharedPreferences.Editor editor = DeviceUtil.getPreferences(context).edit();
            editor.putString("device_info", jsonData);
            editor.commit();
        }
    }

    /**
     * 获取JSON格式的上报数据（事件及设备基础信息数据）
     * @param eventNumbers 上报数据项的个数
     * @param startTime 上报内容时间段的开始时间
     * @param endTime 上报内容时间段的结束时间
     * @param instInfos 事件数据
     * @param dataSource 数据源
     */
    public JSONObject getReportInfo(int eventNumbers, long startTime, long endTime, ArrayList<TimedEvent> instInfos, ArrayList<String> dataSource) {
        // Starts as an empty DeviceInfo and is replaced by the live deviceInfo only when that
        // differs from the stored copy. An unchanged device therefore sends an object whose only
        // set field is the refreshed IP.
        DeviceInfo info = new DeviceInfo(); //存上传的信息

        try {
            DeviceInfo deviceFromSp = loadDeviceInfo();
            // On first run deviceFromSp is null, so the device info is sent and saved. Any
            // exception here is logged, and the report is still built with whatever info holds.
            if (!deviceInfo.isSameDevice(deviceFromSp)) {
                info = deviceInfo;
                saveDeviceInfo();
            }
        } catch (Exception ex) {
            DeviceUtil.logError("DataStructManager", "getReportInfo exception: " + ex.toString());
        }

        //刷新IP信息
        refreshIpAddress(info);

        // The carrier stays an empty string when the context is null.
        String carrier = "";
        Context ctx = this.context;
        if (ctx != null) {
            carrier = DeviceUtil.getSimOperator2(ctx);
        }

        // getDeviceId here may read preferences and decrypt the stored ID on first use.
        JSONObject reportJson =
                ReportJson.buildReportJson(1, osVersion, getDeviceId(), devModel, info, eventNumbers,
                        startTime, endTime, instInfos, carrier, dataSource);
        return reportJson;
    }

    /**
     * 记录上次上报成功的时间
     * @param lastReportTime 上传时间
     */
    public void saveReportTime(long lastReportTime) {
        // Without a context nothing is stored, and getReportTime then returns 0.
        Context ctx = this.context;
        if (ctx == null) {
            return;
        }

        SharedPreferences.Editor editor = DeviceUtil.getPreferences(ctx).edit();
        editor.putLong("report_time", lastReportTime);
        editor.commit();
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 获取上次上报时间
     * @return long
     */
    public long getReportTime() {
        Context ctx = this.context;
        if (ctx == null) {
            return 0;
        }

        SharedPreferences sp = DeviceUtil.getPreferences(ctx);
        // Returns 0 when no report time has been saved.
        long lastReportTime = sp.getLong("report_time", 0);
        return lastReportTime;
    }

    /**
     * 获取设备ID
     * @return 未加密的设备ID
     */
    public String getDeviceId() {
        // After the first successful lookup the ID is served from this field.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        Context ctx = this.context;
        if (ctx == null) {
            return "";
        }

        SharedPreferences sp = DeviceUtil.getPreferences(ctx);
        String deviceIdNotEncrypt = sp.getString("device_id_not_encrypt", "");
        DeviceUtil.logDebug("DataStructManager", "DEVICE_ID_NOT_ENCRYPT:" + deviceIdNotEncrypt);
        // Looks up "device_id_not_encrypt" first, then the encrypted "device_id". A successful
        // decryption is written back under the plain key, so later runs skip decryption.
        if (TextUtils.isEmpty(deviceIdNotEncrypt)) { //未保存解密后的deviceId时，读取已加密的deviceId并解密
            String encryptedDeviceId = sp.getString("device_id", deviceIdNotEncrypt);
            DeviceUtil.logDebug("DataStructManager", "DEVICE_ID:" + encryptedDeviceId);
            if (TextUtils.isEmpty(encryptedDeviceId)) {
                // Returns an empty string without caching, so the next call checks preferences
                // again.
                return encryptedDeviceId;
            }
            try {
                String decryptDeviceId = CryptoUtils.decrypt(secretKey, encryptedDeviceId);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("device_id_not_encrypt", decryptDeviceId);
                editor.commit();
                deviceIdNotEncrypt = decryptDeviceId;
            } catch (Exception e) {
                DeviceUtil.logError("DataStructManager", "getDeviceID error:" + e.toString());
                // Returns the field, which is null or empty here, and nothing is cached, so a
                // later call retries decryption.
                return deviceId;
            }
        }

        deviceId = deviceIdNotEncrypt;
        return deviceIdNotEncrypt;
    }

}
