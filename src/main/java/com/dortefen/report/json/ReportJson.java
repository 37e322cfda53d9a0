/*
 * Converts the reporting models to and from org.json objects. parseObject reads a DeviceInfo back
 * from the same short keys that buildReportJson and toJsonObject write, so the three must agree on
 * key names such as appver, devtmodel, pn and ip. buildReportJson assembles a full report with
 * device info, network statistics and pre-serialized events. toJsonObject serializes a single
 * DeviceReport, DeviceInfo or EventBatch. Errors are logged through DeviceUtil rather than thrown,
 * so callers get null or a partly filled object instead of an exception.
 */
package com.dortefen.report.json;

import android.text.TextUtils;

import com.dortefen.device.DeviceUtil;
import com.dortefen.d.datastruct.model.DeviceInfo;
import com.dortefen.d.datastruct.model.DeviceReport;
import com.dortefen.d.datastruct.model.EventBatch;
import com.dortefen.d.datastruct.model.TimedEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 处理工具
 */
public class ReportJson {

    public static <T> T parseObject(String json, Class<T> target) {
        // Only a target whose simple name is DeviceInfo, in any letter case, is handled; every
        // other class falls through to return null.
        if ("DeviceInfo".equalsIgnoreCase(target.getSimpleName())) {
            DeviceInfo deviceInfo = new DeviceInfo();
            try {
                JSONObject jsonObj = new JSONObject(json);
                // Each key is optional, so an absent key leaves that field as a new DeviceInfo
                // starts.
                if (jsonObj.has("brand")) {
                    deviceInfo.brand = jsonObj.getString("brand");
                }
                if (jsonObj.has("imei")) {
                    deviceInfo.imei = jsonObj.getString("imei");
                }
                if (jsonObj.has("mac")) {
                    deviceInfo.mac = jsonObj.getString("mac");
                }
                if (jsonObj.has("appver")) {
                    deviceInfo.appVersion = jsonObj.getString("appver");
                }
                if (jsonObj.has("devtmodel")) {
                    deviceInfo.devModel = jsonObj.getString("devtmodel");
                }
                if (jsonObj.has("osver")) {
                    deviceInfo.osVersion = jsonObj.getString("osver");
                }
                if (jsonObj.has("pn")) {
                    deviceInfo.phoneNumber = jsonObj.getString("pn");
                }
                if (jsonObj.has("location")) {
                    // The location value is read as a string and parsed again. A Location is set
                    // only when both lat and lon exist, so a location missing either leaves the
                    // field untouched.
                    JSONObject locationJson = new JSONObject(jsonObj.getString("location"));
                    if (locationJson.has("lat") && locationJson.has("lon")) {
                        deviceInfo.location = new DeviceInfo.Location(locationJson.getString("lat"), locationJson.getString("lon"));
                    }
                }
                if (jsonObj.has("ip")) {
                    deviceInfo.ipAddress = jsonObj.getString("ip");
                }

                return (T) deviceInfo;

            } catch (Exception e) {
                // Any parse error, such as malformed JSON or a location that is not an object,
                // skips the return above, so the method yields null after logging.
                DeviceUtil.logError("JsonLogic", "DeviceInfo parseObject exception: " + e.toString());
            }
        }
        return null;
    }

