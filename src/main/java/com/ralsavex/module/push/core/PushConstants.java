/*
 * Holds the push endpoint URLs, a debug switch (false by default) and the log prefix as static,
 * non-final fields, so callers can reassign them at runtime.
 */
package com.ralsavex.module.push.core;

public final class PushConstants {

    public static String reportDeviceInfoUrl = "https://push.example/v2/pushlogic/reportdeviceinfo";
    public static String getChannelUrl = "https://push.example/v2/pushlogic/getchannel";
    public static String setTokensUrl = "https://push.example/v2/pushlogic/settokens";
    public static String onClickPushUrl = "https://push.example/v2/pushlogic/onclickpush";

    // 旧版标识
    @Deprecated
    public static String legacyCallbackUrl = "https://legacy.example/push/callback";

    public static boolean debugEnabled;

    public static String logTag = "ZZPushLogger --> ";

}
