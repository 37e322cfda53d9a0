/*
 * Keeps the support module's configuration in static fields that the whole process shares. init
 * stores the context, host app, key, name and location, and passes the callback to
 * PermissionUtils. initWithPageProvider runs init and then sets the page-name provider. The
 * getters read these fields back, returning 0 or an empty string when location or provider is
 * unset. init never sets the initialized flag, so callers set it through setInitialized. Every
 * method except the plain accessors first asks Robust's PatchProxy whether a patch takes over the
 * call.
 */
package com.ralsavex.hunter.support.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.callback.GeoPoint;
import com.ralsavex.hunter.support.callback.KeyedResultCallback;
import com.ralsavex.hunter.support.provider.NameProvider;
import com.ralsavex.hunter.support.util.PermissionUtils;

public class SupportConfig {

    /**
     * Patch hook passed to every PatchProxy.proxy call here; when the proxy reports isSupported,
     * the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context appContext;
    /**
     * Defaults to CHECK, so reads before init see that value rather than null.
     */
    public static HostApp hostApp = HostApp.CHECK;
    public static String appKey;
    public static String appName;
    private static boolean initialized = false;
    public static GeoPoint location;
    public static NameProvider pageProvider;

    /**
     * 初始化参数
     */
    public static void init(Context context, HostApp hostApp, String appKey,
                            String appName, GeoPoint location, KeyedResultCallback callback) {
        // When a patch handles the call, none of the fields below are written and the callback is
        // not registered.
        if (PatchProxy.proxy(new Object[]{context, hostApp, appKey, appName, location, callback}, null, changeQuickRedirect, true, 14788,
                new Class[]{Context.class, HostApp.class, String.class, String.class, GeoPoint.class, KeyedResultCallback.class}, void.class).isSupported) {
            return;
        }

        SupportConfig.appContext = context;
        SupportConfig.hostApp = hostApp;
        SupportConfig.appKey = appKey;
        SupportConfig.appName = appName;
        SupportConfig.location = location;
        // The callback is handed to PermissionUtils and is not kept in this class.
        PermissionUtils.setCallback(callback);
    }

    /**
     * 初始化参数，并设置页面信息提供器
     */
    public static void initWithPageProvider(Context context, HostApp hostApp, String appKey,
                                            String appName, GeoPoint location, KeyedResultCallback callback, NameProvider pageNameProvider) {
        if (PatchProxy.proxy(new Object[]{context, hostApp, appKey, appName, location, callback, pageNameProvider}, null, changeQuickRedirect, true, 14789,
                new Class[]{Context.class, HostApp.class, String.class, String.class, GeoPoint.class, KeyedResultCallback.class,
                NameProvider.class}, void.class).isSupported) {
            return;
        }

        // init runs its own patch check, so a patched init may skip storing these values while the
        // provider below is still assigned.
        init(context, hostApp, appKey, appName, location, callback);
        SupportConfig.pageProvider = pageNameProvider;
    }

    /**
     * Neither init nor initWithPageProvider calls this; isInitialized stays false until a caller
     * passes true here.
     */
    public static void setInitialized(boolean initialized) {
        SupportConfig.initialized = initialized;
    }

    public static boolean isInitialized() {
        return SupportConfig.initialized;
    }

    public static Context getAppContext() {
        return SupportConfig.appContext;
    }

    public static double getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14786, new Class[0],
                double.class);
        if (result.isSupported) {
            // The patched result arrives as an Object and is unboxed from Double.
            return (Double) result.result;
        }

        // Returns 0 when no location was given, which callers cannot tell apart from a real zero
        // longitude.
        if (SupportConfig.location == null) {
            return 0;
        }
        return SupportConfig.location.getLongitude();
    }

    public static double getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14785, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }

        // Same fallback as getLongitude, here for latitude.
        if (SupportConfig.location == null) {
            return 0;
        }
        return SupportConfig.location.getLatitude();
    }

    public static String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14787, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // With no provider set, an empty string is returned instead of null.
        if (SupportConfig.pageProvider == null) {
            return "";
        }
        return SupportConfig.pageProvider.getName();
    }

}