    public static JSONObject buildReportJson(final int version,
                                             final String appId,
                                             final String devId,
                                             final String userId,
                                             final DeviceInfo deviceInfo,
                                             final int otimes,
                                             final long used,
                                             final long pv,
                                             final ArrayList<TimedEvent> netStat,
                                             final String subProcessId,
                                             final ArrayList<String> eventJSONStringList) {
        JSONObject jsonObject = new JSONObject();
        try {
            // sdkversion is a fixed string, unlike version, which comes from the caller.
            jsonObject.put("sdkversion", "1241");
            jsonObject.put("version", version);
            // org.json's put with a null value removes the key, so a null appId, devId or userId
            // leaves that key out.
            jsonObject.put("appid", appId);
            jsonObject.put("devid", devId);
            jsonObject.put("userid", userId);
            jsonObject.put("otimes", otimes);
            // Negative durations are clamped: used = -5 is written as 0, while 120 stays 120.
            jsonObject.put("used", (used > 0) ? used : 0);
            jsonObject.put("pv", pv);

            // Each section has its own try block. A failure in info, netstat or events is logged
            // and that section is still attached with whatever it held, while the other sections
            // are built normally.
            JSONObject deviceInfoObj = new JSONObject();
            try {
                // With a null deviceInfo, info is written as an empty object.
                if (deviceInfo != null) {
                    deviceInfoObj.put("appver", deviceInfo.appVersion);
                    deviceInfoObj.put("brand", deviceInfo.brand);
                    deviceInfoObj.put("devtmodel", deviceInfo.devModel);
                    deviceInfoObj.put("imei", deviceInfo.imei);
                    deviceInfoObj.put("ip", deviceInfo.ipAddress);
                    deviceInfoObj.put("mac", deviceInfo.mac);
                    deviceInfoObj.put("osver", deviceInfo.osVersion);
                    deviceInfoObj.put("pn", deviceInfo.phoneNumber);
                    JSONObject locationObj = new JSONObject();
                    try {
                        if (deviceInfo.location != null) {
                            locationObj.put("lat", deviceInfo.location.latitude);
                            locationObj.put("lon", deviceInfo.location.longitude);
                        }
                    } catch (Exception e) {
                        DeviceUtil.logDebug("JsonLogic", "build location exception: " + e.toString());
                    }
                    // location is written even when the model has none, as an empty object.
                    deviceInfoObj.put("location", locationObj);
                }
            } catch (Exception e) {
                DeviceUtil.logDebug("JsonLogic", "build info exception: " + e.toString());
            }
            jsonObject.put("info", deviceInfoObj);

            JSONArray netstatjsonArr = new JSONArray();
            try {
                if ((netStat != null)) {
                    for (int i = 0; i < netStat.size(); i++) {
                        JSONObject netstatJsonObj = new JSONObject();
                        netstatJsonObj.put("type", netStat.get(i).name);
                        // Each TimedEvent's timestamp is written as used, clamped at 0 like the
                        // top-level used, and pv is written as 0 for every entry.
                        netstatJsonObj.put("used", (netStat.get(i).timestamp > 0) ? netStat.get(i).timestamp : 0);
                        netstatJsonObj.put("pv", 0);
                        // sp is added only when a subprocess id is given and
                        // DeviceUtil.isMobileNetType accepts the entry's name.
                        if ((!TextUtils.isEmpty(subProcessId)) && DeviceUtil.isMobileNetType(netStat.get(i).name)) {
                            netstatJsonObj.put("sp", subProcessId);
                        }
                        netstatjsonArr.put(netstatJsonObj);
                    }
                }

            } catch (Exception e) {
                DeviceUtil.logDebug("JsonLogic", "build netstats exception: " + e.toString());
            }
            jsonObject.put("netstat", netstatjsonArr);

            JSONArray eventsJsonArr = new JSONArray();
            try {
                if (eventJSONStringList != null) {
                    for (int i = 0; i < eventJSONStringList.size(); i++) {
                        // Each string must hold a JSON object; the first one that does not stops
                        // the loop, keeping the events parsed before it.
                        eventsJsonArr.put(new JSONObject(eventJSONStringList.get(i)));
                    }
                }
            } catch (Exception e) {
                DeviceUtil.logDebug("JsonLogic", "build events exception: " + e.toString());
            }
            jsonObject.put("events", eventsJsonArr);

        } catch (Exception e) {
            // Reached only if a top-level put fails; the object is returned with the keys set so
            // far, never null.
            DeviceUtil.logError("JsonLogic", "toReportJSONObject excception: " + e.toString());
        }

        return jsonObject;
    }

