/*
 * Keeps process-wide settings in mutable static fields: ImInitializer fills them at startup, and
 * the request classes append their paths to imBaseUrl, which has no default and stays null until
 * the ImInitializer constructor sets it.
 */
package app.net.config;

import android.app.Application;

/**
 * 配置
 **/
public class AppConfig {

    public static Application application;

    public static boolean debugMode = false;

    public static boolean loggable = false;

    public static String transferUrl = "";

    public static String redirectUrl = "";

    public static String imHost = "im.market.example";

    public static String imBaseUrl;

    public static String jumpBaseUrl = "https://jump.market.example/api/mobile/";

}
