/*
 * Holds process-wide SDK settings in static fields. setOptions stores an SDKOptions and copies its
 * debug and log flags into fields of their own. isDebug exposes the debug flag, which
 * SocketImpl.reset reads to decide whether to log the remote server.
 */
package com.ralsavex.im.sdk.config;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SDKConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 配置信息
     */
    private static SDKOptions options;

    /**
     * Two hosts and two ports, kept in insertion order; only the references are final, and the
     * lists themselves can still be changed.
     */
    public static final List<String> HOSTS = new ArrayList<String>(){{
        add("im.chatservice.example");
        add("203.0.113.10");
    }};
    public static final List<Integer> PORTS = new ArrayList<Integer>(){{
        add(443);
        add(80);
    }};

    @NonNull
    public static SDKOptions getOptions() {
        return options;
    }

    /**
     * 是否使用debug模式
     */
    private static boolean debug = false;

    /**
     * sdk 日志开关
     */
    private static boolean logEnabled = true;

    /**
     * 设置 sdk 配置
     */
    public static void setOptions(SDKOptions options) {
        if (PatchProxy.proxy(new Object[]{options}, null, changeQuickRedirect, true, 19519, new Class[]{SDKOptions.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null argument is replaced by default options (debug false, log enabled true); only the
        // parameter is reassigned here, and the static field gets it below.
        if (null == options) {
            options = SDKOptions.builder().build();
        }
        SDKConfig.debug = options.isDebug();
        SDKConfig.logEnabled = options.isLogEnabled();
        SDKConfig.options = options;
    }

    public static boolean isDebug() {
        return debug;
    }

}