    public static <T> JSONObject toJsonObject(final T parameter) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Dispatches on the runtime type; a null parameter or any other type yields an empty
            // object.
            if (parameter instanceof DeviceReport) {
                DeviceReport deviceReport = (DeviceReport) parameter;
                try {
                    JSONObject deviceInfoObj = new JSONObject();

                    // A null deviceInfo throws on this first read, before anything is put, so the
                    // caught exception leaves the result empty.
                    deviceInfoObj.put("appver", deviceReport.deviceInfo.appVersion);
                    deviceInfoObj.put("brand", deviceReport.deviceInfo.brand);
                    deviceInfoObj.put("devtmodel", deviceReport.deviceInfo.devModel);
                    deviceInfoObj.put("imei", deviceReport.deviceInfo.imei);
                    deviceInfoObj.put("ip", deviceReport.deviceInfo.ipAddress);
                    deviceInfoObj.put("mac", deviceReport.deviceInfo.mac);
                    deviceInfoObj.put("osver", deviceReport.deviceInfo.osVersion);
                    deviceInfoObj.put("pn", deviceReport.deviceInfo.phoneNumber);

                    JSONObject locationObj = new JSONObject();
                    try {
                        if (deviceReport.deviceInfo.location != null) {
                            locationObj.put("lat", deviceReport.deviceInfo.location.latitude);
                            locationObj.put("lon", deviceReport.deviceInfo.location.longitude);
                        }
                    } catch (Exception e) {
                        DeviceUtil.logDebug("JsonLogic", "build location exception: " + e.toString());
                    }
                    deviceInfoObj.put("location", locationObj);

                    // info, version and appid are put only after the nested object is complete, so
                    // a failure above adds none of them.
                    jsonObj.put("info", deviceInfoObj);
                    jsonObj.put("version", deviceReport.version);
                    jsonObj.put("appid", deviceReport.appId);
                } catch (Exception e) {
                    DeviceUtil.logDebug("JsonLogic", "toJSONObject build DeviceIDParameter exception" + e.toString());
                }
            } else if (parameter instanceof DeviceInfo) {
                DeviceInfo deviceInfo = (DeviceInfo) parameter;
                try {
                    // Writes the same keys as info inside a report, but at the top level of the
                    // result.
                    jsonObj.put("appver", deviceInfo.appVersion);
                    jsonObj.put("brand", deviceInfo.brand);
                    jsonObj.put("devtmodel", deviceInfo.devModel);
                    jsonObj.put("imei", deviceInfo.imei);
                    jsonObj.put("ip", deviceInfo.ipAddress);
                    jsonObj.put("mac", deviceInfo.mac);
                    jsonObj.put("osver", deviceInfo.osVersion);
                    jsonObj.put("pn", deviceInfo.phoneNumber);

                    JSONObject locationObj = new JSONObject();
                    try {
                        if (deviceInfo.location != null) {
                            locationObj.put("lat", deviceInfo.location.latitude);
                            locationObj.put("lon", deviceInfo.location.longitude);
                        }
                    } catch (Exception e) {
                        DeviceUtil.logDebug("JsonLogic", "toJSONObject build location exception: " + e.toString());
                    }
                    jsonObj.put("location", locationObj);
                } catch (Exception e) {
                    DeviceUtil.logDebug("JsonLogic", "toJSONObject build DeviceInfo exception" + e.toString());
                }
            } else if (parameter instanceof EventBatch) {
                EventBatch eventBatch = (EventBatch) parameter;
                try {
                    jsonObj.put("id", eventBatch.batchName);
                    jsonObj.put("flag", eventBatch.eventCount);
                    jsonObj.put("time", eventBatch.batchId);

                    JSONArray kvJSONArray = new JSONArray();
                    try {
                        // Each event becomes {k: key, v: value}. A null events list, or a
                        // failure part-way, leaves kv empty or holding the pairs built so far.
                        for (int i = 0; i < eventBatch.events.size(); i++) {
                            JSONObject kvJsonObj = new JSONObject();
                            kvJsonObj.put("k", eventBatch.events.get(i).key);
                            kvJsonObj.put("v", eventBatch.events.get(i).value);
                            kvJSONArray.put(kvJsonObj);
                        }
                    } catch (Exception e) {
                        DeviceUtil.logDebug("JsonLogic", "toJSONObject build kv exception" + e.toString());
                    }

                    jsonObj.put("kv", kvJSONArray);
                } catch (Exception e) {
                    DeviceUtil.logDebug("JsonLogic", "toJSONObject build EventParameter exception" + e.toString());
                }
            }
        } catch (Exception e) {
            DeviceUtil.logError("JsonLogic", "toJSONObject exception: " + e.toString());
        }

        return jsonObj;
    }
}
