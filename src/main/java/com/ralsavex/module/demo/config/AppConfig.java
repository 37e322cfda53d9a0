/*
 * Static, process-wide settings that ConfigLoader.loadConfig overwrites from a Config on each
 * successful call.
 */
package com.ralsavex.module.demo.config;

import android.app.Application;

public class AppConfig {
    // application
    public static Application application;
    public static boolean featureEnabled;
    public static boolean sandboxEnabled;
    public static String channelId;
    public static String baseUrl;

}
