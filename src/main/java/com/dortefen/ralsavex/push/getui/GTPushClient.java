/*
 * Registers the app with the Getui push SDK. First it registers GTPushActivity with PushManager
 * through reflection. It then initializes the SDK with PushDelegateService and routes SDK
 * callbacks to GTPushService. A failure in the reflective step is logged and does not stop the
 * later steps. In debug mode it also logs the push ids read from the manifest meta-data. The same
 * PushRegistration instance is returned on every call, and the id, key and bundle arguments are
 * not read.
 */
package com.dortefen.ralsavex.push.getui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.dortefen.ralsavex.push.core.PushClient;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushRegistration;

import java.lang.reflect.Method;

/**
 * 个推推送客户端
 */
public class GTPushClient implements PushClient {

    /**
     * Anonymous subclass with no members of its own, created once and returned by every register
     * call.
     */
    private final PushRegistration registration = new PushRegistration() {};

    @Override
    public PushRegistration register(Context context, String id, String key, Bundle bundle) {

        try {
            // The method is looked up as a declared method and made accessible, so it can be
            // invoked even when it is not public. Any failure, including the method not existing,
            // is caught below and registration continues.
            Method registerPushActivity = PushManager.class.getDeclaredMethod(
                    "registerPushActivity", new Class[] {Context.class, Class.class});
            registerPushActivity.setAccessible(true);
            registerPushActivity.invoke(PushManager.getInstance(), context, GTPushActivity.class);

            PushLog.log("register push activity success");
        } catch (Throwable e) {
            PushLog.error("register_push_activity_fail", e);
            e.printStackTrace();
        }

        // 注册 SDK 服务
        PushManager.getInstance().initialize(context, PushDelegateService.class);

        PushLog.log("reflect register init");

        // 注册 intentService，sdk 通过 GTPushService 传递数据
        PushManager.getInstance().registerPushIntentService(context, GTPushService.class);

        PushLog.log("reflect register getui");

        // 调试模式下输出配置信息，自测时使用
        if (PushConfig.debugEnabled) {
            try {
                // If the manifest defines no meta-data, metaData is null and the getString calls
                // throw; that exception is caught and logged below.
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                PushLog.info("validation_push", "GT_APP_ID：" + appInfo.metaData.getString("PUSH_APPID") +
                        " , GT_APP_KEY: " + appInfo.metaData.getString("PUSH_APPKEY") + " , GT_APP_SECRET: "
                        + appInfo.metaData.getString("PUSH_APPSECRET"));

            } catch (Exception e) {
                e.printStackTrace();

                PushLog.error("gt_get_meta_data", e);
            }
        }

        return registration;
    }
}
