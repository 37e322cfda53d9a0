/*
 * Starts a connection to Huawei Mobile Services with the push API. One HWConnectionListener
 * receives both the connection and the failure callbacks and holds the built client. register
 * calls connect without waiting for the result. In debug mode it logs the app id read from the
 * manifest meta-data. The same PushRegistration is returned every time, and the id, appid and
 * bundle arguments are not read.
 */
package com.dortefen.ralsavex.push.huawei;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.dortefen.ralsavex.push.core.PushClient;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushRegistration;

/**
 * 华为推送客户端
 */
public class HWPushClient implements PushClient {

    private final PushRegistration registration = new PushRegistration() {};

    @Override
    public PushRegistration register(Context context, String id, String appid, Bundle bundle) {
        HWConnectionListener connectionCallbacks = new HWConnectionListener();
        connectionCallbacks.client = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionCallbacks)
                .build();
        // connect returns at once; success or failure is reported later to connectionCallbacks, so
        // register returns before the connection state is known.
        connectionCallbacks.client.connect();

        PushLog.log("reflect register huawei");

        // 调试模式下输出配置信息，自测时使用
        if (PushConfig.debugEnabled) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // getInt with default 0 logs 0 when the key is missing. If there is no metaData
                // bundle at all, this line throws, and the exception is logged below.
                String info = "" + appInfo.metaData.getInt("com.huawei.hms.client.appid", 0);
                PushLog.info("validation_push", "HW_APP_ID：" + info);
            } catch (Exception e) {
                e.printStackTrace();
                PushLog.error("hw_get_meta_data", e);
            }
        }

        return registration;
    }
}
