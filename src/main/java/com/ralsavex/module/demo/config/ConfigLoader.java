/*
 * Copies values from a Config into the static AppConfig fields, then tells an optional
 * ConfigListener whether loading succeeded. loadConfig does all the work inline on the calling
 * thread and reports through notifyResult. A null Config reports failure and leaves AppConfig
 * untouched. Each method first offers its call to PatchProxy; when that reports isSupported, the
 * patched result replaces the whole body.
 */
package com.ralsavex.module.demo.config;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.config.Config;
import app.config.ConfigListener;

import java.util.concurrent.FutureTask;

public class ConfigLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    private void notifyResult(ConfigListener listener, boolean success) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the type array
        // still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{listener, new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21496, new Class[]{ConfigListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onInitialized(success);
        }
    }

    public FutureTask<Boolean> loadConfig(Config config, ConfigListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, listener}, this, changeQuickRedirect, false, 21495, new Class[]{Config.class, ConfigListener.class}, FutureTask.class);
        if (proxy.isSupported) {
            return (FutureTask) proxy.result;
        }
        if (config == null) {
            //通知失败
            notifyResult(listener, false);
            return null;
        }


        AppConfig.application = config.getApplication();
        // Fields are mapped by position, not by name: isDebug feeds featureEnabled, isEnabled
        // feeds sandboxEnabled and getRedirectUrl feeds channelId.
        AppConfig.featureEnabled = config.isDebug();
        AppConfig.sandboxEnabled = config.isEnabled();
        AppConfig.channelId = config.getRedirectUrl();
        final String host = config.getTransferUrl();
        // With a null transfer url, baseUrl keeps its earlier value.
        if (host != null) {
            Uri uri = Uri.parse(host);
            if (uri != null) {
                // Only the host is kept; the scheme, port, path and query of the transfer url are
                // replaced by https and the fixed /zz/corecycle/ path.
                AppConfig.baseUrl = "https://" + uri.getHost() + "/zz/corecycle/";
            }
        }

        //通知成功
        notifyResult(listener, true);

        // Both exits return null and no FutureTask is ever built, so callers learn the outcome
        // only through the listener.
        return null;
    }
}
