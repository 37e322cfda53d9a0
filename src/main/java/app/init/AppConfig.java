/*
 * Process-wide mutable settings: AppInitializer writes baseUrl and enabled, request classes read
 * baseUrl.
 */
package app.init;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AppConfig {
    public static String baseUrl = "";

    public static boolean enabled = false;
    public static IWXAPI wxApi;
    public static String appName = "示例";
}
